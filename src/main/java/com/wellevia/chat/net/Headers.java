/*
 * Keeps request headers as two parallel lists, so the same index in names and values describes one
 * header.
 */
package com.wellevia.chat.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Request headers in the order they were added; a name may repeat.
 */
public final class Headers {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    /**
     * Package-private, so only classes in this package can add headers.
     */
    void add(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public List<String> names() {
        return names;
    }

    public String name(int index) {
        return names.get(index);
    }

    public String value(int index) {
        return values.get(index);
    }
}
