package com.talvavia.dysdk.common.resource;

import android.content.Context;
import android.view.View;

import com.talvavia.dysdk.common.annotation.ResInjectLayout;
import com.talvavia.dysdk.common.annotation.ResInjectView;

import java.lang.reflect.Field;

/**
 * Looks resources up by name, so the SDK's code does not depend on the host's R class.
 */
public final class ResourceHelper {

    /**
     * The types getResId tries, in this order; the names of the SDK's resources do not repeat
     * across them.
     */
    private static final String[] TYPES = {"layout", "id", "drawable", "string", "style", "color", "xml"};

    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Returns 0 when no resource of that type has the name.
     */
    public int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    /**
     * The id of a resource of any type, or 0.
     */
    public int getResId(String name) {
        for (String type : TYPES) {
            int id = getIdentifier(name, type);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public String getString(String name) {
        return context.getResources().getString(getStringId(name));
    }

    /**
     * The layout id named by the class's ResInjectLayout, or 0 when it has none.
     */
    public int getLayoutId(Class<?> clazz) {
        ResInjectLayout layout = clazz.getAnnotation(ResInjectLayout.class);
        if (layout == null) {
            return 0;
        }
        return getLayoutId(layout.value().isEmpty() ? layout.name() : layout.value());
    }

    /**
     * Sets every ResInjectView field of target, up its class chain, to the view of that name
     * under root.
     */
    public void injectViews(Object target, View root) {
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                ResInjectView inject = field.getAnnotation(ResInjectView.class);
                if (inject == null) {
                    continue;
                }
                String name = inject.value().isEmpty() ? inject.name() : inject.value();
                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(getIdentifier(name, "id")));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("inject " + name, e);
                }
            }
        }
    }
}
