/*
 * Lets a user revise a batch's end details. onCreate parses the batch JSON passed in the launching
 * Intent under "JsnBatchDetails" and fills six header labels from it. It also wires each edit icon
 * to hide itself and its read-only value and show the matching input. The nested EndBatchData task
 * reads the batch ids from that same JSON and the end time from its input, posts them with a
 * running status to the web service, and opens SubMenuActivity on success. onCreate must have run
 * first, since the task relies on mJsnBatchDet and edt_BatchEndTime being set there.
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

public class BatchEndTimeEdit extends DashBoardActivity {
    /**
     * Labels ending in "d" hold the current read-only values. Each pairs with one EditText and one
     * ImageView icon declared below, and the three are toggled together.
     */
    private TextView txt_BatchNo, txt_ScheduleNo, txt_SchdDate, txt_PartNo, txt_PartDesc, txt_Operation, txt_EmpCode,
            txt_IMEI, txt_BatchEndTime, txt_BatchEndTimed, txt_ToolUnloadTimeStart, txt_ToolUnloadTimeStartd,
            txt_ToolUnloadTimeEnd, txt_ToolUnloadTimeEndd, txt_MSEBEndReadingd,
            txt_BatchEndResonsd, txt_Remarkd, txt_BatchEndCreatedOn;

    private EditText edt_BatchEndTime, edt_ToolUnloadTimeStart, edt_ToolUnloadTimeEnd, edt_MSEBEndReading,
            edt_BatchEndResons, edt_Remark;

    private Button btn_BatchEndEdit_Submit;
    /**
     * Parsed once in onCreate, then read for the header labels and by EndBatchData for the ids it
     * sends.
     */
    private JSONObject mJsnBatchDet;
    private ImageView Img_BatchEnd, Img_ToolUnloadStartTime, Img_ToolUnloadEndTime, Img_MSEBEndReading,
            Img_BatchEndReasons, Img_Remarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_end_time_edit);

        setHeader(getString(R.string.activity_batch_end_time_edit), true, true);

        try {
            final Intent intent = getIntent();

            // Text that is not valid JSON makes the constructor throw and jumps straight to the
            // catch at the end, so none of the views below get bound or wired.
            mJsnBatchDet = new JSONObject(intent.getStringExtra("JsnBatchDetails"));

            edt_BatchEndTime = (EditText) findViewById(R.id.edt_BatchEndTime);
            edt_ToolUnloadTimeStart = (EditText) findViewById(R.id.edt_ToolUnloadTimeStart);
            edt_ToolUnloadTimeEnd = (EditText) findViewById(R.id.edt_ToolUnloadTimeEnd);
            edt_MSEBEndReading = (EditText) findViewById(R.id.edt_MSEBEndReading);
            edt_BatchEndResons = (EditText) findViewById(R.id.edt_BatchEndResons);
            edt_Remark = (EditText) findViewById(R.id.edt_Remark);

            Img_BatchEnd = (ImageView) findViewById(R.id.Img_BatchEnd);
            Img_ToolUnloadStartTime = (ImageView) findViewById(R.id.Img_ToolUnloadStartTime);
            Img_ToolUnloadEndTime = (ImageView) findViewById(R.id.Img_ToolUnloadEndTime);
            Img_MSEBEndReading = (ImageView) findViewById(R.id.Img_MSEBEndReading);
            Img_BatchEndReasons = (ImageView) findViewById(R.id.Img_BatchEndReasons);
            Img_Remarks = (ImageView) findViewById(R.id.Img_Remarks);


            txt_BatchEndTimed = (TextView) findViewById(R.id.txt_BatchEndTimed);
            txt_ToolUnloadTimeStartd = (TextView) findViewById(R.id.txt_ToolUnloadTimeStartd);
            txt_ToolUnloadTimeEndd = (TextView) findViewById(R.id.txt_ToolUnloadTimeEndd);
            txt_MSEBEndReadingd = (TextView) findViewById(R.id.txt_MSEBEndReadingd);
            txt_BatchEndResonsd = (TextView) findViewById(R.id.txt_BatchEndResonsd);
            txt_Remarkd = (TextView) findViewById(R.id.txt_Remarkd);


            btn_BatchEndEdit_Submit = (Button) findViewById(R.id.btn_BatchEndEdit_Submit);
            txt_BatchNo = (TextView) findViewById(R.id.txt_BatchNo);
            txt_ScheduleNo = (TextView) findViewById(R.id.txt_ScheduleNo);
            txt_SchdDate = (TextView) findViewById(R.id.txt_SchdDate);
            txt_PartNo = (TextView) findViewById(R.id.txt_PartNo);
            txt_PartDesc = (TextView) findViewById(R.id.txt_PartDesc);
            txt_Operation = (TextView) findViewById(R.id.txt_Operation);


            // The guard only skips an empty object. Each getString still throws if its key is
            // missing, and that aborts setup before any listener below is attached.
            if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
                txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
                txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
                txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
                txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
                txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
                txt_Operation.setText(mJsnBatchDet.getString("Operation"));
            }

            btn_BatchEndEdit_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Each edit icon swaps the read-only value for its editable field
            Img_BatchEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the icon as well makes the swap one-way. No code in this class shows
                    // the read-only value again, so the input stays open until the screen closes.
                    edt_BatchEndTime.setVisibility(View.VISIBLE);
                    txt_BatchEndTimed.setVisibility(View.GONE);
                    Img_BatchEnd.setVisibility(View.GONE);
                }
            });

            Img_ToolUnloadStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_ToolUnloadTimeStart.setVisibility(View.VISIBLE);
                    txt_ToolUnloadTimeStartd.setVisibility(View.GONE);
                    Img_ToolUnloadStartTime.setVisibility(View.GONE);
                }
            });

            Img_ToolUnloadEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_ToolUnloadTimeEnd.setVisibility(View.VISIBLE);
                    txt_ToolUnloadTimeEndd.setVisibility(View.GONE);
                    Img_ToolUnloadEndTime.setVisibility(View.GONE);
                }
            });

            Img_MSEBEndReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_MSEBEndReading.setVisibility(View.VISIBLE);
                    txt_MSEBEndReadingd.setVisibility(View.GONE);
                    Img_MSEBEndReading.setVisibility(View.GONE);
                }
            });

            Img_BatchEndReasons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_BatchEndResons.setVisibility(View.VISIBLE);
                    txt_BatchEndResonsd.setVisibility(View.GONE);
                    Img_BatchEndReasons.setVisibility(View.GONE);
                }
            });

            Img_Remarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_Remark.setVisibility(View.VISIBLE);
                    txt_Remarkd.setVisibility(View.GONE);
                    Img_Remarks.setVisibility(View.GONE);
                }
            });


        } catch (Exception e) {
            // Shows the exception text and leaves the screen open with whatever was bound before
            // the failure.
            Toast.makeText(BatchEndTimeEdit.this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only for a non-null string of two or more characters, e.g. "a" fails and "ab" passes.
     */
    private boolean isValid(String pass) {
        return pass != null && pass.length() > 1;
    }

    @Override
    public void onBackPressed() {
        // Opens the sub screen explicitly and finishes this one instead of relying on the default
        // back stack, so this screen is not kept behind it.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }


    /**
     * onPreExecute gathers values on the UI thread, doInBackground makes the blocking service
     * call, and onPostExecute reports back on the UI thread. The fields below carry values between
     * those phases.
     */
    private class EndBatchData extends AsyncTask<Void, Void, Void> {

        /**
         * These defaults stay if parsing in onPreExecute fails; its error is then shown and
         * nothing is sent.
         */
        int lIntBatchId = 0;
        int lIntSchdBatchId = 0;
        String lStrStatus = "";
        String lStrBatchEndTime = "";
        /**
         * msg doubles as an error flag: non-null after onPreExecute means gathering failed, and
         * after the call it holds the server's ErrorMessage. status stays null if the call or its
         * parsing throws.
         */
        String msg, status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is closed in onPostExecute. That runs after every path, because
            // doInBackground catches its own exceptions and returns normally.
            showProgressDialog(BatchEndTimeEdit.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

            try {
                // Ids arrive as strings and are parsed, e.g. "42" becomes 42. A missing key or
                // non-numeric text throws and lands in the catch.
                lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
                lIntSchdBatchId = Integer.valueOf(mJsnBatchDet.getString("SchdBatchId"));
                // Read here because onPreExecute runs on the UI thread, and views should not be
                // touched from doInBackground.
                lStrBatchEndTime = edt_BatchEndTime.getText().toString();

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
                // Names and values are parallel arrays: entry i of one pairs with entry i of the
                // other, so both must be kept in the same order.
                String lStrMethodName = "BatchDataStartBatchNewEntry";
                String[] lStrParams = new String[4];
                Object[] lObjParamVals = new Object[4];

                lStrParams[0] = "pIntBatchId";
                lStrParams[1] = "pDtmBatchStartTime";
                lStrParams[2] = "pStrStatus";
                lStrParams[3] = "pIntSchdBatchId";


                lObjParamVals[0] = lIntBatchId;
                // The end time goes in exactly as typed, with no format check in this class.
                lObjParamVals[1] = lStrBatchEndTime;
                lObjParamVals[2] = lStrStatus;
                lObjParamVals[3] = lIntSchdBatchId;

                // This is a blocking network call, so it belongs in doInBackground. Any exception
                // here or while reading the reply is only printed, leaving status null or msg
                // unset.
                JSONObject jsonOutput = WSPSAPI.Instance().InsertData(lStrMethodName, lStrParams, lObjParamVals);

                status = jsonOutput.getString("Status");

                // Both branches store ErrorMessage, so the toast shows the server's text either
                // way and status alone decides navigation.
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
            Toast.makeText(BatchEndTimeEdit.this, msg, Toast.LENGTH_LONG).show();

            // A null or empty status means no reply was read. The compare ignores case, so
            // "SUCCESS" also navigates, and any other value keeps the screen open for another try.
            if (status != null && !status.equals("")) {
                if (status.equalsIgnoreCase("Success")) {
                    // Success goes to SubMenuActivity, whereas back goes to SubScreen_Activity.
                    Intent iSubMenu = new Intent(BatchEndTimeEdit.this, SubMenuActivity.class);
                    startActivity(iSubMenu);
                    BatchEndTimeEdit.this.finish();
                }
            }
        }
    }

}
