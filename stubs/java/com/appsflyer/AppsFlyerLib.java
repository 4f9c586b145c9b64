package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib: keeps every event it is sent, in order, so a test can
 * read them with getLoggedEvents() and forget them with reset().
 */
public final class AppsFlyerLib {

    /**
     * One logged event; values is a copy of the map sent (empty when null was sent).
     */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final List<Event> EVENTS = new ArrayList<Event>();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Map<String, Object> copy = values == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(values);
        synchronized (AppsFlyerLib.class) {
            EVENTS.add(new Event(eventName, Collections.unmodifiableMap(copy)));
        }
    }

    /** The events logged since the last reset, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (AppsFlyerLib.class) {
            return Collections.unmodifiableList(new ArrayList<Event>(EVENTS));
        }
    }

    /** Forgets the events. */
    public static void reset() {
        synchronized (AppsFlyerLib.class) {
            EVENTS.clear();
        }
    }
}
