/*
 * Robolectric tests of the cloud sync button, the view with id aus, run against a local task
 * server. setUp points the app at a fresh server, registers a Google account whose cached token is
 * tok, and routes every AsyncTask into a paused executor. Background work therefore runs only when
 * runSync drains it. Each test seeds lists and tasks, clicks the button and calls runSync. It then
 * checks the screen rows, the saved list and the server's tasks and the tokens it received.
 * tearDown stops the server after each test.
 */
package Notepad.DE;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Notepad.DE.host.TasksServer;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    /**
     * The same token type is used for setAuthToken and peekAuthToken, so both tests read and write
     * one cached token.
     */
    private static final String TYPE = "Manage your tasks";
    private final TasksServer server = new TasksServer();
    private final Account account = new Account("a@example.com", "com.google");
    /**
     * Queued AsyncTask work waits here until runAll, so the test decides when background steps
     * run.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private Context ctx;
    private AccountManager am;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("Notepadsettings", Context.MODE_PRIVATE).edit()
                .putString("tasksUrl", server.start()).commit();
        am = AccountManager.get(ctx);
        shadowOf(am).addAccount(account);
        am.setAuthToken(account, TYPE, "tok");
        // Must happen before any activity is built, or tasks the app starts would not land in
        // executor and runSync could not control them.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void runSync() {
        // Idles the looper first, so work posted by the click can queue its background task. It
        // then runs that task and idles again, so results posted back to the main thread, such as
        // onPostExecute, are delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Liste saved() throws Exception {
        return Screen.savedLists().get(0);
    }

    @Test
    public void cloudButtonMergesRemoteListAndRebuildsIt() throws Exception {
        // Worked case: Milk is local only with an alarm for tomorrow, Eggs is local and open. On
        // the server, Eggs is completed with notes and a due date, Bread is open, Juice is
        // completed and Milk is open with a due date.
        Date alarm = new Date(System.currentTimeMillis() + 86400000L);
        Liste local = new Liste("To Do");
        local.getEintraege().add(new Eintrag("Milk", new Date(), 0));
        local.getEintraege().add(new Eintrag("Eggs", new Date(), 1));
        local.getEintraege().get(0).setAlarm(alarm);
        Screen.saveLists(local);
        String id = server.addList("To Do");
        server.addTask(id, "Eggs", true, "urgent!", "2031-05-06T00:00:00.000Z");
        server.addTask(id, "Bread", false);
        server.addTask(id, "Juice", true);
        server.addTask(id, "Milk", false, null, "2031-05-06T00:00:00.000Z");

        MainActivity a = Screen.start();
        a.findViewById(R.id.aus).performClick();
        runSync();

        // Juice, completed on the server and absent locally, is expected to disappear. Eggs, now
        // done, is expected after the open entries.
        assertEquals(Arrays.asList("Milk", "Bread", "Eggs"), Screen.rows(a));
        // cloud_refresh2 is the icon the button is expected to show once the sync has succeeded.
        assertEquals(R.drawable.cloud_refresh2,
                shadowOf(((ImageButton) a.findViewById(R.id.aus)).getDrawable()).getCreatedFromResId());
        Liste l = saved();
        assertTrue(l.isSynchronized());
        Map<String, Eintrag> e = new HashMap<>();
        for (Eintrag x : l.getEintraege()) e.put(x.getText(), x);
        assertEquals(3, l.getSize());
        assertFalse(e.get("Milk").isErledigt() || e.get("Milk").isWichtig() || e.get("Bread").isErledigt());
        // Milk keeps its local alarm although the server gives it a due date.
        assertEquals(alarm, e.get("Milk").getAlarm());
        assertTrue(e.get("Eggs").isErledigt() && e.get("Eggs").isWichtig());
        // Eggs had no alarm, so it takes the server's due date: 2031-05-06T00:00Z as epoch
        // milliseconds.
        assertEquals(Instant.parse("2031-05-06T00:00:00Z").toEpochMilli(), e.get("Eggs").getAlarm().getTime());
        // The server is expected to keep one list, without Juice, with statuses that mirror the
        // merged local flags.
        assertEquals(Arrays.asList("To Do"), server.lists());
        Map<String, String> remote = new TreeMap<>();
        for (Map<String, String> t : server.tasks("To Do")) remote.put(t.get("title"), t.get("status"));
        assertEquals("{Bread=needsAction, Eggs=completed, Milk=needsAction}", remote.toString());
    }

    @Test
    public void rejectedTokenIsDroppedAndAskedForOnce() throws Exception {
        // The server refuses every request carrying tok, so the first sync fails on authorization.
        server.rejectToken("tok");
        // Registers an authenticator for the com.google account type with the shadow
        // AccountManager, so token requests for this account have one to go to.
        shadowOf(am).addAuthenticator("com.google");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.aus).performClick();
        runSync();

        // The rejected token must be invalidated in AccountManager, and any copy under authToken
        // in the activity's preferences removed.
        assertNull(am.peekAuthToken(account, TYPE));
        assertFalse(a.getPreferences(Context.MODE_PRIVATE).contains("authToken"));
        // Only one request with tok is expected, so a rejected token is not retried.
        assertEquals(Arrays.asList("tok"), server.tokens());
        Intent grant = null;
        // Drains every activity started for a result and expects exactly one with request code 0,
        // the grant prompt. Other request codes are skipped.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode == 0) {
                assertNull(grant);
                grant = r.intent;
            }
        }
        assertNotNull(grant);

        // Simulates the user granting access. A fresh token is made available first, then the
        // activity receives RESULT_OK for the grant intent between pause and resume, as it would
        // on a device.
        am.setAuthToken(account, TYPE, "tok2");
        c.pause();
        shadowOf(a).receiveResult(grant, Activity.RESULT_OK, null);
        c.resume();
        runSync();
        // The sync after the grant is expected to make two requests, both with tok2, and none with
        // the rejected tok.
        assertEquals(Arrays.asList("tok", "tok2", "tok2"), server.tokens());
        assertTrue(saved().isSynchronized());
    }
}
