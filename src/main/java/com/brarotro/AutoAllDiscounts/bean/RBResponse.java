package com.brarotro.AutoAllDiscounts.bean;

import java.io.Serializable;

/**
 * The base of every answer of the app's server that HttpLoader parses; "error" in response marks
 * a failed answer. HttpLoader reads such an answer as an ErrorResponse, so each answer class extends
 * ErrorResponse.
 */
public class RBResponse implements Serializable {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
