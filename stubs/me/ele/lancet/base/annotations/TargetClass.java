// Stand-in for Lancet 1.0.6 (me.ele.lancet, not served here): names the class whose method a hook
// method (see Proxy) replaces. Only read by Lancet's build-time weaver, which this build has not.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface TargetClass {
    String value();
}
