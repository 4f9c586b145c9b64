package com.talvavia.dysdk.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view id, by name, that BaseActivity or BaseDialog looks up into the field. Either value or
 * name may carry it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInjectView {
    String value() default "";

    String name() default "";

    ResInjectType type() default ResInjectType.VIEW;
}
