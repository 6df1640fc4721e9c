/*
 * Shows the Sharing screen: it sets the activity_sharing layout and a Sharing header through
 * DashBoardActivity, with no behaviour of its own.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.os.Bundle;

import com.custom.baselibrary.DashBoardActivity;

public class SharingActivity extends DashBoardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharing);
        setHeader("Sharing", true, true);

    }

}
