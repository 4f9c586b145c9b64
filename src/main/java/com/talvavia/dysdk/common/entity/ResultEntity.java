package com.talvavia.dysdk.common.entity;

/**
 * The outcome of one step: a success flag, a message and the data. Every setter returns this, so
 * calls can be chained.
 */
public class ResultEntity<T> {

    /**
     * A new result counts as failed until success() is called.
     */
    private boolean success;
    private String message;
    private T data;

    public ResultEntity<T> success() {
        this.success = true;
        return this;
    }

    public ResultEntity<T> fail() {
        this.success = false;
        return this;
    }

    public ResultEntity<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public ResultEntity<T> setData(T data) {
        this.data = data;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
