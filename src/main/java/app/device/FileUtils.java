/*
 * Static file helpers: single-line text read and write, MD5 hex digests, raw byte reads and writes
 * with an XOR transform, recursive counting, sizing and deletion, and a move routine that reports
 * an integer status code with the final path. moveFile is the main path: it checks source and
 * destination, creates or relocates the destination's parent folder, then tries a rename, a
 * channel copy (fastCopyFile) and a buffered stream copy (copyFile) in that order before deleting
 * the source. Both copy helpers turn exception messages into the same CODE_* values that moveFile
 * passes back in FileResult. Most helpers log or print errors and return null, false or a code
 * instead of throwing.
 */
package app.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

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

            // readLine stops at the first line terminator and gives null for an empty file, so a
            // null result means either an empty file or an error.
            result = br.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Any exception while closing is only printed; result keeps the line already read.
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
        // A null file gives false without touching the disk; a null line is printed by println as
        // the text "null".
        if (outFile == null) {
            return false;
        }

        boolean result = false;
        PrintWriter pw = null;
        try {
            if (!outFile.exists())
                outFile.createNewFile();
            // PrintWriter on a File truncates existing content, so afterwards the file holds only
            // this line plus a line separator.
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

	/**
	 * Hex MD5 of the string's bytes in the platform default charset, 32 lowercase hex digits; null
	 * or empty input returns null.
	 */
	public static String md5(String str)
	{
		if (TextUtils.isEmpty(str))
		{
			return null;
		}
		String valStr = "";
		try
		{
			StringBuffer localStringBuffer = new StringBuffer();
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(str.getBytes());
			byte[] arrayOfByte = localMessageDigest.digest();
			// The loop has no condition; it returns the built string once i passes the last of the
			// 16 digest bytes.
			for (int i = 0;; i++)
			{
				if (i >= arrayOfByte.length)
					return localStringBuffer.toString();
				// Widening keeps the sign, so j runs from -128 to 127; adding 256 to negatives
				// gives the unsigned value, e.g. byte -1 becomes 255 and prints as "ff".
				int j = arrayOfByte[i];
				if (j < 0)
					j += 256;
				// Values below 16 get a leading zero so each byte is exactly two characters: 10
				// becomes "0a", not "a".
				if (j < 16)
					localStringBuffer.append("0");
				localStringBuffer.append(Integer.toHexString(j));
			}
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		// Reached only when the digest throws, returning valStr as initialised.
		return valStr;
	}

	/**
	 * Reads at most maxLength bytes from the start of the file; a missing or empty file returns
	 * null, as does an IOException.
	 */
	public static byte[] readFileBytes(final String filename, final long maxLength)
	{
		RandomAccessFile rf = null;
		try
		{
			final File file = new File(filename);
			if (!file.exists() || file.length() <= 0L)
			{
				return null;
			}
			// The smaller of file length and maxLength is cast to int: a 10-byte file with
			// maxLength 4 gives 4. A value above Integer.MAX_VALUE wraps, e.g. 3,000,000,000
			// becomes -1,294,967,296, which the check below rejects.
			final int len = (int) ((file.length() < maxLength) ? file.length() : maxLength);

			if (len < 0)
			{
				FileLog.log("Crypt", "getFileData error len " + len);
				return null;
			}

			rf = new RandomAccessFile(filename, "r");
			rf.seek(0L);

			final byte[] buf = new byte[len];
			rf.read(buf, 0, len);

			rf.close();
			return buf;
		} catch (IOException e)
		{
			FileLog.log("Crypt", "getFileData exception : " + e.getMessage());
			if (rf != null)
				try
				{
					rf.close();
				} catch (IOException e2)
				{
					e2.printStackTrace();
				}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes content from offset 0; an empty filename or null content returns false without
	 * opening anything.
	 */
	public static boolean writeFileBytes(final String filename, final byte[] content)
	{
		if (TextUtils.isEmpty(filename) || content == null)
		{
			return false;
		}
		RandomAccessFile rf = null;
		try
		{
			// "rw" creates the file if needed but does not truncate it, so writing 3 bytes over a
			// 10-byte file leaves bytes 3 to 9 as they were.
			rf = new RandomAccessFile(filename, "rw");
			rf.seek(0L);
			rf.write(content, 0, content.length);
			rf.close();
		} catch (IOException e)
		{
			FileLog.log("Crypt", "setFileData error " + e.toString());
			if (rf != null)
				try
				{
					rf.close();
				} catch (IOException e2)
				{
					e2.printStackTrace();
				}
			return false;
		}
		return true;
	}

	/**
	 * XORs each byte with the key in place and returns the same array, so callers share the
	 * changed buffer; the compound assignment keeps only the key's low 8 bits, and applying the
	 * same key twice restores the input. A null array is returned as is.
	 */
	public static byte[] xorBytes(final byte[] b, final char key)
	{
		if (b == null)
		{
			return b;
		}
		for (int i = 0, len = b.length; i < len; i++)
		{
			b[i] ^= key;
		}
		return b;
	}

    
    /**
     * Pairs a CODE_* status with the destination path actually used, which moveFile may have
     * rewritten from the requested one.
     */
    public static class FileResult {
        public int code;
        public String path;
        public FileResult(int code, String path) {
            this.code = code;
            this.path = path;
        }
    }
    /**
     * Status codes for moveFile and the copy helpers: 100 is success, 101 to 116 are copy and
     * argument failures, and 200 to 203 are failures to create the destination's parent folder.
     */
    public static final int CODE_SUCCESS           = 100;
    public static final int CODE_NO_SPACE          = 101;
    public static final int CODE_OUT_OF_MEMORY     = 102;
    public static final int CODE_SRC_MISSING       = 103;
    public static final int CODE_DST_MISSING       = 104;
    public static final int CODE_UNKNOWN           = 110;
    public static final int CODE_COPY_FAILED       = 111;
    public static final int CODE_PERMISSION_DENIED = 112;
    public static final int CODE_READ_ONLY         = 113;
    public static final int CODE_DST_EXISTS        = 114;
    public static final int CODE_INVALID_ARGS      = 115;
    public static final int CODE_INTERNAL_STORAGE  = 116;
    public static final int CODE_DIR_FAILED        = 200;
    public static final int CODE_RESERVED_201      = 201;
    public static final int CODE_INTERNAL_PARENT_FAILED = 202;
    public static final int CODE_RETRY_PARENT_FAILED = 203;
    
    /**
     * Chunk size in bytes for copyFile's read and write loop.
     */
    private static int BUFFER_SIZE = 4096;
    /**
     * Counts regular files below a path; directories add only their contents, so a folder with two
     * files and an empty subfolder gives 2. Missing paths and folders whose listing fails count 0.
     */
    public static int countFiles(File file) {
        if(file == null || !file.exists()) return 0;
        if(file.isDirectory()) {
            File[] files = file.listFiles();
            if(files == null) return 0;
            int count = 0;
            for(File f : files) {
                count += countFiles(f);
            }
            return count;
        } else {
            return 1;
        }
    }
    
    /**
     * Children are deleted first because File.delete fails on a non-empty directory; if listing
     * fails, the directory itself is left in place. Delete results are ignored.
     */
    public static void deleteRecursively(String path) {
        if(path == null) return;
        final File f = new File(path);
        if(!f.exists()) return;
        if(f.isDirectory()) {
            final File[] files = f.listFiles();
            if(files == null) return;
            for(File so : files) {
                deleteRecursively(so.getAbsolutePath());
            }
        }
        f.delete();
    }
    
    /**
     * Returns CODE_SUCCESS or the first failure code together with the destination path, which may
     * differ from dst when the parent folder had to be placed elsewhere. An existing dst gives
     * CODE_DST_EXISTS before anything is created.
     */
    public static FileResult moveFile(String src,String dst) {
        if(TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return new FileResult(CODE_INVALID_ARGS, dst);
        }
        boolean ok = false;
        final File srcFile = new File(src);
        if(!srcFile.exists()) {
            FileLog.debug("File", "[OVER] move failed, src file not found : " + srcFile.getPath());
            return new FileResult(CODE_SRC_MISSING, dst);
        }
        
        File dstFile = new File(dst);
        if(dstFile.exists()) {
            return new FileResult(CODE_DST_EXISTS, dst);
        }
        
        File parent = dstFile.getParentFile();
        // When the parent folder is missing and mkdirs fails, the code tries, in order, the same
        // relative path under StorageUtils.getExternalStoragePath(), then that path with
        // "Android/data/" removed, each with its own failure code.
        if (parent != null && !parent.exists()) {
            ok = parent.mkdirs();
            FileLog.debug("File", "Dst file's parent not exist " + parent.getPath() + ", create now " + ok);
            if(!ok) {
                String path = StorageUtils.getExternalPath();
                if (TextUtils.isEmpty(path)) {
                    FileLog.debug("File","[OVER] Create parent folder failed :" + dst);
                    return new FileResult(CODE_DIR_FAILED, dst);
                }
                // Only a parent under the getExternalPath() prefix is rebased: every occurrence of
                // that prefix in dst is replaced with getExternalStoragePath(), and dstFile is
                // rebuilt from the new string.
                if (parent.getPath().contains(path)) {
                    dst = dst.replace(path, StorageUtils.getExternalStoragePath());
                    dstFile = new File(dst);
                    File newParent = dstFile.getParentFile();
                    if (newParent != null && newParent.exists()) {
                        FileLog.debug("File","Change to internal parent file,already exist:" + dst);
                    } else if(!newParent.mkdirs()) {
                        FileLog.debug("File","Create internal sd dst parent folder failed again , " + dst + ", w= " +dstFile.getParentFile().canWrite());
                        // The third attempt applies only to paths containing "Android/data/";
                        // others stop here with CODE_INTERNAL_PARENT_FAILED.
                        if(!dst.contains("Android/data/")) {
                            return new FileResult(CODE_INTERNAL_PARENT_FAILED, dst);
                        }
                        // Removing the segment moves the target up a level, e.g.
                        // root/Android/data/x/f becomes root/x/f.
                        dst = dst.replace("Android/data/", "");
                        dstFile = new File(dst);
                        newParent = dstFile.getParentFile();
                        if (newParent != null && newParent.exists()) {
                            FileLog.debug("File","Change to internal parent file,already exist:" + dst);
                        } else if(!newParent.mkdirs()) {
                            return new FileResult(CODE_RETRY_PARENT_FAILED, dst);
                        } else {
                            FileLog.debug("File","Change to third case " + dst + ", w= " +dstFile.getParentFile().canWrite());
                        }
                    } else {
                        FileLog.debug("File","Ready move to internal sd :" + dst);
                    }
                } else {
                    // Outside the external prefix dst is kept and mkdirs is retried once. The
                    // free-space test runs before that result is checked, so low space is reported
                    // ahead of CODE_DIR_FAILED.
                    FileLog.debug("File","Dest path is not a valid internal path :" + dst);
                    ok = parent.mkdirs();
                    long max = StorageUtils.getAvailableSpace(StorageUtils.getExternalStoragePath());
                    // The threshold is 50 * 1024 * 1024 = 52,428,800 bytes, measured on the
                    // getExternalStoragePath() volume rather than on the destination's.
                    if (max < 50 * 1024 * 1024) {
                        FileLog.debug("File","Change dst path to : " + dst + " # " + ok +" , no space left , RETURN");
                        return new FileResult(CODE_NO_SPACE, dst);
                    }
                    if(!ok) {
                        FileLog.debug("File","[OVER] Create parent folder failed :" + dst);
                        return new FileResult(CODE_DIR_FAILED, dst);
                    } else {
                        FileLog.debug("File","Change dst path to : " + dst + " # " + ok);
                    }
                }
            }
        }
        // Rename is tried first because it moves without copying data; File.renameTo can fail, for
        // example across file systems, and then the channel copy and finally the stream copy are
        // tried.
        ok =  srcFile.renameTo(dstFile);
        if(!ok) {
            ok = (CODE_SUCCESS==fastCopyFile(src,dst));
            if(!ok) {
                int result = copyFile(src,dst);
                // Only the stream copy's code is returned; a fastCopyFile failure code is dropped
                // once copyFile runs.
                if(result != CODE_SUCCESS) {
                    FileLog.debug("File","[OVER] Copy failed :" + dst + " , code = " + result);
                    // A partial copy would block the next move as an existing destination.
                    dstFile.delete();
                    return new FileResult(result, dst);
                }
            }
        }
        // Checked after every move path, so a rename or copy that reported success but left no
        // file still fails.
        if(!dstFile.exists()) {
            FileLog.debug("File","[OVER] Can not found encrypted file : " + dstFile.getPath());
            return new FileResult(CODE_DST_MISSING, dst);
        }
        // After a rename the source is gone and this is skipped; after a copy it is deleted, with
        // deleteFile tried only when File.delete fails. The outcome is only logged, so a source
        // that survives still leaves CODE_SUCCESS.
        if(srcFile.exists()) {
            ok = srcFile.delete();
            FileLog.debug("File", "delete file : " + (ok ? true: deleteFile(srcFile.getPath())) + " " + src);
        }
        FileLog.debug("File","[OVER] move success, from : " + srcFile.getPath() + ", to : " + dst);
        return new FileResult(CODE_SUCCESS, dst);
    }
    
    /**
     * 获得头部内容
     * @param filePath 文件目录
     * @return 头部内容
     */
    public static String getFileHeader(String filePath) {

        // Returns the first two bytes as four uppercase hex digits. The buffer starts zeroed and a
        // short read leaves the rest zero, so an empty file gives "0000"; null comes only from an
        // exception such as a missing file.
        String value = null;
        FileInputStream is = null;
        try {
        	is = new FileInputStream(filePath);
        	byte[] b = new byte[2];
        	/*
        	 * int read() 从此输入流中读取一个数据字节。 
        	 * int read(byte[] b) 从此输入流中将最多 b.length 个字节的数据读入一个 byte 数组中。 
        	 * int read(byte[] b, int off, int len) 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
        	 */
        	is.read(b, 0, b.length);
        	value = bytesToHex(b);
        }catch (Exception e) {
        	FileLog.error("getFileHeader exception " + e.getMessage());
        }finally{
        	if(is != null){
        		try {
        			is.close();
        		} catch (IOException e) {

        		}
        	}
        }

        return value;
    }
    
    /**
     * Returns -1 when getFileHeader gave null or empty text, otherwise 1; since a two-byte buffer
     * always becomes four hex digits, -1 means the file could not be opened or read.
     */
    public static int checkFileHeader(String filePath){
    	String fileHead = FileUtils.getFileHeader(filePath);
        if(TextUtils.isEmpty(fileHead)){  
        	return -1;
        }
        return 1;
    }
    
    /**
     * Stream copy in BUFFER_SIZE chunks that creates or truncates the destination;
     * FileNotFoundException and IOException messages are matched by substring to choose a CODE_*
     * value.
     */
    public static int copyFile(String srcFileStr, String destFileStr) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File srcFile = new File(srcFileStr);
        File dstFile = new File(destFileStr);
        int result = CODE_UNKNOWN;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] buf = new byte[BUFFER_SIZE];
            int c;
            while (-1 != (c = inputStream.read(buf, 0, BUFFER_SIZE))) {
                outputStream.write(buf, 0, c);
                // Flushing each chunk pushes it to the file stream as it is copied rather than
                // holding it in the buffered stream until close.
                outputStream.flush();
            }
            result = CODE_SUCCESS;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            FileLog.debug("Crypt", "copyFile failed2 " + e.getMessage());
            // FileNotFoundException comes from opening either stream; the message decides between
            // permission, read-only, a destination under the external path, and a generic copy
            // failure, checked in that order.
            if (e.toString().contains("Permission denied")) {
                result = CODE_PERMISSION_DENIED;
            } else if (e.toString().contains("Read-only file system")) {
                result = CODE_READ_ONLY;
            } else if (StorageUtils.hasExternalStorage()
                        && destFileStr.contains(StorageUtils.getExternalPath())) {
                result = CODE_INTERNAL_STORAGE;
            } else {
                result = CODE_COPY_FAILED;
            }
        } catch (IOException e) {
            e.printStackTrace();
            String err = e.toString();
            FileLog.debug("Crypt", "copyFile failed1 " + err);
            if(err.contains("No space left on device")) {
                result = CODE_NO_SPACE;
            } else if (err.contains("Out of memory")) {
                result = CODE_OUT_OF_MEMORY;
            } else {
                result = CODE_UNKNOWN;
            }
        } finally {
            // A close failure replaces whatever result the copy set, even CODE_SUCCESS, using the
            // same message matching as the IOException branch.
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException e) {
                String err = e.toString();
                FileLog.debug("File", "copyFile failed3 " + err);
                if(err.contains("No space left on device")) {
                    result = CODE_NO_SPACE;
                } else if (err.contains("Out of memory")) {
                    result = CODE_OUT_OF_MEMORY;
                } else {
                    result = CODE_UNKNOWN;
                }
                e.printStackTrace();
            }
        }
        return result;
    }

	/**
	 * Sums file lengths recursively; directory entries themselves add nothing, a plain file
	 * returns its own length, and missing paths or unlistable folders add 0.
	 */
	public static long getFolderSize(File file){  
        long size = 0;  
        if(file == null || !file.exists()) return 0;
        if(file.isDirectory()) {
        	File fileList[] = file.listFiles();  
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {  
                    if (fileList[i].isDirectory()) {  
                        size = size + getFolderSize(fileList[i]);  
                    } else {  
                        size = size + fileList[i].length();  
                    }  
                }
            }
        } else {
            size= file.length();
        } 
        return size;  
    }  
    
    /**
     * Copies the whole file with transferTo calls until every byte is moved; a copy that stops
     * short, an IOException whose message matches nothing, and any other exception leave
     * CODE_UNKNOWN.
     */
    public static int fastCopyFile(String source, String Target) {
        FileInputStream input = null;
        FileChannel inputChannel = null;
        FileOutputStream output = null;
        FileChannel outputChannel = null;
        File src = new File(source);
        // A missing source is reported before either stream is opened, so no empty target file is
        // created in that case.
        if (!src.exists()) return CODE_SRC_MISSING;
        int result = CODE_UNKNOWN;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(new File(Target));
            inputChannel = input.getChannel();
            outputChannel = output.getChannel();
            if (inputChannel == null || outputChannel == null) return CODE_UNKNOWN;
            // transferTo may move fewer bytes than asked: with size 10, a first call moving 6
            // leads to a second call asking for 4 from offset 6. A call that moves 0 bytes ends
            // the loop with done short of size.
            long size = inputChannel.size(), done = 0, moved;
            while (done < size && (moved = inputChannel.transferTo(done, size - done, outputChannel)) > 0) done += moved;
            if (done == size) result = CODE_SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
            FileLog.debug("File", "Fast copy failed1 " + e.toString()
                       + " \n#" + source + " -> \n" + Target);
            // Message matching mirrors copyFile, except that permission text is compared in lower
            // case here.
            if(e.toString().contains("No space left on device")) {
                result = CODE_NO_SPACE;
            } else if (e.toString().contains("Out of memory")) {
                result = CODE_OUT_OF_MEMORY;
            } else if (e.toString().toLowerCase().contains("permission denied")) {
                result = CODE_PERMISSION_DENIED;
            }
        } catch (Exception e) {
        } finally {
            try {
                input.close();
                inputChannel.close();
                output.close();
                outputChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Empty paths return false. Up to API 19 it uses File.delete; later versions go through
     * FileDeleter, and an IOException there gives false.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath))return false;
        File f = new File(filePath);
        if (Build.VERSION.SDK_INT <= 19) {
            return f.delete();
        } else {
            FileDeleter deleter = null;
            try {
                deleter = new FileDeleter(f);
                return deleter.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * 将字节转换为16进制字符串
     * @param src 字节数组
     * @return 16进制字符串
     */
    private static String bytesToHex(byte[] src){   
	    // Returns null for a null or empty array; otherwise each byte becomes two uppercase hex
	    // digits, e.g. 0x0A gives "0A".
	    StringBuilder stringBuilder = new StringBuilder();  
	    if (src == null || src.length <= 0) {  
	        return null;  
	    }  
	    for (int i = 0; i < src.length; i++) {  
	    	/* 先转换为16进制的整数，再调用toHexString()方法 */
	        int v = src[i] & 0xFF;  
	        String hv = Integer.toHexString(v).toUpperCase();  
	        if (hv.length() < 2) {  
	            stringBuilder.append(0);  
	        }  
	        stringBuilder.append(hv);  
	    }  
	    return stringBuilder.toString().trim();  
	} 

    /**
     * Returns the text from the last dot, including the dot, in lower case: "a/B.JPG" gives
     * ".jpg". "Unknown1" and "Unknown2" mark an empty path and a file name without a dot.
     */
    public static String getFileExtension(String path) {
        if(TextUtils.isEmpty(path)) {
            return "Unknown1";
        }
        // A dot that appears only in a folder name, as in "a.b/c", comes before the last slash and
        // also gives "Unknown2".
        if(!path.contains(".") || path.lastIndexOf(".") < path.lastIndexOf("/")) {
            return "Unknown2";
        }
        return path.substring(path.lastIndexOf(".")).toLowerCase();
    }
}
