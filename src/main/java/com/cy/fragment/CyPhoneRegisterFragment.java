/*
 * Phone variant of the register screen. It replaces the inherited layout, asks the server for a
 * code, and then registers with phone, code and password. It reuses the parent's handler,
 * passwordEdit and password fields.
 */
package com.cy.fragment;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.cy.net.ResponseCallback;
import com.cy.parser.JsonParser;

import org.json.JSONException;

public class CyPhoneRegisterFragment extends CyUserRegisterFragment {

    EditText phoneEdit;
    EditText codeEdit;

    @Override
    void addViews(LinearLayout layout) {
        phoneEdit = addEdit(layout, "Phone");
        // The phone number is read when the button is clicked, not when the view is built. A
        // parsed reply goes to the handler as message 3; a reply that is not JSON is only logged
        // and sends nothing.
        addButton(layout, "Get code", v -> post("sendCode", new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                try {
                    sendMessage(3, JsonParser.parseResult((String) o), handler);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Message 20 carries the status as text, which is "-1" for an I/O error.
                sendMessage(20, statusCode + "", handler);
            }
        }, "phone", phoneEdit.getText().toString().trim()));
        codeEdit = addEdit(layout, "Code");
        passwordEdit = addEdit(layout, "Password");
        addButton(layout, "Register", v -> {
            String phone = phoneEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // The phone number is sent as the account in the callback.
            post("phoneRegister", new PhoneRegisterCallback(this, phone), "phone", phone, "code", codeEdit.getText().toString().trim(), "password", password);
        });
    }
}
