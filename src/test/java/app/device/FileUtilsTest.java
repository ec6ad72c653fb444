/*
 * Exercises FileUtils on real files in the app's files directory: a move to a path whose folders
 * do not exist yet, two kinds of copy, deletion, reading a header and raw bytes, and the result
 * code that each failing call returns.
 */
package app.device;

import com.pelvivel.fastcharger.AppTestCase;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest extends AppTestCase {

    /**
     * Writes the text as UTF-8 bytes, replacing any earlier file of that name, and returns its
     * File.
     */
    private static File file(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void moveAndCopyKeepTheContent() throws Exception {
        File dir = app().getFilesDir();
        File source = file(dir, "charge.log", "57%");
        File target = new File(dir, "archive/2026/charge.log");

        // The archive folders are not made beforehand, so success here shows that moveFile creates
        // them.
        FileUtils.FileResult moved = FileUtils.moveFile(source.getPath(), target.getPath());

        assertEquals(FileUtils.CODE_SUCCESS, moved.code);
        assertEquals(target.getPath(), moved.path);
        assertFalse(source.exists());
        assertEquals("57%", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        File copy = new File(dir, "copy.log");
        assertEquals(FileUtils.CODE_SUCCESS, FileUtils.copyFile(target.getPath(), copy.getPath()));
        assertEquals(FileUtils.CODE_SUCCESS, FileUtils.fastCopyFile(target.getPath(), new File(dir, "fast.log").getPath()));
        assertEquals("57%", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertTrue(FileUtils.deleteFile(copy.getPath()));
        assertFalse(copy.exists());
        assertEquals("3537", FileUtils.getFileHeader(target.getPath()));
        // A file that may be read but not written, such as the kernel's list of online CPUs.
        assertEquals('0', FileUtils.readFileBytes("/sys/devices/system/cpu/online", 1)[0]);
    }

    @Test
    public void moveReportsWhyItFailed() throws Exception {
        File dir = app().getFilesDir();
        File source = file(dir, "a.log", "a");
        File taken = file(dir, "b.log", "b");

        assertEquals(FileUtils.CODE_INVALID_ARGS, FileUtils.moveFile("", taken.getPath()).code);
        assertEquals(FileUtils.CODE_SRC_MISSING, FileUtils.moveFile(new File(dir, "none.log").getPath(), taken.getPath()).code);
        // b.log already exists, so the move is refused and neither file changes, as the next two
        // checks confirm.
        assertEquals(FileUtils.CODE_DST_EXISTS, FileUtils.moveFile(source.getPath(), taken.getPath()).code);
        assertEquals("b", new String(Files.readAllBytes(taken.toPath()), StandardCharsets.UTF_8));
        assertTrue(source.exists());
        // For the same missing source the two copy routes differ: fastCopyFile names the cause,
        // while copyFile only reports a failed copy.
        assertEquals(FileUtils.CODE_SRC_MISSING, FileUtils.fastCopyFile(new File(dir, "none.log").getPath(), taken.getPath()));
        assertEquals(FileUtils.CODE_COPY_FAILED, FileUtils.copyFile(new File(dir, "none.log").getPath(), taken.getPath()));
        // An empty path gives false rather than an exception.
        assertFalse(FileUtils.deleteFile(""));
    }
}
