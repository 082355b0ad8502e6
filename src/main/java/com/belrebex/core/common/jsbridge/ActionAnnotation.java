package com.belrebex.core.common.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller method that a web page can call by its name. An asynchronous method
 * returns a CallbackHandler that answers the page later; a synchronous one answers with its
 * return value at once.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionAnnotation {
    boolean isAsyn();
}
