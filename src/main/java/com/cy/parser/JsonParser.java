/*
 * Turns server reply JSON into model objects: parseUser fills a UserInfo, and parseResult keeps
 * only the message.
 */
package com.cy.parser;

import com.cy.model.ResultModel;
import com.cy.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static UserInfo parseUser(String json) throws JSONException {
        // Text that is not a JSON object throws JSONException to the caller.
        JSONObject object = new JSONObject(json);
        UserInfo userInfo = new UserInfo();
        // opt getters never throw on a missing key. A missing boolean is false and a missing
        // string is "", so {"success":true,"uid":"10000"} gives an empty message and token.
        userInfo.setSuccess(object.optBoolean("success"));
        userInfo.setMessage(object.optString("message"));
        userInfo.setToken(object.optString("token"));
        userInfo.setNickname(object.optString("nickname"));
        userInfo.setUid(object.optString("uid"));
        userInfo.setRealName(object.optString("realName"));
        userInfo.setAddress(object.optString("address"));
        userInfo.setUsername(object.optString("username"));
        userInfo.setBirthday(object.optString("birthday"));
        userInfo.setSchool(object.optString("school"));
        userInfo.setCompany(object.optString("company"));
        userInfo.setPassword(object.optString("password"));
        userInfo.setAvatarUrl(object.optString("avatarUrl"));
        userInfo.setTitle(object.optString("title"));
        userInfo.setHint(object.optString("hint"));
        userInfo.setNotice(object.optString("notice"));
        return userInfo;
    }

    public static ResultModel parseResult(String json) throws JSONException {
        ResultModel resultModel = new ResultModel();
        // {"success":false,"message":"Wrong code"} gives a model whose message is "Wrong code";
        // success is not read.
        resultModel.setMessage(new JSONObject(json).optString("message"));
        return resultModel;
    }
}
