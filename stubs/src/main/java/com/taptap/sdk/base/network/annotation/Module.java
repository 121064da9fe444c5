// Stand-in for the TapTap SDK network module annotation (not served by any registry): names the module and version
// that an API interface belongs to.
package com.taptap.sdk.base.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Module {
    String name();

    String version();
}
