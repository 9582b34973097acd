/*
 * Login screen with remembered accounts and a timed auto-login. onCreate copies the saved accounts
 * into three parallel lists, newest first. addViews prefills the newest one and starts a
 * once-a-second tick that sends message 51 to the handler while autoLoginEnabled is true. Pressing
 * Accounts, opening a register screen or calling login clears that flag, which ends the tick.
 */
package com.cy.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cy.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CyUserLoginFragment extends CyBaseFragment {

    final Handler handler = new LoginHandler(this);
    /**
     * Index i in accountList, passwordList and uidList describes the same account; the popup's
     * adapter reads accountList directly.
     */
    final List<String> accountList = new ArrayList<>();
    final List<String> passwordList = new ArrayList<>();
    final List<String> uidList = new ArrayList<>();
    final Rect popupRect = new Rect();
    ProgressDialog loadingDialog;
    PopupWindow accountPopup;
    View rootView;
    EditText accountEdit;
    EditText passwordEdit;
    String account;
    String password;
    boolean autoLoginEnabled;
    int autoLoginTicks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getAccounts returns newest first, so index 0 is the account saved last.
        for (String[] remembered : accountDao.getAccounts()) {
            accountList.add(remembered[0]);
            passwordList.add(remembered[1]);
            uidList.add(remembered[2]);
        }
    }

    @Override
    void addViews(LinearLayout layout) {
        rootView = layout;
        LinearLayout accountRow = new LinearLayout(getActivity());
        accountEdit = addEdit(accountRow, "Account");
        // Width 0 with weight 1 lets the field take the row space that the Accounts button leaves.
        accountEdit.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addButton(accountRow, "Accounts", v -> {
            autoLoginEnabled = false;
            handler.sendEmptyMessage(14);
        });
        layout.addView(accountRow);
        passwordEdit = addEdit(layout, "Password");
        addButton(layout, "Login", v -> startLogin());
        // No form fields are sent; the server chooses the account and the password.
        addButton(layout, "Quick register", v -> post("quickRegister", new LoginResponseCallback(this)));
        addButton(layout, "Register", v -> open(new CyUserRegisterFragment()));
        addButton(layout, "Phone register", v -> open(new CyPhoneRegisterFragment()));

        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, accountList));
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        listView.setBackgroundColor(Color.WHITE);
        // The popup is focusable, so it takes touches and back presses while it is open.
        accountPopup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Only when an account is remembered: prefill it, publish its uid to AppConfig and start
        // the first tick one second later.
        if (!accountList.isEmpty()) {
            accountEdit.setText(accountList.get(0));
            passwordEdit.setText(passwordList.get(0));
            AppConfig.uid = uidList.get(0);
            autoLoginEnabled = true;
            handler.postDelayed(this::autoLoginTick, 1000);
        }
    }

    private void autoLoginTick() {
        // Once the flag is false the tick neither sends nor reschedules, so a post already queued
        // ends the loop.
        if (autoLoginEnabled) {
            handler.sendEmptyMessage(51);
            handler.postDelayed(this::autoLoginTick, 1000);
        }
    }

    void open(CyBaseFragment fragment) {
        autoLoginEnabled = false;
        // addToBackStack lets the back button return to this login screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    void startLogin() {
        // Sends message 52; what follows is up to the handler.
        handler.sendEmptyMessage(52);
    }

    void login(String account, String password) {
        autoLoginEnabled = false;
        // loadingDialog is set only here, so it stays null until the first login starts.
        loadingDialog = ProgressDialog.show(getActivity(), null, "Logging in");
        post("login", new LoginCallback(this, account, password), "account", account, "password", password);
    }
}
