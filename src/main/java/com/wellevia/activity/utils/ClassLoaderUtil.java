/*
 * Class.forName also initialises the class, so the plugin's static initialisers run on the first
 * lookup; only ClassNotFoundException is caught and logged.
 */
package com.wellevia.activity.utils;

/**
 * Loads a class of an optional plugin by name; null when the plugin is not in the app.
 */
public class ClassLoaderUtil {
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.d("loadClass not found: " + className);
            return null;
        }
    }
}
