/*
 * Answers storage questions: free and total space through StatFs, the main external storage path,
 * and the path of a second, removable card found by trying several sources in turn.
 * getExternalPath resolves that card path once and caches it in static fields guarded by
 * pathResolved. isSpaceEnough, isInExternalStorage, hasExternalStorage and getWritableExternalPath
 * all read that path. getWritableExternalPath also caches the first directory it manages to write
 * to.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import baselib.core.AppHolder;
import com.nuo.baselib.component.AppInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageUtils
{
	/**
	 * While true, getExternalPath returns the cached externalPath without searching; setting it
	 * false makes the next call search again.
	 */
	public static boolean pathResolved = false;

	public static boolean isSpaceEnough(final long size, final String path)
	{
		// keep a 20 MB reserve on top of the requested size
		final long output = size + 20971520L;
		// Paths on the card are measured against the card, anything else against main external
		// storage. For a 1 MB request, 1048576 + 20971520 = 22020096 bytes must be exceeded.
		final String targetPath = isInExternalStorage(path) ? StorageUtils.getExternalPath() : StorageUtils.getExternalStoragePath();
		return output < getAvailableSpace(targetPath);
	}

	public static StorageStats getDataStorageInfo(final Context context)
	{
		final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		final long blockSize = statFs.getBlockSize();
		final long blockCount = statFs.getBlockCount();
		final long availableBlocks = statFs.getAvailableBlocks();
		final StorageStats storageInfo = new StorageStats();
		// Byte totals are block counts times block size of the data partition.
		storageInfo.total = blockCount * blockSize;
		storageInfo.available = availableBlocks * blockSize;
		return storageInfo;
	}

	public static String getExternalStoragePath()
	{
		String dataPath = Environment.getExternalStorageDirectory().getPath();
		// Falls back to /mnt/sdcard when the reported path is empty, is the literal text "null",
		// or does not exist on disk.
		if(TextUtils.isEmpty(dataPath) || dataPath.equalsIgnoreCase("null"))
		{
			dataPath = "/mnt/sdcard";
		}
		final File file = new File(dataPath);

		if(!file.exists())
		{
			dataPath = "/mnt/sdcard";
		}

		return dataPath;
	}

	public static StorageStats getSdCardStorageInfo()
	{
		// Null unless main external storage is removable and mounted; also null when StatFs
		// rejects the path.
		if(!Environment.isExternalStorageRemovable() || !Environment.getExternalStorageState().equals("mounted"))
		{
			return null;
		}
		final File externalStorageDirectory = Environment.getExternalStorageDirectory();
		try
		{
			final StatFs statFs = new StatFs(externalStorageDirectory.getPath());
			final long blockCount = statFs.getBlockCount();
			final long blockSize = statFs.getBlockSize();
			final long availableBlocks = statFs.getAvailableBlocks();
			statFs.getFreeBlocks();
			final StorageStats storageInfo = new StorageStats();
			storageInfo.total = blockCount * blockSize;
			storageInfo.available = availableBlocks * blockSize;
			return storageInfo;
		}
		catch(IllegalArgumentException ex)
		{
			return null;
		}
	}

	public static boolean hasExternalStorage()
	{
		return !TextUtils.isEmpty(getExternalPath());
	}

	public static boolean hasWritablePath()
	{
		return !TextUtils.isEmpty(getWritableExternalPath());
	}

	/**
	 * A null directory gives 2 and a StatFs failure gives 1, small enough that isSpaceEnough
	 * reports false. The product is computed as long because blockSize is long.
	 */
	public static long getAvailableSpace(String dir)
	{
		if(dir == null)
		{
			return 2L;
		}
		long blockSize;
		int availableBlocks;
		try
		{
			final StatFs statFs = new StatFs(dir);
			blockSize = statFs.getBlockSize();
			availableBlocks = statFs.getAvailableBlocks();
		}
		catch(Throwable ex)
		{
			ex.printStackTrace();
			return 1L;
		}
		return availableBlocks * blockSize;
	}

	/**
	 * Creates the directory if needed, then creates and deletes a timestamp-named temp file; only
	 * an IOException from that makes it return false, and the failure is logged with the SDK level
	 * and path.
	 */
	private static boolean isDirWritable(String path)
	{
		try
		{
			File f = new File(path);
			if(!f.exists())
			{
				f.mkdirs();
			}
			File f2 = new File(f, System.currentTimeMillis() + "_.tmp");
			f2.createNewFile();
			f2.delete();
		}
		catch(IOException e)
		{
			FileLog.log("SDCard", "SDK: " + Build.VERSION.SDK_INT + ", Not WriteAble, " + e.getMessage() + " "
					+ path);
			return false;
		}
		return true;
	}

	private static String externalPath = "";

	public static String getExternalPath()
	{
		// Sources are tried in order until one gives a non-empty path:
		// SdCardFinder.findSdCardPath, the first removable StorageManager volume,
		// StorageVolumeFinder, then SystemUtils.getSecondaryStorage.
		if(!pathResolved)
		{
			externalPath = SdCardFinder.findSdCardPath(new String[] { "mount" }, "/").trim();
			if(TextUtils.isEmpty(externalPath))
			{
				externalPath = getRemovablePath(AppHolder.getContext());
			}
			if(TextUtils.isEmpty(externalPath))
			{
				externalPath = new StorageVolumeFinder().getFirstAccessiblePath(true);
			}
			if(TextUtils.isEmpty(externalPath))
			{
				externalPath = SystemUtils.getSecondaryStorage();
			}
			// A result equal to the main external storage path is discarded, so externalPath holds
			// only a second storage location.
			if(!TextUtils.isEmpty(externalPath))
			{
				String mainPath = getExternalStoragePath();
				if(!TextUtils.isEmpty(mainPath) && mainPath.equals(externalPath))
				{
					externalPath = "";
				}
			}
			// Set even when nothing was found, so an empty result is cached and later calls do not
			// search again.
			pathResolved = true;
		}
		return externalPath;
	}

	public static String getWritableExternalPath()
	{
		String extPath = getExternalPath();
		if(!TextUtils.isEmpty(extPath))
		{
			// A directory found writable earlier is returned without testing it again.
			if(!TextUtils.isEmpty(writablePath))
			{
				return writablePath;
			}

			// A missing write permission is only logged; the write test below still runs.
			if(!SystemUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				FileLog.log("SDCard", "simpleCheckSelfPermission WRITE_EXTERNAL_STORAGE false");
			}

			if(isDirWritable(extPath))
			{
				writablePath = extPath;
				FileLog.log("SDCard", writablePath + " WriteAble!!!");
				return extPath;
			}

			// Second try is the app's own directory on the card, such as
			// <card>/Android/data/<package>/files/.
			String settingsPath = extPath + "/Android/data/" + AppInfo.getPackageName() + "/files/";
			if(isDirWritable(settingsPath))
			{
				writablePath = settingsPath;
				FileLog.log("SDCard", writablePath + " WriteAble!!!");
				return settingsPath;
			}

			FileLog.log("SDCard", "No paths writeAble in ext sdcard :(");
		}
		// Null both when no card path exists and when neither directory is writable;
		// hasWritablePath treats either as no path.
		return null;
	}

	private static String writablePath = "";

	public static String getRemovablePath(Context context)
	{
		return findStoragePath(context, true);
	}

	/**
	 * Uses reflection on StorageManager.getVolumeList and on StorageVolume's getPath and
	 * isRemovable. It returns the path of the first volume whose removable flag equals
	 * isRemovable, or null when none matches or a reflective call fails.
	 */
	private static String findStoragePath(Context context, boolean isRemovable)
	{
		StorageManager storageManager = (StorageManager) context.getSystemService("storage");
		try
		{
			Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");

			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovableM = storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(storageManager);
			final int length = Array.getLength(result);
			for(int i = 0; i < length; i++)
			{
				Object storageVolumeElement = Array.get(result, i);

				String path = (String) getPath.invoke(storageVolumeElement);
				boolean removable = (Boolean) isRemovableM.invoke(storageVolumeElement);

				if(isRemovable == removable)
				{
					return path;
				}
			}
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch(InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch(NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch(IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isInExternalStorage(final String path)
	{
		// A plain prefix test: with card path /storage/ABCD, /storage/ABCD/Movies/a.mp4 counts as
		// on the card. An empty card path or empty path gives false.
		if(!TextUtils.isEmpty(StorageUtils.getExternalPath()) && !TextUtils.isEmpty(path))
		{
			return path.startsWith(StorageUtils.getExternalPath());
		}
		return false;
	}
}
