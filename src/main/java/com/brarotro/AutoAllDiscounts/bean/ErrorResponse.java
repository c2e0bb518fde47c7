package com.brarotro.AutoAllDiscounts.bean;

/**
 * A failed answer of the app's server: response is "error" and error.text says why.
 */
public class ErrorResponse extends RBResponse {

    private Error error;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public static class Error {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
