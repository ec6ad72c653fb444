/*
 * Runs commands and probes for root access. Binaries such as su and pm are looked up in three
 * fixed system directories, and pm enable or disable commands are built from them. runCommand
 * starts a process without a shell, while runAsRoot and probeRootAccess start su and write
 * commands to its standard input. findBinary serves both isSuAvailable and resolveBinary, and no
 * state is kept between calls.
 */
package app.device;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RootUtils
{
	/**
	 * Runs cmd directly, without a shell, reads its output to the end and waits for it to exit.
	 * True means it ran, whatever its exit code.
	 */
	public static boolean runCommand(final String cmd)
	{
		try
		{
			// The command is split on runs of whitespace, so quoting does not group arguments; "ls
			// -l /sdcard" becomes ls, -l and /sdcard. Error output is merged into standard output
			// so one read loop drains both.
			final Process localProcess = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true).start();
			if(localProcess == null)
			{
				return false;
			}
			// A full output pipe would block the command, and waitFor would never return.
			final InputStream output = localProcess.getInputStream();
			while(output.read(new byte[4096]) != -1)
			{
			}
			localProcess.waitFor();
			localProcess.destroy();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isSuAvailable()
	{
		final String binary = findBinary("su");
		// True only when su exists in a search directory and this process may execute that file.
		return binary != null && canExecuteFile(binary);
	}

	public static boolean disablePackage(final String packageName)
	{
		// The pm path may come back as "busybox pm" or plain "pm"; for package pkg the command is
		// "/system/bin/pm disable pkg" plus a newline, and it is logged before running.
		final String binary = resolveBinary("pm");

		final StringBuilder sb = new StringBuilder(binary);
		sb.append(" ");
		sb.append("disable");
		sb.append(" ");
		sb.append(packageName);
		sb.append("\n");

		Logger.error("SuExe", sb.toString());

		return runAsRoot(sb.toString());
	}

	public static boolean enablePackage(final String packageName)
	{
		final String binary = resolveBinary("pm");

		final StringBuilder sb = new StringBuilder(binary);
		sb.append(" ");
		sb.append("enable");
		sb.append(" ");
		sb.append(packageName);
		sb.append("\n");

		Logger.error("SuExe", sb.toString());

		return runAsRoot(sb.toString());
	}

	// Falls back to the busybox applet, then to the bare name
	private static String resolveBinary(final String binaryName)
	{
		// With no pm but busybox in /system/xbin, pm resolves to "/system/xbin/busybox pm"; with
		// neither found it stays "pm", left for the su shell to find.
		String resolveBinaryPath = findBinary(binaryName);
		if(resolveBinaryPath == null)
		{
			resolveBinaryPath = findBinary("busybox");
			if(resolveBinaryPath != null)
			{
				resolveBinaryPath += " ";
				resolveBinaryPath += binaryName;
			}
		}
		if(resolveBinaryPath == null)
		{
			resolveBinaryPath = binaryName;
		}
		return resolveBinaryPath;
	}

	private static boolean canExecuteFile(final String file)
	{
		if(!TextUtils.isEmpty(file))
		{
			final File localFile = new File(file);
			return localFile.canExecute();
		}
		return false;
	}

	/**
	 * Searched in this order, so a binary in /system/sbin wins over one of the same name in
	 * /system/bin.
	 */
	private static final String[] searchPaths = new String[] { "/system/sbin/", "/system/xbin/", "/system/bin/" };

	private static String findBinary(final String name)
	{
		// a name that already holds a path is used as it is
		if(name.indexOf('/') != -1)
		{
			return name;
		}
		File localFile = null;
		for(int i = 0; i < searchPaths.length; ++i)
		{
			try
			{
				localFile = new File(searchPaths[i] + name);
				if(localFile.exists())
				{
					return searchPaths[i] + name;
				}
				continue;
			}
			catch(Exception localException)
			{
				localException.printStackTrace();
				continue;
			}
		}
		return null;
	}

	public static boolean runAsRoot(final String cmd)
	{
		OutputStream outputStream = null;
		DataOutputStream os = null;
		DataInputStream is = null;
		InputStream is2 = null;
		try
		{
			// The command is written to su's standard input with an extra newline. The method
			// returns once it is flushed, without reading output or waiting for an exit code, so
			// true means only that su started and took the input.
			final Process process = Runtime.getRuntime().exec("su ");
			outputStream = process.getOutputStream();
			os = new DataOutputStream(outputStream);
			is2 = process.getInputStream();
			is = new DataInputStream(is2);
			os.writeBytes(cmd + '\n');
			os.flush();
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
			return false;
		}
		finally
		{
			try
			{
				if(is != null)
				{
					is.close();
				}
				if(os != null)
				{
					os.close();
				}
				if(outputStream != null)
				{
					outputStream.close();
				}
				if(is2 != null)
				{
					is.close();
				}
			}
			catch(IOException localIOException)
			{
				localIOException.printStackTrace();
			}
		}
		return true;
	}

	public static void probeRootAccess()
	{
		try
		{
			final Process localProcess = Runtime.getRuntime().exec("su");
			final DataOutputStream stmtReader = new DataOutputStream(localProcess.getOutputStream());
			final DataInputStream dataReader = new DataInputStream(localProcess.getInputStream());
			final DataInputStream errReader = new DataInputStream(localProcess.getErrorStream());
			int checkCount = 0;
			// Up to five attempts 200 ms apart, stopping at the first success; the result is not
			// passed back to the caller.
			while(checkCount++ < 5)
			{
				final boolean rootSuccess = checkRootShell(stmtReader, dataReader, errReader);
				if(rootSuccess)
				{
					break;
				}
				Thread.sleep(200L);
			}
			// Ends the shell and closes its three streams.
			localProcess.destroy();
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
		}
	}

	/**
	 * Sends "cd /data/data" and "ls -l", then reads one line of standard output. Success means a
	 * line arrived without "opendir failed" or "Permission denied". readLine blocks until the
	 * shell prints a line or closes its output.
	 */
	static boolean checkRootShell(final DataOutputStream stmtReader, final DataInputStream dataReader, final DataInputStream errReader)
	{
		if(stmtReader != null)
		{
			try
			{
				stmtReader.writeBytes("cd /data/data\n");
				stmtReader.writeBytes("ls -l\n");
				stmtReader.flush();
				if(dataReader != null)
				{
					final String outputLine = dataReader.readLine();
					if(outputLine != null && !outputLine.contains("opendir failed") && !outputLine.contains("Permission denied"))
					{
						return true;
					}
				}
			}
			catch(IOException localIOException)
			{
				localIOException.printStackTrace();
			}
		}
		return false;
	}
}
