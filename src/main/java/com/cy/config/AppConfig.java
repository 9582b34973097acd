/*
 * Process-wide static state that the screens share: the server base URL, the signed-in user's
 * fields and the remembered accounts.
 */
package com.cy.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppConfig {

    public static String serverUrl = "http://localhost:8080/";
    public static String uid, token, nickname, account, realName, address, birthday, school, company, extraInfo;
    /**
     * Maps each account to {password, uid}. Putting an existing account again replaces its value
     * but keeps its first place in iteration order.
     */
    public static final Map<String, String[]> accounts = new LinkedHashMap<>();

    public static void rememberAccount(String account, String password, String uid) {
        accounts.put(account, new String[]{password, uid});
    }
}
