// Stand-in for the app maker's in-house RPC library, which no registry serves: only its abstract types and markers.
package cn.api.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Post {
  String value() default "";
}
