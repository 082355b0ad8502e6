/*
 * Reads a properties file from the app's root directory and copies each entry into the public
 * field of the same name on com.belrebex.uban.a by reflection. loadConfig opens and closes the
 * stream and hands the parsed Properties to applyProperties; a missing file or a read or parse
 * failure is printed and nothing is applied.
 */
package com.belrebex.core.error;

import com.belrebex.component.AppContext;
import com.belrebex.component.helpers.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PropertiesLoader {

    public static void loadConfig(String filename) {

        FileInputStream fis = null;

        try {
            String path = FileUtils.getRootPath(AppContext.getContext());
            File file = new File(path, filename);
            fis = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fis);
            applyProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private static void applyProperties(Properties properties) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException {
        Set<Map.Entry<Object, Object>> entries = properties.entrySet();
        Iterator<Map.Entry<Object, Object>> iterator = entries.iterator();
        // Looked up by name and built with its no-argument constructor; if either step fails, the
        // exception reaches loadConfig and no property is applied.
        Class<?> clazz = Class.forName("com.belrebex.uban.a");
        Object instance = clazz.newInstance();

        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            try {
                // getField finds only public fields, and values are Strings, so only fields that
                // accept a String can be set; for static fields Field.set ignores the instance. A
                // missing or mismatched field is printed and the loop goes on to the next entry.
                Field f = clazz.getField((String) entry.getKey());
                f.set(instance, entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
