package com.belrebex.core.common.jsbridge;

import java.lang.reflect.Method;

/**
 * A controller method that pages can call, and whether it answers later.
 */
public class MethodDescription {

    final Method method;
    final boolean async;

    MethodDescription(Method method, boolean async) {
        this.method = method;
        this.async = async;
    }
}
