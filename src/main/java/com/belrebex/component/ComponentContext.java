package com.belrebex.component;

/** ComponentManager under the name the splash screen uses. */
public class ComponentContext extends ComponentManager {
    private ComponentContext() {
    }
}
