package com.talvavia.dysdk;

/**
 * Logs the crash and flushes the Facebook events, then hands on to the handler it wraps.
 */
class ChainedExceptionHandler implements Thread.UncaughtExceptionHandler {

    ChainedExceptionHandler(SdkManager manager, Thread.UncaughtExceptionHandler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    final SdkManager manager;
    final Thread.UncaughtExceptionHandler handler;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        SdkExceptionHandler.record(manager, t, e);
        handler.uncaughtException(t, e);
    }
}
