// Stand-in for Lancet 1.0.6 (me.ele.lancet, not served here): names the method that a hook method
// replaces at its call sites. Lancet weaves that in at build time with a Gradle plugin, which this
// Maven build has not; the annotation is kept for the code that carries it.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Proxy {
    String value();
}
