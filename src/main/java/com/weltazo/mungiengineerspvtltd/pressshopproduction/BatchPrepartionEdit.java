/*
 * Shows the batch preparation edit layout under its header; back navigation opens
 * SubScreen_Activity and closes this screen.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.custom.baselibrary.DashBoardActivity;

public class BatchPrepartionEdit extends DashBoardActivity {

    private Button btn_Edit1, btn_Edit2, btn_Edit3, btn_Edit4, btn_Edit5, btn_Edit6, btn_Edit7, btn_Edit8;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_prepartion_edit);
        setHeader(getString(R.string.activity_batch_Preparation_edit), true, true);


    }

    @Override
    public void onBackPressed() {
        // Starting the sub screen explicitly and finishing replaces the default back behaviour, so
        // this screen is not left on the back stack.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }
}
