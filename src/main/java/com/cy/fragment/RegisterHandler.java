/*
 * Turns message codes posted to the register fragment into UI work. Code 20 shows an error text, 4
 * saves the user, shows the reply's notice and hint and finishes the activity, and 3 shows the
 * message of a ResultModel.
 */
package com.cy.fragment;

import android.os.Handler;
import android.os.Message;

import com.cy.common.CYApi;
import com.cy.model.ResultModel;
import com.cy.model.UserInfo;

class RegisterHandler extends Handler {

    final CyUserRegisterFragment fragment;

    RegisterHandler(CyUserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                String errorMessage = (String) msg.obj;
                fragment.showMessage(errorMessage);
                break;
            case 4:
                UserInfo userInfo = (UserInfo) msg.obj;
                // The user is written to storage here, after the callback has already saved the
                // session.
                CYApi.saveUserToSd(fragment.getActivity());
                fragment.showMessage("");
                fragment.showNotice(userInfo.getNotice(), "");
                fragment.showNotice(userInfo.getHint(), "");
                // The fragment may be detached by now, so its activity is null-checked before
                // finish.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            // The message text comes from the ResultModel, not from a UserInfo.
            case 3:
                ResultModel resultModel = (ResultModel) msg.obj;
                fragment.showMessage(resultModel.getMessage());
                break;
        }
    }
}
