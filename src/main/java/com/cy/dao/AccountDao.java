/*
 * Keeps remembered logins in a local SQLite table keyed by account name, and lists them newest
 * first for the login screen.
 */
package com.cy.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountDao extends SQLiteOpenHelper {

    public AccountDao(Context context) {
        super(context, "cy_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order fixes the indices getAccounts reads: 0 is account, 1 is password and 2
        // is uid.
        db.execSQL("CREATE TABLE account (account TEXT PRIMARY KEY, password TEXT, uid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveAccount(String account, String password, String uid) {
        // INSERT OR REPLACE deletes any row with the same account and inserts a fresh one with a
        // new rowid, so a re-saved account moves to the newest place.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO account (account, password, uid) VALUES (?, ?, ?)", new Object[]{account, password, uid});
    }

    public List<String[]> getAccounts() {
        List<String[]> accounts = new ArrayList<>();
        // Newest first: saving alice and then bob gives [bob, alice], and saving alice again gives
        // [alice, bob].
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM account ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            accounts.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        cursor.close();
        return accounts;
    }
}
