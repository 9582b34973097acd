package com.cy.model;

/**
 * Holds only the message text of a server reply.
 */
public class ResultModel {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
