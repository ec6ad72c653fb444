/*
 * Passes arbitrary objects through an Intent by keeping them in one process-wide map and putting
 * only a numeric string key into the extra. putObjectExtra stores the object and records its key,
 * and getObjectExtra reads the key and removes the object, so each stored object can be fetched
 * once.
 */
package app.device;

import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

public class IntentObjectStore {
    private static IntentObjectStore instance;

    public HashMap<String, Object> objects = new HashMap();

    private IntentObjectStore() {
    }

    public static synchronized IntentObjectStore getInstance() {
        if (instance == null) {
            instance = new IntentObjectStore();
        }
        return instance;
    }

    private String storeObject(Object object) {
        synchronized (this) {
            int i = 0;
            // Tries keys 0, 1, 2 and so on and takes the lowest unused one, so freed keys are
            // reused; with 0 and 1 held, the next object gets 2.
            while (true) {
                String key = Integer.toString(i);
                if (!objects.containsKey(key)) {
                    this.objects.put(key, object);
                    return key;
                }
                i++;
            }
        }
    }

    private Object takeObject(String key) {
        synchronized (this) {
            Object o = null;
            if (this.objects.containsKey(key)) {
                o = this.objects.remove(key);
            }
            return o;
        }
    }

    public void putObjectExtra(String what, Object object, Intent intent) {
        intent.putExtra(what, storeObject(object));
    }

    public Object getObjectExtra(String what, Intent intent) {
        String key = intent.getStringExtra(what);
        Object object = null;
        // A missing or empty extra yields null and leaves the map untouched.
        if (!TextUtils.isEmpty(key)) {
            object = takeObject(key);
        }
        return object;
    }
}
