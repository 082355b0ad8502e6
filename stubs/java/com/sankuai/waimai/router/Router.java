/*
 * Stand-in for WMRouter's Router (com.sankuai.waimai.router, not served by any registry).
 * WMRouter finds @RouterService classes and @RouterUri pages through an annotation processor;
 * here they are listed in the resource wmrouter/index.txt, one a line:
 *   <interface> [<key>] <implementation>     a service (no key: the empty key)
 *   /<path> <activity>                       a page
 * getService hands out one instance per implementation class, made on first use; a listed class
 * that is missing from the build or does not implement the interface counts as not registered.
 */
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Router {

    private static final String TAG = "Router";
    static final String INDEX = "wmrouter/index.txt";

    private static DefaultRootUriHandler rootHandler;
    private static Map<String, String> services;
    private static Map<String, String> pages;
    private static final Map<String, Object> instances = new HashMap<>();

    private Router() {
    }

    public static void init(DefaultRootUriHandler handler) {
        rootHandler = handler;
        loadIndex();
    }

    public static <I> I getService(Class<I> clazz, String key) {
        loadIndex();
        String impl = services.get(clazz.getName() + "\n" + (key == null ? "" : key));
        if (impl == null) {
            return null;
        }
        synchronized (instances) {
            Object instance = instances.get(impl);
            if (instance == null) {
                try {
                    Class<?> type = Class.forName(impl);
                    if (!clazz.isAssignableFrom(type)) {
                        return null;
                    }
                    instance = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException | LinkageError e) {
                    Log.w(TAG, "no service " + impl, e);
                    return null;
                }
                instances.put(impl, instance);
            }
            return clazz.cast(instance);
        }
    }

    public static void startUri(Context context, String path) {
        new DefaultUriRequest(context, path).start();
    }

    /**
     * Starts the activity registered for path with the given extras, for a result with
     * requestCode (-1: none) when the context is an activity; false when there is none.
     */
    public static boolean startPage(Context context, String path, Bundle extras, int requestCode) {
        loadIndex();
        String activity = pages.get(path);
        if (context == null && rootHandler != null) {
            context = rootHandler.getContext();
        }
        if (activity == null || context == null) {
            Log.w(TAG, "no page for " + path);
            return false;
        }
        Intent intent = new Intent().setClassName(context, activity).putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return true;
    }

    private static synchronized void loadIndex() {
        if (services != null) {
            return;
        }
        Map<String, String> serviceMap = new HashMap<>();
        Map<String, String> pageMap = new HashMap<>();
        InputStream in = Router.class.getClassLoader().getResourceAsStream(INDEX);
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\\s+");
                    if (f[0].startsWith("/") && f.length == 2) {
                        pageMap.put(f[0], f[1]);
                    } else if (f.length == 2) {
                        serviceMap.put(f[0] + "\n", f[1]);
                    } else if (f.length == 3) {
                        serviceMap.put(f[0] + "\n" + f[1], f[2]);
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + INDEX, e);
            }
        }
        pages = pageMap;
        services = serviceMap;
    }
}
