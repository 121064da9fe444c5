// Part of the stand-in for UniWebView, the commercial Unity web-view plugin (no registry serves it): the
// plugin's Android classes that the activity SDK reaches by reflection. No Unity player behind it.
package com.onevcat.uniwebview;

import java.util.HashMap;

/** The plugin's registry of web-view containers by name (a Kotlin singleton: instance and Companion). */
public class ContainerManager {
    private static final ContainerManager instance = new ContainerManager();
    public static final Companion Companion = new Companion();
    private final HashMap<String, UniWebViewContainer> containers = new HashMap<>();

    public static class Companion {
        public ContainerManager getInstance() {
            return instance;
        }
    }

    public UniWebViewContainer getUniWebViewContainer(String name) {
        return containers.get(name);
    }

    void setUniWebViewContainer(String name, UniWebViewContainer container) {
        if (container == null) {
            containers.remove(name);
        } else {
            containers.put(name, container);
        }
    }
}
