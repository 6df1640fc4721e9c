/*
 * Hosts two tabs whose contents are whole activities, run by a LocalActivityManager that this
 * activity creates in onCreate. The hub then drives the manager through its own lifecycle
 * callbacks. onCreate must run first, because every later callback uses mlam.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.custom.baselibrary.DashBoardActivity;

/**
 * The hub every screen returns to: one tab runs the new-entries menu, the other the edit menu.
 */
public class SubScreen_Activity extends DashBoardActivity {

    LocalActivityManager mlam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sub_screen_);
        setHeader(getString(R.string.app_name), true, true);

        // dispatchCreate restores the embedded activities' state before tabHost.setup attaches the
        // manager, and addTab only works once setup has been called.
        mlam = new LocalActivityManager(this, false);
        TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
        mlam.dispatchCreate(savedInstanceState);
        tabHost.setup(mlam);

        // The tab tags are looked up through getSpecByTag by AppRun.tab and the tests, so renaming
        // them breaks those lookups.
        tabHost.addTab(tabHost.newTabSpec("New Entries").setIndicator("New Entries")
                .setContent(new Intent().setClass(this, SubMenuActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("Edit Entries").setIndicator("Edit Entries")
                .setContent(new Intent().setClass(this, EditMenuScreen_Activity.class)));
    }

    // The tab activities follow the hub: resumed, paused and destroyed with it.
    @Override
    protected void onResume() {
        super.onResume();
        mlam.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the tab activities whether this pause is final or only a temporary
        // one.
        mlam.dispatchPause(isFinishing());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mlam.dispatchDestroy(isFinishing());
    }

}
