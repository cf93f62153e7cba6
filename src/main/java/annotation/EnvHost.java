package annotation;

import com.ralbetec.ccc.api.env.EnvType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a host constant of Runtime.Host as the host of its group in one environment; EnvHostInterceptor
 * swaps hosts of a group for the one of the current environment.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnvHost {
    String group();

    EnvType envType();
}
