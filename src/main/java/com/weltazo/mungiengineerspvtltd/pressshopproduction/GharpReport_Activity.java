/*
 * Shows its titled screen and replaces the default Back with a jump to the hub, finishing itself
 * so that it does not stay under the hub on the back stack.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.custom.baselibrary.DashBoardActivity;

/**
 * The graph report tile's screen: its title over an empty chart area; Back returns to the hub.
 */
public class GharpReport_Activity extends DashBoardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gharp_report_);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_activity_gharp_report_);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(GharpReport_Activity.this, SubScreen_Activity.class));
        finish();
    }
}
