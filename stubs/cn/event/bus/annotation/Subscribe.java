// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus.annotation;

import cn.event.bus.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an event handler; the checked-in {@code $$SubRegister} classes are what registers it. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Subscribe {
  String[] tags() default {};

  ThreadMode threadMode() default ThreadMode.DEFAULT;
}
