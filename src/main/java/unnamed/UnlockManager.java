/*
 * Keeps a shared static list of unlocked item names in memory, and uses PrefsUtil to store
 * per-item expiry times and global unlock flags. The update methods first drop one
 * case-insensitive match and then append the name if it is unlocked. Starting from a list without
 * duplicates, repeated calls never create one. isItemUnlocked checks the global flags first and
 * otherwise compares the expiry written by setExpiration with the current time.
 * createLicenseChecker builds a LicenseChecker whose key provider chooses a key by the running
 * package name.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class UnlockManager
{
	/**
	 * Public and mutable, so ensureList recreates it if anything has set it to null.
	 */
	public static ArrayList<String> unlockedItems = new ArrayList<String>();
	
	/**
	 * Joined directly to the item name to form its preference key, e.g. name "A" gives
	 * "UNLOCK_RESID_EXPIRATION_DATEA".
	 */
	public static String expirationKeyPrefix = "UNLOCK_RESID_EXPIRATION_DATE";

	public static void updateUnlockedItem(TieZhiInfo tieZhiInfo, boolean unlocked)
	{
		try
		{
			// Delete if necessary.
			
			ensureList();
			
			String fileName = tieZhiInfo.getFileName();
			// Walks backwards and stops at the first case-insensitive match, so only one entry is
			// removed. Removing before adding means true replaces any existing entry and false
			// only removes it. Any Throwable, such as a null tieZhiInfo, is swallowed.
			for(int i = unlockedItems.size() - 1; i >= 0; i--)
			{
				if(unlockedItems.get(i).equalsIgnoreCase(fileName))
				{
					unlockedItems.remove(i);
					break;
				}
			}
			
			// Add if necessary.
			
			if(unlocked)
			{
				unlockedItems.add(fileName);
			}
		
		}
		catch (Throwable t)
		{
		}
	}
	
	public static void updateUnlockedName(String name, boolean unlocked)
	{
		try
		{
			// Delete if necessary.
		
			ensureList();
			
			// Same remove-then-add sequence as updateUnlockedItem, applied to a plain name.
			for(int i = unlockedItems.size() - 1; i >= 0; i--)
			{
				if(unlockedItems.get(i).equalsIgnoreCase(name))
				{
					unlockedItems.remove(i);
					break;
				}
			}
			
			// Add if necessary.
			
			if(unlocked)
			{
				unlockedItems.add(name);
			}
		}
		catch (Throwable t)
		{
		}
	}
	
	public static void setExpiration(Context context, String name, int days)
	{
		// The 24L literal makes the multiplication long, so 30 days gives 2,592,000,000 ms without
		// int overflow. Negative days store a past time, so the item reads as expired.
		PrefsUtil.putLong(context, expirationKeyPrefix + name, System.currentTimeMillis() + (days * (24L * 60 * 60 * 1000)));
	}
	
	public static String getAllLockPrice(Context context, String key)
	{
		return PrefsUtil.getString(context, "alllockprice", key);
	}
	
	public static void ensureList()
	{
		if(unlockedItems == null)
		{
			unlockedItems = new ArrayList<String>();
		}
	}
	
	public static void clearList()
	{
		if(unlockedItems != null)
		{
			unlockedItems.clear();
		}
	}
	
	/**
	 * Returns the live shared list rather than a copy, so callers' changes alter global state.
	 */
	public static ArrayList<String> getUnlockedItems()
	{
		return unlockedItems;
	}
	
	public static LicenseChecker createLicenseChecker(final Context context)
	{
		return new LicenseChecker(context, new LicenseChecker.PublicKeyProvider()
		{
			@Override
			public String getPublicKey()
			{
				// The package name is compared case-insensitively, branch by branch, and the first
				// match wins. A package not listed gets "N".
				if(context.getPackageName().equalsIgnoreCase(KnownPackages.FIFTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.SIXTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.SEVENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.NINTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";			
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.TENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.ELEVENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";		
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.EIGHTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";		
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.FOURTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.THIRD_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.FIRST_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";					
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.SECOND_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.TWELFTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";	
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.THIRTEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.FOURTEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.SIXTEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.FIFTEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";		
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.SEVENTEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";		
				}
				else if(context.getPackageName().equalsIgnoreCase("org.wysaid.cgedemo"))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.NINETEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";		
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.TWENTY_FIRST_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";					
				}
				else if(context.getPackageName().equalsIgnoreCase(KnownPackages.EIGHTEENTH_PACKAGE))
				{
					return "YOUR_LICENSE_PUBLIC_KEY";		
				}
				
				return "N";
			}
		});
	}
	
	public static boolean isItemUnlocked(Context context, String resourceName)
	{
		// A true global flag makes every item count as unlocked, whatever its expiry.
		if(UnlockManager.isAllLocked(context) == true)
		{
			return true;
		}
		else
		{
			// Check expiration date.
			
			long expirationTime = PrefsUtil.getLong(context, expirationKeyPrefix + resourceName, 0L);
			// A missing key reads as 0, so an item never given an expiry is locked. The exact
			// expiry instant already counts as expired because the test is >=.
			if(System.currentTimeMillis() >= expirationTime)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}
	
	public static boolean isAllLocked(Context context)
	{
		// A null context returns true without reading preferences, which makes isItemUnlocked
		// report every item unlocked.
		if(context == null)
		{
			return true;
		}
		else if(PrefsUtil.getBoolean(context, "alllock_force", false) == true)
		{
			return true;
		}
		else
		{
			return PrefsUtil.getBoolean(context, "alllock", false);
		}
	}
	
	public static boolean hasUnlockedItems()
	{
		try
		{
			ensureList();
			if(unlockedItems.size() > 0)
			{
				return true;
			}
		}
		catch(Throwable t)
		{
		}
		
		return false;
	}
	
	public static void removeStickerItems()
	{
		try
		{
			ensureList();
			// Iterating backwards keeps unvisited indices stable after each removal. There is no
			// break, so every entry containing "Sticker" (case-sensitive) is removed.
			for(int i = unlockedItems.size() - 1; i >= 0; i--)
			{
				if(unlockedItems.get(i).contains("Sticker"))
				{
					unlockedItems.remove(i);
				}
			}
		}
		catch(Throwable t)
		{
		}
	}
	
	public static void setAllLockPrice(Context context, String val)
	{
		PrefsUtil.putString(context, "alllockprice", val);
	}
	
	public static void setAllLocked(Context context, boolean val)
	{
		// Writes only "alllock". Passing false here does not clear "alllock_force", which
		// isAllLocked checks first.
		PrefsUtil.putBoolean(context, "alllock", val);
	}
}
