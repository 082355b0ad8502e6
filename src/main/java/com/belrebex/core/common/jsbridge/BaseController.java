package com.belrebex.core.common.jsbridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dispatches a page's call by name, whatever its case, to the controller's public method that
 * carries {@link ActionAnnotation}; each such method takes the page's callback id and its data.
 */
public class BaseController {

    protected final Map<String, MethodDescription> actions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public BaseController() {
        for (Method method : getClass().getMethods()) {
            ActionAnnotation action = method.getAnnotation(ActionAnnotation.class);
            if (action != null && method.getParameterTypes().length == 2) {
                actions.put(method.getName(), new MethodDescription(method, action.isAsyn()));
            }
        }
    }

    public boolean contains(String schema) {
        return actions.containsKey(schema);
    }

    public boolean isAsync(String schema) {
        MethodDescription description = actions.get(schema);
        return description != null && description.async;
    }

    /**
     * Calls the method named schema with the callback id and data; returns what it returns, or
     * null when there is no such method or it fails.
     */
    public Object onSchemaCall(String callback, String schema, String data) {
        MethodDescription description = actions.get(schema);
        if (description == null) {
            return null;
        }
        try {
            return description.method.invoke(this, callback, data);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }
}
