package app.device;

/**
 * Log of the file and storage helpers, written through Logger under the given class name.
 */
public class FileLog
{
	public static void log(String cls, String msg)
	{
		Logger.info(cls, msg);
	}

	public static void debug(String cls, String msg)
	{
		Logger.debug(cls, msg);
	}

	public static void error(String msg)
	{
		Logger.error("File", msg);
	}
}
