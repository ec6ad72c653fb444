package app.device;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public class FileUtils2
{
	/**
	 * Same hex MD5 as MiscUtils.md5, except that null or empty input returns null instead of a
	 * hash.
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
			for (int i = 0;; i++)
			{
				if (i >= arrayOfByte.length)
					return localStringBuffer.toString();
				int j = arrayOfByte[i];
				if (j < 0)
					j += 256;
				if (j < 16)
					localStringBuffer.append("0");
				localStringBuffer.append(Integer.toHexString(j));
			}
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return valStr;
	}

	/**
	 * Reads at most maxLength bytes from the start of the file. Returns null when the file is
	 * missing or empty, or on IOException.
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
			// The cap is applied before the int cast. A negative maxLength, or a length beyond int
			// range, yields a negative len that is rejected below.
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
	 * Writes from offset 0 without truncating, so bytes past content.length in a longer existing
	 * file stay. Creates the file if it is missing.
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
	 * XORs each byte in place with the low 8 bits of key and returns the same array; doing it
	 * twice restores the input. Null is returned as is.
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
}
