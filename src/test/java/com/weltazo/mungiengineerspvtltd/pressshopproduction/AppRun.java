/*
 * Drives the app in Robolectric as a user would. start configures the server address, login
 * reaches the hub, and the other helpers open started activities, click, type and read views.
 * Every step that may post work ends in idle, so AsyncTask results have landed before a test
 * asserts. The stub is one static shared by all helpers, and start must run before login or before
 * any screen that calls the service.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.custom.baselibrary.LoginScreenActivity;
import com.custom.baselibrary.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.Stub;

/** Runs the app as a person would, against a fresh stub service on this machine. */
public final class AppRun {
    /**
     * Replaced by each start; tests seed and query its database directly through it.
     */
    public static Stub stub;
    public static final String SITE = "S01", EMP = "E101", PASSWORD = "ravi101";

    /** Starts a fresh stub and points the app at it through its own settings screen. */
    public static void start() throws Exception {
        if (stub != null) stub.stop();
        // Port 0 is asked for, and the port actually bound is read back with stub.port().
        stub = Stub.start(0);
        // AsyncTasks run their background part at once, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        type(settings, R.id.edt_ipaddress, "127.0.0.1:" + stub.port());
        type(settings, R.id.edt_api_name, "PressShop");
        type(settings, R.id.edt_Handler, "Service");
        click(settings, R.id.btnSave);
        shadowOf(settings).getNextStartedActivity(); // the login screen it opens is built by login()
    }

    /** Logs the seeded employee in on the login screen and returns the screen it opens (the hub). */
    public static Activity login() throws Exception {
        // Set before the login screen is built; LoginTest expects this value in
        // LoginInfo.gStrDeviceID after login.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device01");
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        type(login, R.id.edt_SiteCode, SITE);
        type(login, R.id.edt_EmpCode, EMP);
        type(login, R.id.edt_Password, PASSWORD);
        click(login, R.id.btn_Login_Submit);
        return next(login);
    }

    /** The menu that the hub's tab with this tag ("New Entries" or "Edit Entries") runs. */
    public static Activity tab(Activity hub, String tag) throws Exception {
        TabHost tabHost = (TabHost) hub.findViewById(R.id.tabhost);
        // The tab's content intent is built as a separate activity, not as the instance hosted
        // inside the TabHost.
        return open(shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent());
    }

    /** Taps the tile of the hub's tab, picks the first batch in the batch list and returns the screen that opens. */
    public static Activity batchScreen(Activity hub, String tag, int tile) throws Exception {
        Activity menu = tab(hub, tag);
        click(menu, tile);
        Activity list = next(menu);
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.lvBatches);
        // Flat position 0 is the expanded group's header, so flat position 1 is its first child;
        // the screen that click starts is read from list by next after idle.
        lv.expandGroup(0);
        lv.performItemClick(null, 1, 0);
        idle();
        return next(list);
    }

    /** Builds the activity that the given one started last, or null. */
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // one started after it.
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? null : open(i);
    }

    public static Activity open(Intent i) throws Exception {
        // The intent must name a component. Passing it to buildActivity makes it the activity's
        // getIntent, and setup runs create, start and resume.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        idle();
        return a;
    }

    public static void click(Activity a, int id) {
        // Idling after the click lets AsyncTask work and posted UI updates finish before the
        // caller reads the screen.
        a.findViewById(id).performClick();
        idle();
    }

    /** Picks the offered item at pos as a tap on the drop-down does: the text is filled in, then the click is handled. */
    public static void choose(Activity a, int id, int pos) {
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
        ListView list = new ListView(a);
        list.setAdapter(v.getAdapter());
        // The false argument keeps setText from filtering the drop-down again; the position is
        // also passed as the row id.
        v.setText(list.getItemAtPosition(pos).toString(), false);
        v.getOnItemClickListener().onItemClick(list, null, pos, pos);
        idle();
    }

    /**
     * No idle and no click happen here; only what the field's own listeners do on setText takes
     * place.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs everything queued on the main thread (AsyncTask results included). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
