/*
 * Turns any object into a string, giving an empty string for null.
 */
package app.device;

public class StringUtils
{
	public static String toNonNullString(Object text)
	{
		if(text == null)
			return "";
		if(text instanceof String)
		{
			return (String) text;
		}
		return text.toString();
	}
}
