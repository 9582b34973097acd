/*
 * Hosts the login flow by placing a CyUserLoginFragment in the activity's content area.
 */
package com.cy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cy.fragment.CyUserLoginFragment;

public class CyLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager brings the fragment back itself, so adding it here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new CyUserLoginFragment()).commit();
        }
    }
}
