/*
 * Lets a user revise a batch's hourly quantities: plan, achieved, rejected and additional blanks.
 * onCreate parses the batch JSON from the "JsnBatchDetails" Intent extra, fills six header labels,
 * and wires each edit icon to swap its read-only value for an input. The nested EndBatchData task
 * sends the batch ids with a running status to the web service and returns to SubScreen_Activity
 * on success. It reads mJsnBatchDet, so onCreate must run first.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;

import org.json.JSONObject;

public class BatchHourEdit extends DashBoardActivity {

    /**
     * Each label ending in "d" shows a current quantity and pairs with one EditText and one icon
     * of the same name stem.
     */
    private TextView txt_BatchNo, txt_ScheduleNo, txt_SchdDate, txt_PartNo, txt_PartDesc, txt_Operation, txt_IMEI,
            txt_PlanQtyd, txt_AchievedQtyd, txt_RejectedQtyd, txt_AdditionalBlanksd;
    private EditText edt_PlanQty, edt_AchievedQty, edt_RejectedQty, edt_AdditionalBlanks;
    private Button btn_BatchHourlyEdit_Submit;
    /**
     * Set in onCreate from the launching Intent and read again by EndBatchData for the ids.
     */
    private JSONObject mJsnBatchDet;
    private ImageView Img_PlanQty, Img_AchievedQty, Img_RejectedQty, Img_AdditionalBlanks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_hour_edit);
        setHeader(getString(R.string.activity_batch_hour_edit), true, true);

        try {
            final Intent intent = getIntent();

            // Invalid JSON throws here and skips straight to the catch, so no views are bound and
            // no listeners are attached.
            mJsnBatchDet = new JSONObject(intent.getStringExtra("JsnBatchDetails"));


            edt_PlanQty = (EditText) findViewById(R.id.edt_PlanQty);
            edt_AchievedQty = (EditText) findViewById(R.id.edt_AchievedQty);
            edt_RejectedQty = (EditText) findViewById(R.id.edt_RejectedQty);
            edt_AdditionalBlanks = (EditText) findViewById(R.id.edt_AdditionalBlanks);

            txt_PlanQtyd = (TextView) findViewById(R.id.txt_PlanQtyd);
            txt_AchievedQtyd = (TextView) findViewById(R.id.txt_AchievedQtyd);
            txt_RejectedQtyd = (TextView) findViewById(R.id.txt_RejectedQtyd);
            txt_AdditionalBlanksd = (TextView) findViewById(R.id.txt_AdditionalBlanksd);

            Img_PlanQty = (ImageView) findViewById(R.id.Img_PlanQty);
            Img_AchievedQty = (ImageView) findViewById(R.id.Img_AchievedQty);
            Img_RejectedQty = (ImageView) findViewById(R.id.Img_RejectedQty);
            Img_AdditionalBlanks = (ImageView) findViewById(R.id.Img_AdditionalBlanks);

            btn_BatchHourlyEdit_Submit = (Button) findViewById(R.id.btn_BatchHourlyEdit_Submit);
            txt_BatchNo = (TextView) findViewById(R.id.txt_BatchNo);
            txt_ScheduleNo = (TextView) findViewById(R.id.txt_ScheduleNo);
            txt_SchdDate = (TextView) findViewById(R.id.txt_SchdDate);
            txt_PartNo = (TextView) findViewById(R.id.txt_PartNo);
            txt_PartDesc = (TextView) findViewById(R.id.txt_PartDesc);
            txt_Operation = (TextView) findViewById(R.id.txt_Operation);


            // An empty object skips the labels. A missing key still throws and stops setup before
            // the icons get their listeners.
            if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
                txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
                txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
                txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
                txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
                txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
                txt_Operation.setText(mJsnBatchDet.getString("Operation"));
            }

            btn_BatchHourlyEdit_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Each edit icon swaps the read-only value for its editable field
            Img_PlanQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon hides itself too, so each swap happens once. No code in this class
                    // restores the read-only value.
                    edt_PlanQty.setVisibility(View.VISIBLE);
                    txt_PlanQtyd.setVisibility(View.GONE);
                    Img_PlanQty.setVisibility(View.GONE);
                }
            });

            Img_AchievedQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_AchievedQty.setVisibility(View.VISIBLE);
                    txt_AchievedQtyd.setVisibility(View.GONE);
                    Img_AchievedQty.setVisibility(View.GONE);
                }
            });

            Img_RejectedQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_RejectedQty.setVisibility(View.VISIBLE);
                    txt_RejectedQtyd.setVisibility(View.GONE);
                    Img_RejectedQty.setVisibility(View.GONE);
                }
            });

            Img_AdditionalBlanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_AdditionalBlanks.setVisibility(View.VISIBLE);
                    txt_AdditionalBlanksd.setVisibility(View.GONE);
                    Img_AdditionalBlanks.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            // Only reports the error; the screen stays up with just the views bound before the
            // failure.
            Toast.makeText(BatchHourEdit.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs a non-null string of at least two characters: "5" fails, "12" passes.
     */
    private boolean isValid(String pass) {
        return pass != null && pass.length() > 1;
    }

    @Override
    public void onBackPressed() {
        // Always opens the sub screen and finishes, rather than returning through the back stack.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }


    /**
     * Same three-phase flow as in the end-time screen: gather on the UI thread, call the service
     * in the background, then report and navigate on the UI thread.
     */
    private class EndBatchData extends AsyncTask<Void, Void, Void> {

        int lIntBatchId = 0;
        int lIntSchdBatchId = 0;
        String lStrStatus = "";
        String lStrBatchEndTime = "";
        /**
         * A non-null msg before the call marks a gathering error; afterwards it holds the server's
         * ErrorMessage. status stays null when the call or reply parsing fails.
         */
        String msg, status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Closed in onPostExecute, which runs after every path since doInBackground catches
            // its own exceptions.
            showProgressDialog(BatchHourEdit.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

            try {
                // Both ids arrive as strings. A non-numeric or missing value throws, and the error
                // is then shown and nothing is sent.
                lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
                lIntSchdBatchId = Integer.valueOf(mJsnBatchDet.getString("SchdBatchId"));

                // The status sent comes from a shared constant in GlVars.
                lStrStatus = GlVars.BATCH_STATUS_RUNNING;

            } catch (Exception ex) {
                ex.printStackTrace();
                msg = ex.toString();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (msg != null) { // onPreExecute failed: nothing is sent
                    return null;
                }
                // Names and values are parallel arrays, so index i in one must match index i in
                // the other.
                String lStrMethodName = "BatchDataStartBatchNewEntry";
                String[] lStrParams = new String[4];
                Object[] lObjParamVals = new Object[4];

                lStrParams[0] = "pIntBatchId";
                lStrParams[1] = "pDtmBatchStartTime";
                lStrParams[2] = "pStrStatus";
                lStrParams[3] = "pIntSchdBatchId";


                lObjParamVals[0] = lIntBatchId;
                // lStrBatchEndTime is not assigned anywhere in this class, so this slot carries
                // its initial empty string.
                lObjParamVals[1] = lStrBatchEndTime;
                lObjParamVals[2] = lStrStatus;
                lObjParamVals[3] = lIntSchdBatchId;

                // This is a blocking network call. Any exception here or while reading the reply
                // is only printed.
                JSONObject jsonOutput = WSPSAPI.Instance().InsertData(lStrMethodName, lStrParams, lObjParamVals);

                status = jsonOutput.getString("Status");

                // Either branch keeps the server's ErrorMessage for the toast; status alone
                // decides navigation.
                if (status.equalsIgnoreCase("Success")) {
                    msg = jsonOutput.getString("ErrorMessage");
                } else {
                    msg = jsonOutput.getString("ErrorMessage");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            Toast.makeText(BatchHourEdit.this, msg, Toast.LENGTH_LONG).show();

            // Navigation needs a non-empty status equal to "Success", ignoring case. Anything else
            // leaves the screen open.
            if (status != null && !status.equals("")) {
                if (status.equalsIgnoreCase("Success")) {
                    Intent iSubMenu = new Intent(BatchHourEdit.this, SubScreen_Activity.class);
                    startActivity(iSubMenu);
                    BatchHourEdit.this.finish();
                }
            }
        }
    }
}
