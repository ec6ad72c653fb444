/*
 * Finds mounted storage volumes through StorageManager methods looked up by reflection in the
 * constructor, filters them by removability and mount state, and returns the first path StatFs can
 * open. The Method fields are set once per instance and read by listMountedVolumes.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.lang.reflect.Method;
import java.util.ArrayList;

import baselib.core.AppHolder;

/**
 * 存储设备(SD卡、U盘)查找工具
 * <p>
 * <br>
 */
public class StorageVolumeFinder {

  /** 应用上下文对象 */
  private Context context = null;

  /** StorageManager */
  private Object  storageManager = null;

  private Method  volumeListMethod = null;

  private Method  volumePathsMethod = null;

  private Method  volumeStateMethod = null;

  public StorageVolumeFinder() {
    // AppHolder.getContext throws a RuntimeException if AppHolder.init has not run, so construct
    // this only after initialisation.
    this.context = AppHolder.getContext();
      if (this.context != null && Build.VERSION.SDK_INT >= 14) {
      storageManager = this.context.getSystemService(Context.STORAGE_SERVICE);
      // Lookups run in order; if one throws, the later fields stay null, and listMountedVolumes
      // returns null whenever volumeListMethod or volumeStateMethod is missing.
      try {
        volumeListMethod =
            storageManager.getClass().getMethod("getVolumeList");
        volumePathsMethod =
            storageManager.getClass().getMethod("getVolumePaths");
        volumeStateMethod = storageManager.getClass().getMethod("getVolumeState", String.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * list all mounted volumes
   * 
   * @return list of mounted volumes, or null.
   */
  private ArrayList<String> listMountedVolumes(boolean bIsRemovable) {
    ArrayList<String> mountedVolumes = new ArrayList<String>();

    if ((this.storageManager != null) && (volumeListMethod != null)
        && (volumeStateMethod != null)) {
      try {

        Object[] storageVolumes = null;
        storageVolumes = (Object[]) volumeListMethod.invoke(storageManager);

        if (storageVolumes == null || storageVolumes.length == 0) {
          return null;
        }

        // getPath and isRemovable are resolved on the first volume's class and reused for every
        // element.
        Method getPathMethod = storageVolumes[0].getClass().getMethod("getPath");
        Method isRemovableMethod = storageVolumes[0].getClass().getMethod("isRemovable");

        if (getPathMethod == null || isRemovableMethod == null) {
          return null;
        }

        for (int i = 0; i < storageVolumes.length; i++) {
          // Only volumes whose removability equals bIsRemovable and whose state is MEDIA_MOUNTED
          // are kept; an exception mid-loop keeps those already added.
          if (bIsRemovable == (Boolean) isRemovableMethod.invoke(storageVolumes[i])) {
            String volumePath = (String) getPathMethod.invoke(storageVolumes[i]);

            Object volumeState = volumeStateMethod.invoke(storageManager, volumePath);
            if (volumeState.equals(Environment.MEDIA_MOUNTED)) {
              mountedVolumes.add(volumePath);
            }
          }
        }

      } catch (Exception e) {
        e.printStackTrace();
      }

      // An empty result is reported as null, so callers see null both when no volume matches and
      // on failure.
      if (mountedVolumes.isEmpty()) {
        return null;
      }

      return mountedVolumes;
    }

    return null;
  }

  /**
   * get the first mounted volume that can be access.
   * 
   * @param bIsRemovable is removable volume.
   * @return path of the first accessible volume, or null when no volume is accessible.
   */
  public String getFirstAccessiblePath(boolean bIsRemovable) {
    ArrayList<String> volumes = listMountedVolumes(bIsRemovable);

    StatFs st;
    int idx = 0;
    while (volumes != null && idx < volumes.size()) {
      String volume = volumes.get(idx);
      try {
        // StatFs throws for a path it cannot stat, which moves the search to the next volume; the
        // first that succeeds is returned.
        st = new StatFs(volume);
        return volume;
      } catch (Exception e) {
        idx++;
        continue;
      }
    }

    return null;
  }
}
