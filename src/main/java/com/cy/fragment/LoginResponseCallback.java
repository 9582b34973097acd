/*
 * Handles a reply that returns a user's stored credentials. On success the parsed UserInfo is
 * posted to the fragment's handler as message 4. A reply with success false, a null reply or a
 * network failure posts message 20 with text to show.
 */
package com.cy.fragment;

import com.cy.parser.JsonParser;
import com.cy.net.ResponseCallback;
import com.cy.model.UserInfo;

import org.json.JSONException;

class LoginResponseCallback extends ResponseCallback {

    final CyUserLoginFragment fragment;

    LoginResponseCallback(CyUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String result) {
        try {
            if (result != null) {
                UserInfo userInfo = JsonParser.parseUser(result);
                if (userInfo.getSuccess()) {
                    fragment.sendMessage(4, userInfo, fragment.handler);
                } else {
                    fragment.sendMessage(20, userInfo.getMessage(), fragment.handler);
                }
            } else {
                fragment.sendMessage(20, "", fragment.handler);
            }
        } catch (JSONException e) {
            // A parse error is only printed; unlike a null reply, nothing is posted to the
            // handler.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        fragment.sendMessage(20, statusCode + "", fragment.handler);
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }
}
