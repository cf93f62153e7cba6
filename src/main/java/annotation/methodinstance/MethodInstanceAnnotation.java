/*
 * A method annotation kept at runtime that carries an instance string, empty by default, which can
 * be read by reflection.
 */
package annotation.methodinstance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法获取实例标注
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodInstanceAnnotation {

    String instance()  default  "";
}
