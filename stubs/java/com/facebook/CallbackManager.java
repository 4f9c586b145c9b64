package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook's CallbackManager: the host passes its onActivityResult here, and the
 * result goes to the handler registered under that request code (LoginManager, ShareDialog or
 * GameRequestDialog). A later registration under the same code replaces the earlier one.
 */
public interface CallbackManager {

    /**
     * Returns true when a handler is registered for requestCode and was given the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * What LoginManager and the dialogs register for their request code: an answer with the error
     * extra ends in onError, RESULT_OK in onSuccess with the result it carries, anything else in
     * onCancel.
     */
    abstract class ResultHandler<RESULT> {
        private final FacebookCallback<RESULT> callback;
        private final String errorExtra;

        protected ResultHandler(FacebookCallback<RESULT> callback, String errorExtra) {
            this.callback = callback;
            this.errorExtra = errorExtra;
        }

        /**
         * The result a successful answer carries; throws FacebookException when it carries none.
         */
        protected abstract RESULT toResult(Intent data);

        final void onActivityResult(int resultCode, Intent data) {
            Intent answer = data == null ? new Intent() : data;
            String error = answer.getStringExtra(errorExtra);
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode == Activity.RESULT_OK) {
                RESULT result;
                try {
                    result = toResult(answer);
                } catch (FacebookException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(result);
            } else {
                callback.onCancel();
            }
        }
    }

    class Factory {

        public static CallbackManager create() {
            return new Registry();
        }
    }

    /**
     * The manager that Factory makes.
     */
    final class Registry implements CallbackManager {

        private final Map<Integer, ResultHandler<?>> handlers = new HashMap<Integer, ResultHandler<?>>();

        Registry() {
        }

        public static void register(CallbackManager callbackManager, int requestCode,
                ResultHandler<?> handler) {
            ((Registry) callbackManager).handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler<?> handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onActivityResult(resultCode, data);
            return true;
        }
    }
}
