// Stands in for the javax.annotation.NonNullByDefault marker (no registry jar holds it); no effect.
package javax.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNullByDefault {
}
