/*
 * Static helpers that convert between arrays and lists; toList wraps the given array without
 * copying, while toArrayList copies it into a resizable list.
 */
package app.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionUtils {
    public static List<? extends Object> toList(Object[] data) {
        return Arrays.asList(data);
    }

    public static Object[] toArray(List<String> data) {
        // The result is always a String[] exactly as long as the list.
        return (String[]) data.toArray(new String[data.size()]);
    }

    public static Object[] toObjectArray(List<?> data) {
        return data.toArray();
    }

    public static ArrayList<String> toArrayList(String[] data) {
        return new ArrayList(Arrays.asList(data));
    }
}
