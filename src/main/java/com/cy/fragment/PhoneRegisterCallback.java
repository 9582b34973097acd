/*
 * Handles the reply to a phone registration for one account. On success it copies the session into
 * AppConfig, saves the user, reports "success" through notifyResult, stores and remembers the
 * account with the fragment's password, and posts message 4. A reply with success false or a
 * network failure posts message 20.
 */
package com.cy.fragment;

import com.cy.config.AppConfig;
import com.cy.parser.JsonParser;
import com.cy.net.ResponseCallback;
import com.cy.model.UserInfo;
import com.cy.utils.SessionUtils;

import org.json.JSONException;

class PhoneRegisterCallback extends ResponseCallback {

    final CyPhoneRegisterFragment fragment;
    /**
     * Only the account is captured here; the password is read from the fragment when the reply
     * arrives.
     */
    private final String account;

    PhoneRegisterCallback(CyPhoneRegisterFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    public void handleResponse(String result) {
        try {
            // A null reply, like a parse error, posts no message at all, so the user sees nothing
            // for it.
            if (result != null) {
                UserInfo userInfo = JsonParser.parseUser(result);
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
                    SessionUtils.saveUser(fragment.getActivity(), userInfo);
                    // This path passes "success" as the first argument to notifyResult, where the
                    // login and register callbacks pass an empty string.
                    fragment.notifyResult("success", userInfo.getMessage(), account, userInfo.getUid(), userInfo.getNickname(), userInfo.getToken(), AppConfig.extraInfo);
                    // fragment.password must still hold the registered password when the reply
                    // arrives, because it is read now and not at request time.
                    fragment.accountDao.saveAccount(account, fragment.password, userInfo.getUid());
                    AppConfig.rememberAccount(account, fragment.password, userInfo.getUid());
                    fragment.sendMessage(4, userInfo, fragment.handler);
                } else {
                    fragment.sendMessage(20, userInfo.getMessage(), fragment.handler);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        // The status code, turned into text, is shown as the error message.
        fragment.sendMessage(20, statusCode + "", fragment.handler);
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }
}
