/*
 * Handles the server's reply to a login made with a given account and password. A non-null reply
 * is parsed into a UserInfo. On success the session fields are copied into the static AppConfig,
 * the account is stored and remembered, the user is saved, the result goes out through
 * notifyResult, and message 5 is posted to the fragment's handler. A failed reply, a null reply, a
 * parse error or a network failure posts message 20 with text to show instead.
 */
package com.cy.fragment;

import com.cy.config.AppConfig;
import com.cy.parser.JsonParser;
import com.cy.common.CYApi;
import com.cy.net.ResponseCallback;
import com.cy.model.UserInfo;
import com.cy.utils.SessionUtils;

import org.json.JSONException;

class LoginCallback extends ResponseCallback {

    final CyUserLoginFragment fragment;
    private final String account;
    private final String password;

    LoginCallback(CyUserLoginFragment fragment, String account, String password) {
        this.fragment = fragment;
        this.account = account;
        this.password = password;
    }

    /**
     * No UI work is done here; the outcome reaches the fragment only as message codes 5 and 20 on
     * fragment.handler.
     */
    public void handleResponse(String result) {
        try {
            if (result != null) {
                UserInfo userInfo = JsonParser.parseUser(result);
                // getSuccess returns a Boolean that is unboxed here, so a reply without a success
                // value throws a NullPointerException rather than taking the else branch.
                if (userInfo.getSuccess()) {
                    AppConfig.token = userInfo.getToken();
                    AppConfig.nickname = userInfo.getNickname();
                    AppConfig.uid = userInfo.getUid();
                    AppConfig.account = account;
                    AppConfig.realName = userInfo.getRealName();
                    AppConfig.address = userInfo.getAddress();
                    AppConfig.birthday = userInfo.getBirthday();
                    AppConfig.school = userInfo.getSchool();
                    AppConfig.company = userInfo.getCompany();
                    // The password stored here is the one the user typed, taken from the
                    // constructor; the reply is not read for it.
                    fragment.accountDao.saveAccount(account, password, userInfo.getUid());
                    AppConfig.rememberAccount(account, password, userInfo.getUid());
                    SessionUtils.saveUser(fragment.getActivity(), userInfo);
                    CYApi.saveUserToSd(fragment.getActivity());
                    fragment.notifyResult("", userInfo.getMessage(), account, userInfo.getUid(), userInfo.getNickname(), userInfo.getToken(), AppConfig.extraInfo);
                    fragment.sendMessage(5, userInfo, fragment.handler);
                } else {
                    fragment.sendMessage(20, userInfo.getMessage(), fragment.handler);
                }
            } else {
                // A null reply still posts message 20 with an empty text, so the handler can close
                // any loading dialog.
                fragment.sendMessage(20, "", fragment.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed is treated like a null reply: message 20 with an empty
            // text.
            fragment.sendMessage(20, "", fragment.handler);
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        // The numeric status code, turned into text such as "500", becomes the message shown to
        // the user.
        fragment.sendMessage(20, statusCode + "", fragment.handler);
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }
}
