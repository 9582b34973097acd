/*
 * Turns message codes posted to the login fragment into UI work on it. Code 20 shows an error, 5
 * finishes the activity after a login, 51 and 52 drive an auto-login countdown, 4 fills the form
 * from a fetched user and starts login, and 14 places the account popup under the account field.
 * It reads and writes the fragment's fields directly, so those fields must be set before any
 * message arrives.
 */
package com.cy.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.cy.model.UserInfo;

class LoginHandler extends Handler {

    final CyUserLoginFragment fragment;

    LoginHandler(CyUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                // Both result codes close the loading dialog first, and it is null-checked because
                // a request may have run without one.
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                String errorMessage = (String) msg.obj;
                fragment.showMessage(errorMessage);
                break;
            case 5:
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                fragment.showMessage("");
                UserInfo loggedInUser = (UserInfo) msg.obj;
                fragment.showNotice(loggedInUser.getNotice(), "");
                fragment.showNotice(loggedInUser.getHint(), "");
                // The fragment may already be detached, so its activity is checked before calling
                // finish.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            case 51:
                // Each 51 message adds one tick, and the check runs before the increment, so 52 is
                // first posted on the message that finds autoLoginTicks at 3.
                if (fragment.autoLoginTicks > 2) {
                    fragment.handler.sendEmptyMessage(52);
                    fragment.autoLoginEnabled = false;
                }
                fragment.autoLoginTicks++;
                break;
            case 52:
                // The trimmed form values are stored in the fragment's account and password fields
                // before login is called with them.
                fragment.account = fragment.accountEdit.getText().toString().trim();
                fragment.password = fragment.passwordEdit.getText().toString().trim();
                fragment.login(fragment.account, fragment.password);
                break;
            case 4:
                UserInfo userInfo = (UserInfo) msg.obj;
                fragment.accountEdit.setText(userInfo.getUsername());
                fragment.passwordEdit.setText(userInfo.getPassword());
                fragment.startLogin();
                break;
            case 14:
                fragment.accountEdit.getGlobalVisibleRect(fragment.popupRect);
                // x is the field's left edge (center minus half the width) and y is its bottom
                // edge. A field at left 40, top 100, width 200 and height 50 gives x 40 and y 150,
                // just below the field.
                int x = fragment.popupRect.centerX() - fragment.popupRect.width() / 2;
                int y = fragment.popupRect.centerY() + fragment.popupRect.height() / 2;
                fragment.accountPopup.showAtLocation(fragment.rootView, Gravity.NO_GRAVITY, x, y);
                break;
        }
    }
}
