package com.cy.net;

/**
 * Receiver for one HttpUtils.post: onResponse gets the body text, and onFailure gets a status (or
 * -1) and a message.
 */
public abstract class ResponseCallback {

    public abstract void onResponse(Object o);

    public abstract void onFailure(int statusCode, String error_msg);
}
