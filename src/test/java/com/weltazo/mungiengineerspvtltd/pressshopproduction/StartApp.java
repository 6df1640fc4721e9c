/*
 * Starts the stub, builds the launcher's login activity, prints the stub's port and then every
 * visible text on the screen, depth first. It then asserts that the login button is visible.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.baselibrary.LoginScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the launcher screen against the stub service, printed as it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        AppRun.start();
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        System.out.println("Service: 127.0.0.1:" + AppRun.stub.port() + " (stub)");
        print(login.getWindow().getDecorView());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_Login_Submit).getVisibility());
    }

    /**
     * An invisible or gone view hides its whole subtree. Empty text is printed as the hint in
     * brackets, and views with neither text nor hint, which give "[null]", are skipped.
     */
    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
            if (!s.equals("[null]")) System.out.println("  " + v.getClass().getSimpleName() + ": " + s);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
