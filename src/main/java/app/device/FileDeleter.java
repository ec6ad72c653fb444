package app.device;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file by first renaming it to a unique name beside it, so the path is free at once for
 * a new file even while the old one is still being released.
 */
public class FileDeleter
{
	private final File file;

	/**
	 * Throws when the path cannot be resolved.
	 */
	public FileDeleter(File file) throws IOException
	{
		this.file = file.getCanonicalFile();
	}

	public boolean delete()
	{
		File renamed = new File(file.getParentFile(), file.getName() + "." + System.nanoTime() + ".del");
		return file.renameTo(renamed) ? renamed.delete() : file.delete();
	}
}
