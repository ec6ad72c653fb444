/*
 * Small helpers: a lowercase hex MD5 digest of a string, and two ways to vibrate the device for a
 * set time.
 */
package app.device;

import android.content.Context;
import android.os.Vibrator;

import java.security.MessageDigest;

public class MiscUtils
{
	public static String md5(String str)
	{
		String valStr = "";
		try
		{
			StringBuffer localStringBuffer = new StringBuffer();
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(str.getBytes());
			byte[] arrayOfByte = localMessageDigest.digest();
			// Each digest byte becomes two hex digits: negative bytes are shifted into 0..255 and
			// values below 16 get a leading zero, so 0x0a prints as 0a and the 16-byte digest
			// gives 32 characters.
			for(int i = 0;; i++)
			{
				if(i >= arrayOfByte.length)
					return localStringBuffer.toString();
				int j = arrayOfByte[i];
				if(j < 0)
					j += 256;
				if(j < 16)
					localStringBuffer.append("0");
				localStringBuffer.append(Integer.toHexString(j));
			}
		}
		catch(Exception localException)
		{
			localException.printStackTrace();
		}
		// Reached only when hashing throws, such as for a null input, giving an empty string.
		return valStr;
	}

	public static void vibrate(final Context context, final boolean isBig)
	{
		final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(isBig ? 50L : 300L);
	}

	public static void vibrate(final Context context, final int milliseconds)
	{
		final Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(milliseconds);
	}
}
