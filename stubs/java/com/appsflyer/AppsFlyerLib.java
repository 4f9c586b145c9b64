package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib: keeps the dev key it was initialised with, whether it was
 * started, and every event it is sent, in order, so a test can read them (getLoggedEvents,
 * getDevKey, isStarted) and forget them with reset().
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

    private String devKey;
    private Object conversionListener;
    private boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public synchronized void start(Context context) {
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        Map<String, Object> copy = values == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(values);
        synchronized (AppsFlyerLib.class) {
            EVENTS.add(new Event(eventName, Collections.unmodifiableMap(copy)));
        }
    }

    /** null before init. */
    public synchronized String getDevKey() {
        return devKey;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** The events logged since the last reset, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (AppsFlyerLib.class) {
            return Collections.unmodifiableList(new ArrayList<Event>(EVENTS));
        }
    }

    /** Forgets the events, the dev key, the listener and the started state. */
    public static void reset() {
        synchronized (AppsFlyerLib.class) {
            EVENTS.clear();
        }
        synchronized (INSTANCE) {
            INSTANCE.devKey = null;
            INSTANCE.conversionListener = null;
            INSTANCE.started = false;
        }
    }
}
