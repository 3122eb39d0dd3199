/*
 * Both injectors walk the target's class chain by reflection and write annotated fields through
 * the shared set helper, while createLayout only reads the runtime class. Extras are looked up in
 * one Bundle by the annotation's value. A callback field takes the parent fragment when that
 * implements the field's type, else the context.
 */
package com.obtebex.slim;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtebex.slim.annotation.Callback;
import com.obtebex.slim.annotation.Extra;
import com.obtebex.slim.annotation.Layout;

import java.lang.reflect.Field;

/**
 * Reads the Slim annotations at run time: @Layout gives the view to inflate, @Extra fields are
 * filled from a Bundle and @Callback fields from the host activity or parent fragment.
 */
public final class Slim {

    private Slim() {
    }

    public static View createLayout(Context context, Object target) {
        return createLayout(context, target, null);
    }

    public static View createLayout(Context context, Object target, ViewGroup parent) {
        // Only the runtime class is asked, so the annotation must sit on the class being shown,
        // not on a field or method.
        Layout layout = target.getClass().getAnnotation(Layout.class);
        // Null tells callers such as SlimActivity to skip setContentView instead of failing.
        if (layout == null) {
            return null;
        }
        // attachToRoot is false, so parent only supplies layout params for the root view and the
        // caller still adds the view itself.
        return LayoutInflater.from(context).inflate(layout.value(), parent, false);
    }

    public static void injectExtras(Bundle extras, Object target) {
        // getDeclaredFields sees private fields but not inherited ones, so the loop climbs each
        // superclass and stops before Object to fill fields declared in base classes too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Extra extra = field.getAnnotation(Extra.class);
                if (extra == null) {
                    continue;
                }
                // A null Bundle counts as missing every key; optional fields keep their current
                // value, required ones fail at once naming the key and the declaring class.
                if (extras == null || !extras.containsKey(extra.value())) {
                    if (extra.optional()) {
                        continue;
                    }
                    throw new IllegalStateException("Missing extra " + extra.value() + " for " + c.getSimpleName());
                }
                set(field, target, extras.get(extra.value()));
            }
        }
    }

    public static void injectCallbacks(Object target, Context context) {
        // For a non-fragment or a top-level fragment parent stays null, and isInstance(null) is
        // false, so the context is tried next.
        Object parent = target instanceof Fragment ? ((Fragment) target).getParentFragment() : null;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Callback.class) == null) {
                    continue;
                }
                // The parent fragment wins when both it and the context implement the field's
                // type.
                if (field.getType().isInstance(parent)) {
                    set(field, target, parent);
                } else if (field.getType().isInstance(context)) {
                    set(field, target, context);
                } else {
                    throw new ClassCastException(context + " must implement " + field.getType().getName());
                }
            }
        }
    }

    /**
     * setAccessible lets private fields be written; an access failure is rethrown unchecked so
     * callers need no try.
     */
    private static void set(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
