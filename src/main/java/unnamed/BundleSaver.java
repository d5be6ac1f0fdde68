package unnamed;

import android.os.Bundle;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class BundleSaver {
    private static BundleSaver instance;

    private BundleSaver() {

    }

    /**
     * Returns the shared instance, creating it on first use.
     *
     * @return return our serializer
     */
    public static BundleSaver getInstance() {
        // Created on first use, with no locking.
        if (instance == null) {
            instance = new BundleSaver();
        }
        return instance;
    }

    /**
     * save all the fields to a bundle. This will iterate all the declared fields
     * of the parameter object and save every field annotated with
     * {@link BundleKey} according to its type.
     *
     * @param obj       the object whose fields annotated with {@link BundleKey} are saved
     * @param bundle    the bundle in which the properties are to be saved
     * @return this saver
     */
    public BundleSaver saveFields(Object obj, Bundle bundle) {
        // Only fields declared on obj's own class are read, not inherited ones.
        for (Field field : obj.getClass().getDeclaredFields()) {
            for (Annotation annotation : field.getDeclaredAnnotations()) {
                try {
                    if (annotation.annotationType() == BundleKey.class) {
                        // Allows reading private fields.
                        field.setAccessible(true); // unlock restriction for a privilege
                        String key = field.getName(); // default key name
                        if (!(((BundleKey) annotation).key().equals("none"))) {
                            key = ((BundleKey) annotation).key(); // in case the key is not using the default
                        }
                        // Only double, int, String, boolean and ArrayList of Integer are saved.
                        // Other annotated fields are skipped silently.
                        if (((field.getType() == Double.TYPE) || (field.getType() == Double.class)) && field.get(obj) != null) {
                            // A null boxed Double, Integer or Boolean is not stored.
                            bundle.putDouble(key, (Double) field.get(obj));
                        }
                        if (((field.getType() == Integer.TYPE) || (field.getType() == Integer.class)) && field.get(obj) != null) {
                            bundle.putInt(key, (Integer) field.get(obj));
                        }
                        if (field.getType() == String.class) {
                            // A null String is stored as null under the key.
                            bundle.putString(key, (String) field.get(obj));
                        }
                        if (((field.getType() == Boolean.TYPE) || (field.getType() == Boolean.class)) && field.get(obj) != null) {
                            bundle.putBoolean(key, (Boolean) field.get(obj));
                        }
                        // Checks the runtime value, so a null list is skipped.
                        if (field.get(obj) instanceof ArrayList) {
                            Type type = field.getGenericType();
                            // The declared type must name its element type. A raw ArrayList is
                            // skipped.
                            if (type instanceof ParameterizedType) {
                                ParameterizedType pType = (ParameterizedType) type;
                                // A wildcard or type-variable argument makes this cast throw
                                // ClassCastException, which is not caught.
                                Class<?> cls = (Class<?>) pType.getActualTypeArguments()[0];
                                if (cls == Integer.class) {
                                    bundle.putIntegerArrayList(key, (ArrayList<Integer>) field.get(obj));
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Access and argument errors are printed, and the loop goes on to the next
                    // annotation.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns this so calls can be chained.
        return this;
    }
}
