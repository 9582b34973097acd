/*
 * Account-and-password register screen. Its button posts both values to the server's register path
 * with a RegisterCallback.
 */
package com.cy.fragment;

import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CyUserRegisterFragment extends CyBaseFragment {

    final Handler handler = new RegisterHandler(this);
    EditText accountEdit;
    EditText passwordEdit;
    String password;

    @Override
    void addViews(LinearLayout layout) {
        accountEdit = addEdit(layout, "Account");
        passwordEdit = addEdit(layout, "Password");
        addButton(layout, "Register", v -> {
            String account = accountEdit.getText().toString().trim();
            // The password goes into a field rather than a local, so it stays reachable after the
            // click.
            password = passwordEdit.getText().toString().trim();
            post("register", new RegisterCallback(this, account, password), "account", account, "password", password);
        });
    }
}
