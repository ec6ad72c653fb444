package app.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtils {

    /**
     * 只读取文件中的第一行数据
     *
     * @param file 要读取的文件
     * @return 返回所读取文件的第一行内容，出错则返回null
     */
    public static String readFirstLine(File file) {
        BufferedReader br = null;
        FileReader fr = null;
        String result = null;

        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);

            // Null on any error and also for an empty file, since readLine returns null at end of
            // stream.
            result = br.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fr.close();
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 往文件中写入一行数据
     *
     * @param line    要写入的数据
     * @param outFile 要写入的文件
     * @return 写入执行成功返回true，否则false
     */
    public static boolean writeLine(String line, File outFile) {
        if (outFile == null) {
            return false;
        }

        boolean result = false;
        PrintWriter pw = null;
        try {
            if (!outFile.exists())
                outFile.createNewFile();
            // PrintWriter truncates an existing file, so the file ends up holding only this line
            // and a line separator; a null line is written as null.
            pw = new PrintWriter(outFile);
            pw.println(line);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (pw != null)
                pw.close();
        }
        return result;
    }
}
