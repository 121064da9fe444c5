/*
 * Binds views by reflection: for each annotated field, the annotation's name and type resolve to
 * an id, and the view found under root is assigned to the field.
 */
package com.evdavan.sdk.util;

import android.view.View;

import com.evdavan.sdk.annotation.ViewMapping;

import java.lang.reflect.Field;

/**
 * Fills each @ViewMapping field of the target with the view of that resource name found under root.
 */
public class ViewInjector {

    public static void inject(Object target, View root) {
        // getDeclaredFields covers only the target's exact class, so annotated fields inherited
        // from a superclass are left unset.
        for (Field field : target.getClass().getDeclaredFields()) {
            ViewMapping mapping = field.getAnnotation(ViewMapping.class);
            if (mapping == null) {
                continue;
            }
            int id = ResourceUtil.getId(root.getContext(), mapping.str_ID(), mapping.type());
            try {
                field.setAccessible(true);
                // A view whose type does not match the field makes set throw
                // IllegalArgumentException, which is not wrapped here.
                field.set(target, root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject " + field.getName(), e);
            }
        }
    }
}
