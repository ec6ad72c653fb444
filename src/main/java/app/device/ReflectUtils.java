/*
 * Reflection helpers that read, replace and invoke members by name, bypassing access checks with
 * setAccessible; failures give a null result.
 */
package app.device;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectUtils {

    public static boolean enabled = true;

    /**
     * 将对象中名为fieldstr的字段替换为value
     *
     * @return 字段原来的值，出错则返回null
     */
    public static Object replaceField(String classname, String fieldstr, Object object, Object value) {
        Object result = null;
        try {
            // getDeclaredField looks only at the named class, not its superclasses; the old value
            // is read before the new one is set, so a failing set still returns the old value.
            Field declaredField = Class.forName(classname).getDeclaredField(fieldstr);
            declaredField.setAccessible(true);
            result = declaredField.get(object);
            declaredField.set(object, value);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Object getField(String filedname, Object object) {
        Class cls = object.getClass();
        // Walks up from the object's runtime class, trying each class's own declared field, so the
        // nearest declaration wins; null means the field was not found or held null.
        while (cls != Object.class) {
            try {
                Field lockScreenActionField = cls.getDeclaredField(filedname);
                lockScreenActionField.setAccessible(true);
                return lockScreenActionField.get(object);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }

        return null;
    }

    /**
     * 反射普通方法
     *
     * @param classname  类名
     * @param methodname 方法名
     * @param object     实例化对象
     * @param types      输入参数类型
     * @param values     输入参数值
     * @return Object
     */
    public static Object invokeMethod(String classname, String methodname, Object object, Class<?>[] types,
            Object[] values) {
        Object result = null;
        try {
            // getMethod finds only public methods, inherited ones included; an exception thrown by
            // the invoked method is also caught and yields null.
            Method m = Class.forName(classname).getMethod(methodname, types);
            m.setAccessible(true);
            result = m.invoke(object, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
