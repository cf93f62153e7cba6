/*
 * Runtime-retained method annotation carrying an int filter array that defaults to {2, 1, 0}.
 */
package monitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MonitorMethod {
    int[] monitorFilter() default {2, 1, 0};
}
