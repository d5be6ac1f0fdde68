package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is needed because BundleSaver reads this by reflection.
 */
@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
public @interface BundleKey {
    /**
     * key to save the data under in a bundle; "none" means the field name is used.
     */
    String key() default "none";
}
