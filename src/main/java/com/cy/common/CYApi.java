/*
 * Writes every remembered account in AppConfig.accounts to a text file on external storage, one
 * "account:password:uid" line each.
 */
package com.cy.common;

import android.content.Context;
import android.os.Environment;

import com.cy.config.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class CYApi {

    public static final String SD_FILE = "cy_accounts.txt";

    public static void saveUserToSd(Context context) {
        try {
            // FileWriter truncates, so each call rewrites the file from the whole map; for
            // example, ann→[pw1, 10000] gives the line "ann:pw1:10000\n".
            FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), SD_FILE));
            for (Map.Entry<String, String[]> entry : AppConfig.accounts.entrySet()) {
                writer.write(entry.getKey() + ":" + entry.getValue()[0] + ":" + entry.getValue()[1] + "\n");
            }
            writer.close();
        } catch (IOException e) {
            // Write failures are only logged, and the caller gets no signal.
            e.printStackTrace();
        }
    }
}
