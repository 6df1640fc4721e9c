/*
 * Shows a batch report form. It removes the window title, inflates the report layout under its
 * header, and binds the batch number and created-on labels plus three quantity entry fields. Back
 * navigation opens SubScreen_Activity and finishes this screen.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.custom.baselibrary.DashBoardActivity;

import org.json.JSONObject;

public class BatchReportActivity extends DashBoardActivity {
    private JSONObject mJsnBatchDet;

    private TextView txt_CreatedOn, txt_BatchNo;

    private EditText edt_NoOfBlanksProduced, edt_GoodPartProduced, edt_RejectionLosses, edt_BlanksPendings;

    private Button btn_BatchReport_Submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws at this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_batch_report);
        setHeader(getString(R.string.title_activity_batch_report), true, true);

        txt_BatchNo = (TextView) findViewById(R.id.txt_BatchNo);
        txt_CreatedOn = (TextView) findViewById(R.id.txt_CreatedOn);

        edt_NoOfBlanksProduced = (EditText) findViewById(R.id.edt_NoOfBlanksProduced);
        edt_GoodPartProduced = (EditText) findViewById(R.id.edt_GoodPartProduced);
        edt_RejectionLosses = (EditText) findViewById(R.id.edt_RejectionLosses);


    }

    @Override
    public void onBackPressed() {
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }
}
