/*
 * Base for the login and register screens. It builds a vertical layout that subclasses fill
 * through addViews, and it gives them helpers for widgets, toasts, form POSTs and the activity's
 * result intent. accountDao exists only after this onCreate has run, so subclasses call super
 * before using it.
 */
package com.cy.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cy.config.AppConfig;
import com.cy.dao.AccountDao;
import com.cy.net.HttpUtils;
import com.cy.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class CyBaseFragment extends Fragment {

    AccountDao accountDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountDao = new AccountDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // This runs after onCreate, so data that subclasses loaded there is ready when their views
        // are built.
        addViews(layout);
        return layout;
    }

    /**
     * Hook for subclasses; the base adds nothing.
     */
    void addViews(LinearLayout layout) {
    }

    void sendMessage(int what, Object obj, Handler handler) {
        // Hands a value to the handler's thread. Network callbacks run on a worker thread and use
        // this path instead of touching views directly.
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    void notifyResult(String code, String message, String account, String uid, String nickname, String token, String extraInfo) {
        Intent result = new Intent();
        result.putExtra("code", code);
        result.putExtra("message", message);
        result.putExtra("account", account);
        result.putExtra("uid", uid);
        result.putExtra("nickname", nickname);
        result.putExtra("token", token);
        result.putExtra("extraInfo", extraInfo);
        // This sets RESULT_OK whatever the code is, and it does not finish the activity.
        getActivity().setResult(Activity.RESULT_OK, result);
    }

    void showMessage(String text) {
        // Empty or null text shows nothing, and neither does a fragment that is no longer attached
        // to an activity.
        if (!TextUtils.isEmpty(text) && getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    void showNotice(String text, String title) {
        // The title is dropped, and the notice shows as a plain toast.
        showMessage(text);
    }

    void post(String path, ResponseCallback callback, String... form) {
        // form alternates key and value. An odd count throws ArrayIndexOutOfBoundsException, a
        // repeated key keeps its last value, and field order is not kept. For example, ("login",
        // cb, "account", "ann", "password", "pw1") posts account and password to serverUrl +
        // "login".
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < form.length; i += 2) {
            params.put(form[i], form[i + 1]);
        }
        HttpUtils.post(AppConfig.serverUrl + path, params, callback);
    }

    /**
     * Returns the field so that the caller can read its text later.
     */
    EditText addEdit(LinearLayout layout, String hint) {
        EditText edit = new EditText(getActivity());
        edit.setHint(hint);
        layout.addView(edit);
        return edit;
    }

    void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }
}
