/*
 * Result wrapper for a plugin call: one constructor builds a success carrying data, the other
 * takes the success flag and an Error as given.
 */
package com.lanvinia.flutter_xybasemc_plugin.model;

/**
 * What a plugin call answers to Flutter, as JSON: success with its data, or failure with an error.
 */
public class NativeData {

    private boolean success;
    private Object data;
    private Error error;

    /**
     * Marks success and leaves error null.
     */
    public NativeData(Object data) {
        this.success = true;
        this.data = data;
    }

    /**
     * Leaves data null; the flag is stored as passed, not derived from error.
     */
    public NativeData(boolean success, Error error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /**
     * Built empty: code is 0 and message null until the setters run.
     */
    public static class Error {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
