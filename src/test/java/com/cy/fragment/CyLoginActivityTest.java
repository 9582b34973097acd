/*
 * Robolectric tests that drive the real login activity against the account server. The server runs
 * as a separate Java process for the whole class, so accounts made in one test stay for later
 * tests, and each test uses its own names. startSdk points AppConfig.serverUrl at the server.
 * Tests click buttons by their text and then poll the main looper, because HTTP replies come from
 * worker threads and reach the screen only as looper messages.
 */
package com.cy.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.cy.activity.CyLoginActivity;
import com.cy.common.CYApi;
import com.cy.config.AppConfig;
import com.cy.dao.AccountDao;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CyLoginActivityTest {

    private static Process server;
    private static String serverUrl;
    private CyLoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server source file with port 0 so the OS picks a free port; the path is
        // resolved against the working directory.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AccountServer.java", "0").start();
        // The server prints its port once it is listening, so reading this line also waits until
        // it accepts connections.
        serverUrl = "http://localhost:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine() + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Test
    public void opensTheLoginScreen() {
        // isShown needs the field attached and visible, which proves that the login fragment was
        // added.
        assertTrue(this.<CyUserLoginFragment>startSdk().accountEdit.isShown());
    }

    @Test
    public void loginShowsTheRefusalThenKeepsTheAccountAndHandsTheResultBack() throws Exception {
        createAccount("ann", "pw1");
        CyUserLoginFragment login = startSdk();
        login.accountEdit.setText("ann");
        login.passwordEdit.setText("wrong");
        // Wrong password: a refusal toast appears, the activity does not finish, and the loading
        // dialog is already dismissed.
        assertEquals("Wrong account or password", clickForToast("Login"));
        assertFalse(activity.isFinishing());
        assertFalse(login.loadingDialog.isShowing());
        // Shows the dialog again and feeds an empty reply straight to the callback; the dialog
        // must still close.
        login.loadingDialog.show();
        new LoginCallback(login, "", "").onResponse("");
        await(() -> !login.loadingDialog.isShowing());

        login.passwordEdit.setText("pw1");
        // Right password: the activity finishes, and the account appears in the result intent, at
        // the top of the DAO, in the SD file and, with the server's uid, in the session
        // preferences.
        click("Login");
        await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        String uid = result.getStringExtra("uid");
        assertEquals("ann", result.getStringExtra("account"));
        assertEquals("ann", login.accountDao.getAccounts().get(0)[0]);
        assertTrue(sdFile().contains("ann:pw1:" + uid + "\n"));
        assertEquals(uid, activity.getSharedPreferences("cy_session", Context.MODE_PRIVATE).getString("uid", null));
    }

    @Test
    public void choosingARememberedAccountFillsItInAndStopsAutoLogin() {
        AccountDao accountDao = new AccountDao(RuntimeEnvironment.getApplication());
        accountDao.saveAccount("alice", "a-pw", "1");
        // bob is saved last, so he is the newest entry and the one prefilled.
        accountDao.saveAccount("bob", "b-pw", "2");
        CyUserLoginFragment login = startSdk();
        assertEquals("bob", login.accountEdit.getText().toString());
        click("Accounts");
        // Position 1 is alice, the older entry; choosing her must fill in her name and put her
        // saved uid into AppConfig.
        shadowOf((ListView) login.accountPopup.getContentView()).performItemClick(1);

        assertEquals("alice", login.accountEdit.getText().toString());
        assertEquals("1", AppConfig.uid);
        // Five simulated seconds with no login show that opening the list stopped the auto-login
        // tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(login.loadingDialog);
    }

    @Test
    public void autoLoginLogsInWithTheNewestAccountAfterTheCount() throws Exception {
        createAccount("dan", "d-pw");
        // The server-side account comes from createAccount; this DAO entry only prefills the
        // screen, and its uid 7 is never checked.
        new AccountDao(RuntimeEnvironment.getApplication()).saveAccount("dan", "d-pw", "7");
        CyUserLoginFragment login = startSdk();
        // No login has started after three ticks; the next second is expected to log in with the
        // prefilled account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(login.loadingDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(activity::isFinishing);
        assertEquals("dan", shadowOf(activity).getResultIntent().getStringExtra("account"));
    }

    @Test
    public void quickRegistrationLogsInWithTheAccountTheServerMade() {
        CyUserLoginFragment login = startSdk();
        click("Quick register");
        await(activity::isFinishing);
        String account = login.accountEdit.getText().toString();
        // The server names quick accounts "cy" followed by six digits, and the screen must show
        // that name.
        assertTrue(account.startsWith("cy"));
        assertEquals(account, shadowOf(activity).getResultIntent().getStringExtra("account"));
    }

    @Test
    public void registerRefusesATakenAccountThenKeepsANewOneAndFinishes() throws Exception {
        createAccount("eve", "e-pw");
        startSdk();
        click("Register");
        CyUserRegisterFragment register = screen();
        register.accountEdit.setText("eve");
        register.passwordEdit.setText("d-pw");
        // Taken account: a refusal toast appears and nothing is remembered locally.
        assertEquals("Account already exists", clickForToast("Register"));
        assertFalse(activity.isFinishing());
        assertTrue(register.accountDao.getAccounts().isEmpty());

        register.accountEdit.setText("dora");
        // A new name with the same password registers successfully.
        click("Register");
        await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("dora", result.getStringExtra("account"));
        assertEquals("dora", register.accountDao.getAccounts().get(0)[0]);
        assertTrue(sdFile().contains("dora:d-pw:" + result.getStringExtra("uid") + "\n"));
        // Detaches the register screen and then delivers message 4 directly; the test passes as
        // long as that late message throws nothing.
        activity.getFragmentManager().popBackStackImmediate();
        register.handler.handleMessage(register.handler.obtainMessage(4, new com.cy.model.UserInfo()));
    }

    @Test
    public void phoneRegistrationRefusesAWrongCodeThenRegistersWithTheCodeSent() {
        startSdk();
        click("Phone register");
        CyPhoneRegisterFragment register = screen();
        register.phoneEdit.setText("13800000001");
        register.passwordEdit.setText("p-pw");
        // The server returns the code as the message, so the toast text is the code itself.
        String code = clickForToast("Get code");
        // The "x" prefix makes a code that cannot match.
        register.codeEdit.setText("x" + code);
        assertEquals("Wrong code", clickForToast("Register"));
        assertFalse(activity.isFinishing());

        register.codeEdit.setText(code);
        click("Register");
        await(activity::isFinishing);
        assertEquals("13800000001", shadowOf(activity).getResultIntent().getStringExtra("account"));
        assertEquals("p-pw", register.accountDao.getAccounts().get(0)[1]);
    }

    private <T> T startSdk() {
        AppConfig.serverUrl = serverUrl;
        activity = Robolectric.buildActivity(CyLoginActivity.class).setup().get();
        return screen();
    }

    @SuppressWarnings("unchecked")
    private <T> T screen() {
        // Returns whatever fragment fills the content area now; the caller's variable picks the
        // type.
        return (T) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(String text) {
        ArrayList<View> buttons = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive substrings, so "Register" would also find
        // "Quick register" and "Phone register"; only exact text is kept.
        buttons.removeIf(button -> !text.equals(((TextView) button).getText().toString()));
        buttons.get(0).performClick();
        // Runs the work that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clickForToast(String text) {
        // Counts toasts first, so that a toast from an earlier step is not taken as the answer.
        int shown = ShadowToast.shownToastCount();
        click(text);
        await(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private void await(BooleanSupplier condition) {
        // Gives up after 10 real seconds. Each pass runs pending main-looper work so that replies
        // from HTTP threads can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void createAccount(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "register").openConnection();
        connection.setDoOutput(true);
        // Registers directly on the server, bypassing the app, so the app's DAO stays empty.
        // Values are not URL-encoded and must be plain text.
        connection.getOutputStream().write(("account=" + account + "&password=" + password).getBytes());
        // Reading the status sends the request and waits for the reply.
        connection.getResponseCode();
    }

    private static String sdFile() throws Exception {
        // Reads the file that CYApi writes, in Robolectric's external storage directory.
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), CYApi.SD_FILE).toPath()));
    }
}
