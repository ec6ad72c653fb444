/*
 * Splits a packed color int into its red, green and blue bytes, dropping alpha; 0xFF336699 gives
 * {51, 102, 153}.
 */
package app.device;

public class ColorUtils
{
	public static int[] toRgbArray(final int color)
	{
		final int[] ret = new int[3];
		ret[0] = (color >> 16) & 0xff;
		ret[1] = (color >> 8) & 0xff;
		ret[2] = color & 0xff;
		return ret;
	}
}
