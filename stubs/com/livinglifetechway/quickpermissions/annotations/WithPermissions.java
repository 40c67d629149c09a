/* Stand-in for quickpermissions' WithPermissions: marks a method that needs the listed runtime permissions. */
package com.livinglifetechway.quickpermissions.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WithPermissions {
    String[] permissions();
}
