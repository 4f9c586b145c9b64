package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for Facebook's AppEventsLogger: keeps every event it is sent, in order, in one list
 * shared by all loggers, so a test can read it with getLoggedEvents() and empty it with reset().
 */
public final class AppEventsLogger {

    /** The event name a purchase is logged under. */
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    /** The parameter a purchase's currency code is added under. */
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";

    /**
     * One logged event. valueToSum is null when none was given; purchaseAmount and currency are
     * set only for logPurchase. params is a copy of the Bundle sent, or null when none was sent.
     */
    public static final class Event {
        public final String name;
        public final Double valueToSum;
        public final Bundle params;
        public final BigDecimal purchaseAmount;
        public final Currency currency;

        Event(String name, Double valueToSum, Bundle params, BigDecimal purchaseAmount,
                Currency currency) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.params = params;
            this.purchaseAmount = purchaseAmount;
            this.currency = currency;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<Event>();
    private static int flushCount;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
    }

    public void logEvent(String eventName) {
        record(new Event(eventName, null, null, null, null));
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(new Event(eventName, null, copy(parameters), null, null));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(new Event(eventName, valueToSum, copy(parameters), null, null));
    }

    /**
     * Logged as EVENT_NAME_PURCHASED with the amount as value to sum and the currency code added
     * to the parameters as EVENT_PARAM_CURRENCY. A null amount or currency logs nothing.
     */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        if (purchaseAmount == null || currency == null) {
            return;
        }
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString(EVENT_PARAM_CURRENCY, currency.getCurrencyCode());
        record(new Event(EVENT_NAME_PURCHASED, purchaseAmount.doubleValue(), params,
                purchaseAmount, currency));
    }

    /**
     * Counted, so a test can see that the events were pushed out (getFlushCount).
     */
    public void flush() {
        synchronized (AppEventsLogger.class) {
            flushCount++;
        }
    }

    /** The events logged since the last reset, oldest first. */
    public static synchronized List<Event> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<Event>(EVENTS));
    }

    public static synchronized int getFlushCount() {
        return flushCount;
    }

    /** Forgets the events and the flush count. */
    public static synchronized void reset() {
        EVENTS.clear();
        flushCount = 0;
    }

    private static synchronized void record(Event event) {
        EVENTS.add(event);
    }

    private static Bundle copy(Bundle parameters) {
        return parameters == null ? null : new Bundle(parameters);
    }
}
