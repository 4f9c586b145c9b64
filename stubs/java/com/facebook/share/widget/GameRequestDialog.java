package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Facebook's GameRequestDialog: starts the game request (invite) screen for result
 * and turns the answer into a Result, a cancel or an error.
 * <p>
 * The request is an Intent with EXTRA_MESSAGE, started with REQUEST_CODE. The answer: an EXTRA_ERROR string gives onError whatever the result code;
 * RESULT_OK gives onSuccess with EXTRA_REQUEST_ID (string, null when absent) and
 * EXTRA_RECIPIENTS (string array, empty list when absent); any other result code gives onCancel.
 */
public final class GameRequestDialog {

    public static final int REQUEST_CODE = 64210;
    public static final String EXTRA_MESSAGE = "com.facebook.share.MESSAGE";
    public static final String EXTRA_REQUEST_ID = "com.facebook.share.REQUEST_ID";
    public static final String EXTRA_RECIPIENTS = "com.facebook.share.RECIPIENTS";
    public static final String EXTRA_ERROR = "com.facebook.share.ERROR";

    public static final class Result {

        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = Collections.unmodifiableList(requestRecipients == null
                    ? new ArrayList<String>() : new ArrayList<String>(requestRecipients));
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<Result> callback) {
        CallbackManager.Registry.register(callbackManager, REQUEST_CODE,
                new CallbackManager.ResultHandler<Result>(callback, EXTRA_ERROR) {
                    @Override
                    protected Result toResult(Intent data) {
                        String[] recipients = data.getStringArrayExtra(EXTRA_RECIPIENTS);
                        return new Result(data.getStringExtra(EXTRA_REQUEST_ID),
                                recipients == null ? null : Arrays.asList(recipients));
                    }
                });
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_MESSAGE, content == null ? null : content.getMessage());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
