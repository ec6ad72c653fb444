/*
 * Returns the name of the first device account whose name matches Android's email-address pattern.
 * It gives an empty string when no account matches or the lookup throws, and it gets the account
 * manager through AppHolder.getContext().
 */
package app.device;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Patterns;

import baselib.core.AppHolder;

import java.util.regex.Pattern;

public class AccountUtils
{
	public static String getAccountEmail()
	{
		String accName = "";
		try
		{
			final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			final AccountManager manager = AccountManager.get(AppHolder.getContext());
			final Account[] accounts = manager.getAccounts();
			for(Account account : accounts)
			{
				if(emailPattern.matcher(account.name).matches())
				{
					final String country = account.name;
					final String possibleEmail = account.type;
					return country;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return accName;
	}
}
