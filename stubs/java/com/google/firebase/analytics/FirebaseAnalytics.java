package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase's FirebaseAnalytics: keeps every event it is sent, in order, so a test can
 * read them with getLoggedEvents() and empty the list with reset().
 */
public final class FirebaseAnalytics {

    /**
     * One logged event; params is a copy of the Bundle sent, or null when none was sent.
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<Event>();
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            EVENTS.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    /** The events logged since the last reset, oldest first. */
    public static synchronized List<Event> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<Event>(EVENTS));
    }

    public static synchronized void reset() {
        EVENTS.clear();
    }
}
