/*
 * Fills the login form from a saved-account list when the user picks a row in the account popup,
 * and then closes that popup.
 */
package com.cy.fragment;

import com.cy.config.AppConfig;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final CyUserLoginFragment fragment;

    AccountItemClickListener(CyUserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes accountList, passwordList and uidList together, so the three lists
        // must keep the same length and order; picking row 2 loads the third account, its password
        // and its uid.
        fragment.accountEdit.setText(fragment.accountList.get(position));
        fragment.passwordEdit.setText(fragment.passwordList.get(position));
        AppConfig.uid = fragment.uidList.get(position);
        fragment.accountPopup.dismiss();
    }
}
