/*
 * Saves the user's uid, token and nickname to the private "cy_session" preferences.
 */
package com.cy.utils;

import android.content.Context;

import com.cy.model.UserInfo;

public class SessionUtils {

    public static void saveUser(Context context, UserInfo userInfo) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a read right afterwards sees the new values.
        context.getSharedPreferences("cy_session", Context.MODE_PRIVATE).edit()
                .putString("uid", userInfo.getUid())
                .putString("token", userInfo.getToken())
                .putString("nickname", userInfo.getNickname())
                .apply();
    }
}
