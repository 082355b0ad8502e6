package com.belrebex.component;

/** ComponentManager under the name the error helpers use. */
public class HandlerHolder extends ComponentManager {
    private HandlerHolder() {
    }
}
