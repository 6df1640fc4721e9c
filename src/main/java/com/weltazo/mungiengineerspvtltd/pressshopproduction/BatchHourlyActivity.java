/*
 * Records one hour of press-shop output for a batch, either as a new entry or, when the InEditMode
 * extra is true, as a correction of an hour already entered. onCreate parses the batch from the
 * JsnBatchDetails extra and makes synchronous WSPSAPI calls on the main thread: one for input
 * stock, one for the next production hour (or, in edit mode, the list of entered hours), and one
 * for the running batch totals. It then starts GetBoxesForWeltaZo, which in edit mode chains into
 * IsBoxesReceived. Scanned QR box numbers come back through onActivityResult. Each one is matched
 * against the fetched box list, its issue quantity is added to a running total kept in the session
 * under Qty, and it is queued in jsonArraySubmitList. Focus handlers recompute strokes and the
 * balance and completion estimate, and the submit button validates the quantities before
 * HourlyBatchData posts the hour with the queued boxes.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomEditText;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;
import com.local.database.scanboxes.SystemSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across callbacks. mJsnNextHP must be non-empty before submit proceeds, and
 * jsonResultOutput must be filled by GetBoxesForWeltaZo before a scan can match a box. The
 * old-value strings on the achieved and rejected fields record what CalculateEstimatePeriod has
 * already applied to mDecBalance.
 */
public class BatchHourlyActivity extends DashBoardActivity  {

    /**
     * Supplies the device date-time string stamped as CreatedOn on submit.
     */
    private Commons common;
    private CustomButton btn_BatchHourly_Rejection, btn_BatchHourly_Losses, btn_BatchHourly_Submit,btn_QRCodeScan,btn_Non_Production_Hours,btn_BatchHour_Edit;
    private CustomEditText edt_AchievedQty, edt_RejectedQty, edt_AdditionalBlanks,edt_Strokes,edt_inputrejectionqty;
    /**
     * Intent action answered by an installed barcode scanner app; onActivityResult reads the
     * scanned text from its SCAN_RESULT extra.
     */
    static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private CustomText edt_PlanQty;
    private CustomText txt_BatchNo,txt_ScheduleNo,txt_SchdDate,txt_PartNo,txt_PartDesc,txt_Operation,txt_ScheduleQty,
            txt_ProductionQty,txt_RejectionQty,txt_BalanceQty,txt_EstimatePeriod,txt_Estimate_Completion,txt_input_stock,txt_EmpCode,
            txt_Nexthourly,txt_IMEI,txt_input_stock_from_store;
    /**
     * First ten characters of the next hour's HPEntryTime, shown as the schedule date; set only in
     * new-entry mode.
     */
    public  String mStrProdDate;
    /**
     * BoxNo of the most recently matched scan, copied into that scan's submit entry.
     */
    String lStrFinalBoxNo;
    private CustomText txt_BatchHourCreatedOn;
     /**
      * Holds the running scanned quantity under the key Qty across scans; onCreate clears it so
      * every visit starts from no boxes.
      */
     SystemSession  session;

    /**
     * mJsnBatchDet is the batch parsed from the extra. mJsnNextHP carries at least HPEntryTime for
     * the hour being entered, and its being non-empty is what lets submit go ahead. mJsnHPDet is
     * the full row of the hour picked in edit mode, whose old quantities are subtracted on submit.
     */
    private JSONObject mJsnBatchDet, mJsnNextHP, mJsnHPDet;
    private cCtrlAutoTextView edt_Prod_Hour;
    /**
     * Parallel edit-mode lists: index i of mArrProdHour is the label shown in the dropdown, and
     * index i of mArrProdHourTime is the HPEntryTime used to find that row in mDctProdHourDet.
     */
    private ArrayList<String> mArrProdHour, mArrProdHourTime;
    /**
     * Edit-mode hour rows keyed by HPEntryTime; a repeated HPEntryTime keeps only the last row
     * here while both lists still hold both entries.
     */
    private HashMap<String, JSONObject> mDctProdHourDet;

    /**
     * Full HPEntryTime of the next hour, passed to the rejection entry screen.
     */
    private String mStrProdDateTime;

    /**
     * mDecBalance starts as the server's BalQty, and each CalculateEstimatePeriod call lowers it
     * by the net production added since the previous call. The stroke rates drive both the plan
     * quantity and the time estimate; all stay 0 when the totals call fails.
     */
    private double mDecBalance = 0, mDecBalStrokes = 0, mDecStrokesPerQty = 0, mDecStrokesPerHr = 0, mDecInputStock = 0;
    /**
     * Chooses between fetching the next hour and listing entered hours, and changes how scans fill
     * the input field and how submit quantities are sent.
     */
    private boolean mBlIsEditMode = false;
    /**
     * BatchId of the batch, used as the BatchId of edit-mode box entries and as the parameter of
     * IsBoxesReceived.
     */
    private int mIntBatchId = 0;

    /***********Variable Declaration**********/
    private DataBase db;
    /**
     * Box numbers already scanned on this screen, including ones that matched no box, used to
     * refuse a repeat scan.
     */
    private ArrayList<String> mScanBoxes;
    private String mStrWorkStation;
    /**
     * jsonArraySubmitList gets one entry per matched scan and is sent as pStrJSONBoxReceived on
     * submit; jsonArrResult is the Data array of the box list at the latest scan.
     */
    JSONArray jsonArrResult,jsonArraySubmitList;
    /**
     * jsonResultOutput is the full GetBoxesForWeltaZo reply that scans are matched against;
     * EditjsonResultOutput is the IsBoxesReceived reply.
     */
    JSONObject jsonResultOutput,EditjsonResultOutput;
    /**
     * 1 means the current scan has not matched a box; each scan resets it to 1 and a match sets it
     * to 0.
     */
    int flag = 1;
    /**
     * IntGetTempQty is the session's scanned total as read at the start of a scan, 0 when the
     * session holds an empty string.
     */
    int EdtFlag = 0;int IntGetTempQty = 0;
    /**
     * Ids of the last matched box, and mIntScannedQty, the running scanned total after that box.
     */
    int IntTrnIssueId = 0,IntIssueQty=0,mIntScannedQty = 0;
    /**
     * IntOldInputQTTY is the InputQty of the hour picked in edit mode, added to the scanned total
     * for display.
     */
    int InSiteId = 0,IntOldInputQTTY = 0;
    /**
     * BoxReceived of the last row returned by IsBoxesReceived; above zero it keeps the input field
     * locked after an edit-mode scan.
     */
    int IntBoxReceived = 0;
    /**
     * Records the box number of each matched scan.
     */
    private ArrayList<String> mListOfBoxes;
    /**
     * lStrErrorMessage carries a failed submit's server message into ErrorDailogMessage, whose
     * title is mStrInputItemDesc.
     */
    String lStrErrorMessage = "",mStrInputItemDesc = "";


    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // The whole load runs in one try block, so any failure, such as a missing key in the batch
        // JSON, skips the rest of that block and only prints the stack trace. The QR, rejection
        // and losses listeners are attached after the block.
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_batch_hourly);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//to fix the orientation

        mScanBoxes = new ArrayList();

        jsonArraySubmitList = new JSONArray();
        mListOfBoxes = new ArrayList<String>();

        try {
            // permitAll lifts every StrictMode thread-policy check on the main thread, where the
            // WSPSAPI calls below run and return their replies directly.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Intent i = getIntent();
            session = new SystemSession(this);

            // reset the accumulated scanned quantity
            session.addData("Qty", "");
            // Text that is not a JSON object throws here, and the rest of the block is skipped.
            mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));
            if (i.hasExtra("InEditMode")) {
                mBlIsEditMode = i.getBooleanExtra("InEditMode", false);
            }
            String lStrHeader = getString(R.string.title_activity_batch_hourly);
            if (mBlIsEditMode) {
                lStrHeader += " (Edit)";
            }
            setHeader(lStrHeader, true, true);

            common = new Commons(this);
            edt_PlanQty = (CustomText) findViewById(R.id.edt_PlanQty);
            edt_Prod_Hour = (cCtrlAutoTextView) findViewById(R.id.edt_prod_hour);
            edt_AchievedQty = (CustomEditText) findViewById(R.id.edt_AchievedQty);
            edt_RejectedQty = (CustomEditText) findViewById(R.id.edt_RejectedQty);
            edt_AdditionalBlanks = (CustomEditText) findViewById(R.id.edt_AdditionalBlanks);
            edt_inputrejectionqty = (CustomEditText) findViewById(R.id.edt_inputrejectionqty);
            edt_Strokes = (CustomEditText)findViewById(R.id.edt_Strokes);

            txt_BatchNo = (CustomText) findViewById(R.id.txt_BatchNo);
            txt_ScheduleNo = (CustomText) findViewById(R.id.txt_ScheduleNo);
            txt_SchdDate = (CustomText) findViewById(R.id.txt_SchdDate);
            txt_PartNo = (CustomText) findViewById(R.id.txt_PartNo);
            txt_PartDesc = (CustomText) findViewById(R.id.txt_PartDesc);
            txt_Operation = (CustomText) findViewById(R.id.txt_Operation);
            txt_ScheduleQty = (CustomText) findViewById(R.id.txt_schduledqty);
            txt_ProductionQty = (CustomText) findViewById(R.id.txt_prdfar);
            txt_RejectionQty = (CustomText) findViewById(R.id.txt_RejectionQtySoFar);
            txt_BalanceQty = (CustomText) findViewById(R.id.txt_balance);
            txt_EstimatePeriod = (CustomText) findViewById(R.id.txt_estmtdperiod);
            txt_Estimate_Completion = (CustomText) findViewById(R.id.txt_estcompletion);
            txt_Nexthourly = (CustomText) findViewById(R.id.txt_Nexthourly);
            txt_input_stock = (CustomText) findViewById(R.id.txt_input_stock);
            txt_input_stock_from_store = (CustomText) findViewById(R.id.txt_input_stock_from_store);
            txt_BatchHourCreatedOn = (CustomText) findViewById(R.id.txt_BatchHourCreatedOn);
            btn_BatchHourly_Rejection = (CustomButton) findViewById(R.id.btn_BatchHourly_Rejection);
            btn_BatchHourly_Losses = (CustomButton) findViewById(R.id.btn_BatchHourly_Losses);
            btn_BatchHourly_Submit = (CustomButton) findViewById(R.id.btn_BatchHourly_Submit);
            btn_QRCodeScan = (CustomButton) findViewById(R.id.btn_QRCodeScan);
            btn_Non_Production_Hours = (CustomButton)findViewById(R.id.btn_Non_Production_Hours);
            btn_BatchHour_Edit = (CustomButton) findViewById(R.id.btn_BatchHour_Edit);
            txt_EmpCode = (CustomText) findViewById(R.id.txt_EmpCode);
            txt_IMEI = (CustomText) findViewById(R.id.txt_IMEI);
            db = new DataBase(this);


            // The submit handler runs SubmitStrokes first, so the strokes field follows the
            // achieved quantity even when a check below stops the submit.
            btn_BatchHourly_Submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubmitStrokes();


                    // CheckMandatory gets the layout and scroll view ids; the quantities are
                    // compared only when it returns true.
                    if (CheckMandatory(R.layout.activity_batch_hourly, R.id.svBatchHour)) {
                        int lIntPlannedQty = 0, lIntAchievedQty = 0, lIntRejectedQty = 0, lIntAdditionalBlanks = 0, lIntinputrejectionqty = 0;

                        // Blank fields stay 0. A non-numeric field throws NumberFormatException,
                        // which is swallowed here, so that field and every field after it in this
                        // order stay 0 for the checks.
                        try {


                            if (edt_PlanQty.getText().toString().trim().length() > 0) {
                                lIntPlannedQty = Integer.valueOf(edt_PlanQty.getText().toString());
                            }
                            if (edt_AchievedQty.getText().toString().trim().length() > 0) {
                                lIntAchievedQty = Integer.valueOf(edt_AchievedQty.getText().toString());
                            }
                            if (edt_RejectedQty.getText().toString().trim().length() > 0) {
                                lIntRejectedQty = Integer.valueOf(edt_RejectedQty.getText().toString());
                            }
                            if (edt_AdditionalBlanks.getText().toString().trim().length() > 0) {
                                lIntAdditionalBlanks = Integer.valueOf(edt_AdditionalBlanks.getText().toString());
                            }
                            if (edt_inputrejectionqty.getText().toString().trim().length() > 0) {
                                lIntinputrejectionqty = Integer.valueOf(edt_inputrejectionqty.getText().toString());
                            }
                        } catch (NumberFormatException e) {
                        }


                        // Example: achieved 40 with rejected 45 shows the alert and moves focus to
                        // the rejected field; equal values pass.
                        if (lIntRejectedQty > lIntAchievedQty) {
                            showAlertDialog(BatchHourlyActivity.this, "Wrong Rejected Qty", "Rejected Qty Cannot be Greater Than Achieved Qty", false);
                            edt_RejectedQty.requestFocus();
                        } else if (lIntinputrejectionqty > lIntAdditionalBlanks) {
                            showAlertDialog(BatchHourlyActivity.this, "Wrong Rejection Qty", "Input Rejection Qty Cannot be Greater Than Additional Blanks", false);
                            edt_inputrejectionqty.requestFocus();
                        } else if (mJsnNextHP != null && mJsnNextHP.length() > 0) {

                            // The task reads the fields again itself, in onPreExecute.
                            new HourlyBatchData().execute();


                        }
                        else {
                            Toast.makeText(BatchHourlyActivity.this, "Invalid Production Time ", Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            });

            // Reset before the lookup, so a failed stock call leaves 0, which
            // CalculateEstimatePeriod then writes into the stock label.
            mDecInputStock = 0;
            if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
                txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
                txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
                txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
                txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
                txt_Operation.setText(mJsnBatchDet.getString("Operation"));
                mStrInputItemDesc = mJsnBatchDet.getString("InputItemDesc");


                int lIntBatchId = mIntBatchId = mJsnBatchDet.getInt("BatchId");
                // The InputStockFromStore value doubles as the store code for the stock query,
                // while the totals call below uses WorkStation instead.
                mStrWorkStation = mJsnBatchDet.getString("InputStockFromStore");

                String[] lStrParams = {"pStrStoreCode", "pStrItemCode"};
                Object[] lObjParamVals = new Object[2];
                lObjParamVals[0] = mStrWorkStation;
                lObjParamVals[1] = mJsnBatchDet.getString("InputItemCode");
               JSONObject lJsnIStk = WSPSAPI.Instance().GetData("GetItemClosingStock", lStrParams, lObjParamVals);
                // On any status other than Success both stock labels are left unset.
                if ("Success".equalsIgnoreCase(lJsnIStk.getString("Status"))) {
                    JSONArray lJsnIStkArr = lJsnIStk.getJSONArray("Data");
                    // Only the first row's Qty is used; an empty Data array leaves the stock at 0.
                    mDecInputStock = lJsnIStkArr.length() > 0 ? lJsnIStkArr.getJSONObject(0).getDouble("Qty") : 0;
                    txt_input_stock.setText(String.valueOf(mDecInputStock));

                    txt_input_stock_from_store.setText(mJsnBatchDet.getString("InputStockFromStore"));
                }

                // New-entry mode asks the server for the next hour to record; edit mode lists
                // hours already entered so one of them can be corrected.
                if (!mBlIsEditMode) {
                    JSONObject lJsnHPRet = WSPSAPI.Instance().GetData("GetNextHourProductionTime", "pIntBatchId", lIntBatchId);
                    if ("Success".equalsIgnoreCase(lJsnHPRet.getString("Status"))) {
                        JSONArray lJsnArr = lJsnHPRet.getJSONArray("Data");
                        if (lJsnArr != null && lJsnArr.length() > 0) {
                            mJsnNextHP = lJsnArr.getJSONObject(0);


                            txt_Nexthourly.setText(mJsnNextHP.getString("HPEntry"));

                            // HPEntryTime is kept whole for submit and for the rejection screen,
                            // while its first ten characters become the displayed date; a value
                            // shorter than ten characters throws and ends the block.
                            mStrProdDate = mJsnNextHP.getString("HPEntryTime");
                            mStrProdDateTime = mStrProdDate;
                            mStrProdDate = mStrProdDate.substring(0, 10);
                            txt_SchdDate.setText(mStrProdDate);
                        }
                    }
                } else {
                    // Edit mode replaces the fixed next-hour label with a dropdown of the entered
                    // hours.
                    txt_Nexthourly.setVisibility(View.GONE);
                    edt_Prod_Hour.setVisibility(View.VISIBLE);

                    mDctProdHourDet = new HashMap<String, JSONObject>();
                    mArrProdHour = new ArrayList<String>();
                    mArrProdHourTime = new ArrayList<String>();

                    JSONObject lJsnHPDet = WSPSAPI.Instance().GetData("GetBatchHourProductionUpdateSelect", "pIntBatchId", lIntBatchId);
                    if ("Success".equalsIgnoreCase(lJsnHPDet.getString("Status"))) {

                        JSONArray lJsnArr = lJsnHPDet.getJSONArray("Data");
                        if (lJsnArr != null && lJsnArr.length() > 0) {
                            for (int j = 0; j < lJsnArr.length(); j++) {
                                JSONObject lJsn = lJsnArr.getJSONObject(j);
                                // Each label is the first ten characters of HPEntryTime, a space,
                                // then HPEntry, so the same hour on two days gets two distinct
                                // labels.
                                String dt = lJsn.getString("HPEntryTime").substring(0, 10) + " " + lJsn.getString("HPEntry");
                                mArrProdHour.add(dt);
                                mArrProdHourTime.add(lJsn.getString("HPEntryTime"));
                                mDctProdHourDet.put(lJsn.getString("HPEntryTime"), lJsn);
                            }
                        }
                        edt_Prod_Hour.setAdapter(this, android.R.layout.simple_spinner_dropdown_item, mArrProdHour);
                        // An hour is picked automatically only when the control already shows text
                        // and exactly one hour came back; position 0 is passed, and the view id
                        // goes in the id argument.
                        if (edt_Prod_Hour.getText().length() > 0) {
                            if (mArrProdHour.size() == 1) {
                                ProductionHourOnItemClick(edt_Prod_Hour, 0, R.id.edt_prod_hour);
                            }
                        }

                        // Rejection, losses and their layout are hidden in edit mode.
                        LinearLayout lyt_HP_Hour = (LinearLayout)findViewById(R.id.lyt_HPRejLosses);
                        lyt_HP_Hour.setVisibility(View.GONE);
                        btn_BatchHourly_Losses.setVisibility(View.GONE);
                        btn_BatchHourly_Rejection.setVisibility(View.GONE);
                    }
                }
            }

            // Running batch totals: the first Data row supplies the balance, the stroke rates, and
            // the scheduled, produced and rejected quantities shown on the screen.
            String[] lStrParams = {"pIntBatchId", "pStrStoreCode", "pStrItemCode", "pStrOprCode", "pStrMachineCode"};
            Object[] lObjParamVals = new Object[5];
            // BatchId is read as a string and parsed, so a non-numeric value throws and ends the
            // block.
            lObjParamVals[0] = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
            lObjParamVals[1] = mJsnBatchDet.getString("WorkStation");
            lObjParamVals[2] = mJsnBatchDet.getString("OPItemCode");
            lObjParamVals[3] = mJsnBatchDet.getString("Operation");
            lObjParamVals[4] = mJsnBatchDet.getString("MachineName");

            JSONObject lJsnRpt = WSPSAPI.Instance().GetData("GetBatchProductionNew", lStrParams, lObjParamVals);

            if (lJsnRpt != null && lJsnRpt.length() > 0) {
                String lStrStatus = lJsnRpt.getString("Status");

                if (lStrStatus.equalsIgnoreCase("Success")) {
                    JSONArray jsnArr = lJsnRpt.getJSONArray("Data");
                    if (jsnArr != null && jsnArr.length() > 0) {
                        JSONObject lJsn = jsnArr.getJSONObject(0);
                        mDecBalance = lJsn.getDouble("BalQty");
                        mDecBalStrokes = lJsn.getDouble("BalStrokes");
                        mDecStrokesPerQty = lJsn.getDouble("StrokesPerQty");
                        mDecStrokesPerHr = lJsn.getDouble("StrokesPerHr");

                        // These are doubles; the screen shows them with a
                        // decimal part.
                        double lDecSchdQty = lJsn.getDouble("SchdQty");
                        double lDecProdQty = lJsn.getDouble("ProdQty");
                        double lDecRejQty = lJsn.getDouble("RejQty");

                        txt_ScheduleQty.setText(String.valueOf(lDecSchdQty));
                        txt_ProductionQty.setText(String.valueOf(lDecProdQty));
                        txt_RejectionQty.setText(String.valueOf(lDecRejQty));
                        txt_BalanceQty.setText(String.valueOf(mDecBalance));

                        // Passing true sets the completion estimate's starting point back one hour
                        // from now.
                        CalculateEstimatePeriod(true);

                        // The plan quantity is the pieces one hour of strokes yields, cut to an
                        // integer: 120 strokes per hour at 2 per piece gives 60, and 100 at 3
                        // gives 33. It stays blank when either rate is 0.
                        if (mDecStrokesPerQty > 0 && mDecStrokesPerHr > 0) {
                            double lDecPlanQty = mDecStrokesPerHr / mDecStrokesPerQty;
                            edt_PlanQty.setText(String.valueOf((int) lDecPlanQty));
                        }


                    }
                }
            }
            // Opens NonProductionHoursActivity with the batch JSON and FrstVar 1, leaving this
            // screen on the stack.
            btn_Non_Production_Hours.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    String lStrVariable = "1";
                    Intent i = new Intent(BatchHourlyActivity.this, NonProductionHoursActivity.class);
                    i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
                    i.putExtra("FrstVar",lStrVariable);
                    startActivity(i);
                }
            });

            btn_BatchHour_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces this screen with BatchHourEdit; finish keeps this screen off the
                    // back stack, and CLEAR_TOP drops any activities above an existing
                    // BatchHourEdit instance.
                    Intent i = new Intent(BatchHourlyActivity.this, BatchHourEdit.class);
                    i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addCategory(Intent.CATEGORY_HOME);
                    startActivity(i);
                    finish();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Started after the synchronous load; its reply has to arrive before any scan can match a
        // box.
        new GetBoxesForWeltaZo().execute();

        /***************************** Scan Qr Butten ****************************************/
        btn_QRCodeScan.setOnClickListener(new View.OnClickListener() {

           public void onClick(View v) {
               try {
                   // Request code 0 is the one onActivityResult checks for; the SCAN_MODE extra
                   // asks the scanner to read QR codes.
                   Intent intent = new Intent(ACTION_SCAN);
                   intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                   startActivityForResult(intent, 0);

               } catch (ActivityNotFoundException anfe) {
                   // No activity answers the SCAN action, so the user is offered a store search
                   // for the scanner package.
                   showDialog(BatchHourlyActivity.this, "No Scanner Found", "Download a scanner code activity?", "Yes", "No").show();
               }
           }

                 // Builds and shows a Yes/No dialog. Yes opens a market search URI, and if no app
                 // can handle that URI the exception is dropped and nothing happens; No only
                 // closes the dialog.
                 private AlertDialog showDialog(final Activity act, CharSequence title, CharSequence message, CharSequence buttonYes, CharSequence buttonNo){
                        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(act);
                        downloadDialog.setTitle(title);
                        downloadDialog.setMessage(message);

                    downloadDialog.setPositiveButton(buttonYes, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialogInterface, int i) {
                            Uri uri = Uri.parse("market://search?q=pname:"+"com.google.zxing.client.android");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            try
                            {
                                act.startActivity(intent);
                            }
                             catch (ActivityNotFoundException anfe) {
                             }
                             }
                    });

                    downloadDialog.setNegativeButton(buttonNo, new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialogInterface, int i) {
                               }
                        });
                        return downloadDialog.show();
                    }

        });
        /***************************end Qr ********************************************/


        btn_BatchHourly_Rejection.setOnClickListener(new View.OnClickListener() {
            // Passes Variable 1, the batch JSON and the full production hour time;
            // mStrProdDateTime stays null unless the next hour loaded.
            String lStrVariable = "1";

            public void onClick(View view) {
                Intent i = new Intent(BatchHourlyActivity.this, RejectionEntryActivity.class);
                i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
                i.putExtra("ProdDateTime", mStrProdDateTime);
                i.putExtra("Variable",lStrVariable);
                startActivity(i);
            }
        });
        btn_BatchHourly_Losses.setOnClickListener(new View.OnClickListener() {

            // Opens LossesEntryActivity with the batch JSON and FrstVar 1, leaving this screen on
            // the stack.
            public void onClick(View view) {
                String lStrVariable = "1";
                Intent i = new Intent(BatchHourlyActivity.this, LossesEntryActivity.class);
                i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
                i.putExtra("FrstVar",lStrVariable);
                startActivity(i);
            }
        });
        /****************End Losses **********************/
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // Only request code 0 with RESULT_OK is handled, so a cancelled scan does nothing. A scan
        // is accepted when its box number is new on this screen and matches a row of the box list.
        // Its issue quantity is then added to the session total and an entry is queued for submit.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");


                Log.d("Scan Result",contents);
                // The box number is the first seven characters of the scan result. A shorter
                // result is taken whole, and matches no box.
                String lStrBoxNo = contents.substring(0,Math.min(7, contents.length()));
                // The session holds the text of the last total; an empty string means no box has
                // been added since onCreate.
                String lStrGetQty = session.getData("Qty");
                if(lStrGetQty.equalsIgnoreCase("")) {
                    IntGetTempQty = 0;
                }else{
                    IntGetTempQty = Integer.parseInt(lStrGetQty);
                }

// Handle successful scan

                /*********************Check of box is scaned more than once - start ******************/

                if(lStrBoxNo.equalsIgnoreCase("Select BoxNo"))
                {

                }else {
                    // not found until a matching box is seen in this scan
                    flag = 1;
                    // If the box list has not arrived, reading the null reply throws, the catch
                    // below prints it, and flag stays 1, so the not-found alert appears.
                    try {
                        // jsonResultOutput is filled by GetBoxesForWeltaZo, started in onCreate.
                        if ("Success".equalsIgnoreCase(jsonResultOutput.getString("Status"))) {

                            // The number is recorded before the box list is searched, so a number
                            // that matched nothing is also refused on a later scan.
                            if(mScanBoxes.contains(lStrBoxNo))
                            {
                                Toast.makeText(getApplication(), "This Box is already scanned for this batch", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mScanBoxes.add(lStrBoxNo);

                            jsonArrResult = jsonResultOutput.getJSONArray("Data");
                            if (jsonArrResult != null && jsonArrResult.length() > 0) {
                                // Every row whose BoxNo equals the scanned number, ignoring case,
                                // is applied.
                                for (int j = 0; j < jsonArrResult.length(); j++) {
                                    JSONObject lJsn = jsonArrResult.getJSONObject(j);
                                    String BoxNo = lJsn.getString("BoxNo");
                                    if (BoxNo.equalsIgnoreCase(lStrBoxNo)) {
                                        IntTrnIssueId = lJsn.getInt("TrnIssueId");
                                        InSiteId = lJsn.getInt("SiteId");
                                        lStrFinalBoxNo = lJsn.getString("BoxNo");
                                        int IntIssueQty = lJsn.getInt("IssueQty");
                                        edt_AdditionalBlanks.setEnabled(false);
                                        mListOfBoxes.add(lJsn.getString("BoxNo"));
                                        // Example: a session total of 30 and an IssueQty of 20
                                        // give 50, which is stored back so the next scan starts
                                        // from it.
                                        mIntScannedQty = IntGetTempQty + IntIssueQty;
                                        session.addData("Qty", String.valueOf(mIntScannedQty));
                                        if (!mBlIsEditMode) {
                                            // In new-entry mode the box entry carries BatchId 0,
                                            // and the additional blanks field shows the scanned
                                            // total and is locked against typing.
                                            JSONObject lJsonNewSubmit = new JSONObject();
                                            lJsonNewSubmit.put("SiteId", InSiteId);
                                            lJsonNewSubmit.put("BatchId", 0);
                                            lJsonNewSubmit.put("BoxNo", lStrFinalBoxNo);
                                            lJsonNewSubmit.put("TrnIssueId", IntTrnIssueId);
                                            jsonArraySubmitList.put(lJsonNewSubmit);
                                            edt_AdditionalBlanks.setText(String.valueOf(mIntScannedQty));
                                            edt_AdditionalBlanks.setFocusable(false);
                                            edt_AdditionalBlanks.setFocusableInTouchMode(false);
                                            edt_AdditionalBlanks.setClickable(false);
                                            edt_AdditionalBlanks.setEnabled(false);

                                        } else {
                                            JSONObject lJsonNewSubmit = new JSONObject();
                                            lJsonNewSubmit.put("SiteId", InSiteId);
                                            lJsonNewSubmit.put("BatchId", mIntBatchId);
                                            lJsonNewSubmit.put("BoxNo", lStrFinalBoxNo);
                                            lJsonNewSubmit.put("TrnIssueId", IntTrnIssueId);
                                            jsonArraySubmitList.put(lJsonNewSubmit);
                                            // In edit mode each scan shows the hour's original
                                            // input plus the running session total of the scanned
                                            // boxes. For example, an old input of 40 and boxes of
                                            // 30 and 20 show 90.
                                            int IntAddQty = IntOldInputQTTY + mIntScannedQty;
                                            edt_AdditionalBlanks.setText(String.valueOf(IntAddQty));
                                            edt_AdditionalBlanks.setEnabled(false);
                                            // If IsBoxesReceived reported received boxes, the
                                            // field stays disabled; otherwise it is turned back on
                                            // for typing after showing the total.
                                            if (IntBoxReceived > 0) {
                                                edt_AdditionalBlanks.setText(String.valueOf(IntAddQty));
                                            } else {
                                                edt_AdditionalBlanks.setEnabled(true);
                                                edt_AdditionalBlanks.setFocusable(true);
                                                edt_AdditionalBlanks.setFocusableInTouchMode(true);
                                                edt_AdditionalBlanks.setClickable(true);
                                            }
                                        }
                                        // Marks this scan as matched so the not-found alert below
                                        // is skipped.
                                        flag = 0;

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any scan that reached the lookup without a match, including one whose
                    // processing threw, ends here with both a toast and a dialog.
                    if (flag == 1) {
                        Toast.makeText(BatchHourlyActivity.this, "Scanned Box No Dosen't Exist", Toast.LENGTH_LONG).show();
                        WrongResultAlert();
                    }

                }
            }
        }
    }
    /**
     * Shows the failed-scan dialog; both buttons only close it.
     */
    public void WrongResultAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BatchHourlyActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("Wrong Code");

        // Setting Dialog Message
        alertDialog.setMessage("Scanned Box No Doesn't Exist ");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.fail);

        // Setting Positive "Ok" Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Shows a success dialog whose buttons only close it.
     */
    public void RightResultAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(BatchHourlyActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("Right Code");

        // Setting Dialog Message
        alertDialog.setMessage("Succesfully Scaned");

        // Setting Icon to Dialog
        alertDialog.setIcon(R.drawable.success);

        // Setting Positive "Ok" Button
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        // Setting Negative "Cancel" Button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Loads one entered hour into the fields for editing. position indexes mArrProdHourTime, whose
     * HPEntryTime finds the full row in mDctProdHourDet; when the row is absent nothing changes.
     */
    public void ProductionHourOnItemClick(View view, int position, long id) {
        try {
            String lStrProdHourTime = mArrProdHourTime.get(position);
            if (mDctProdHourDet != null && mDctProdHourDet.containsKey(lStrProdHourTime)) {
                JSONObject lJsnHP = mDctProdHourDet.get(lStrProdHourTime);

                // A fresh object holding only HPEntryTime is enough for submit's check and for
                // HourlyBatchData, while the full row goes to mJsnHPDet so its old quantities can
                // be subtracted on submit.
                mJsnNextHP = new JSONObject();
                mJsnNextHP.put("HPEntryTime", lJsnHP.get("HPEntryTime"));
                mJsnHPDet = lJsnHP;

                int lIntAchQty = lJsnHP.getInt("AchdQty");
                int lIntInpQty = lJsnHP.getInt("InputQty");
                // Kept for onActivityResult, which adds it to the scanned total shown after an
                // edit-mode scan.
                IntOldInputQTTY = lIntInpQty;

                edt_AchievedQty.setText(String.valueOf(lIntAchQty));
                // Setting the old value to the loaded value makes the call below treat the loaded
                // quantity as already counted. It also stops SubmitStrokes and
                // AchievedQtyLostFocus from recomputing strokes until the user changes the
                // quantity.
                edt_AchievedQty.mStrOldValue = String.valueOf(lIntAchQty);
                edt_AdditionalBlanks.setText(String.valueOf(lIntInpQty));
                edt_Strokes.setText(String.valueOf(lJsnHP.getDouble("NoOfStrokes")));

                CalculateEstimatePeriod(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only the change since the last call. Each quantity field's current value minus its
     * old value (empty counts as 0) is added to the shown totals, the net change (achieved minus
     * rejected) is taken off mDecBalance, and the old values then move up. Example: a balance of
     * 100 with achieved going from empty to 50 and rejected to 5 nets 45, leaving 55; repeating
     * the call changes nothing. It does nothing unless the balance and strokes per piece are
     * positive.
     */
    private void CalculateEstimatePeriod(boolean pBlIsLastHour) {
        try {
            if (mDecBalance > 0 && mDecStrokesPerQty > 0) {
                double lDecSchdQty = 0, lDecProdTillQty = 0, lDecRejTillQty = 0,
                        lDecAchQty = 0, lDecRejQty = 0, lDecOldAchQty = 0, lDecOldRejQty = 0;

                /**Get Values*/
                if (txt_ScheduleQty.getText().toString().length() > 0) {

                    // The totals are read back from their labels, so they already include every
                    // change applied earlier.
                    lDecSchdQty = Double.parseDouble(txt_ScheduleQty.getText().toString());
                }
                if (txt_ProductionQty.getText().toString().length() > 0) {
                    lDecProdTillQty = Double.parseDouble(txt_ProductionQty.getText().toString());
                }
                if (txt_RejectionQty.getText().toString().length() > 0) {
                    lDecRejTillQty = Double.parseDouble(txt_RejectionQty.getText().toString());
                }
                if (edt_AchievedQty.mStrOldValue.length() > 0) {
                    lDecOldAchQty = Double.parseDouble(edt_AchievedQty.mStrOldValue);
                }
                if (edt_AchievedQty.getText().toString().length() > 0) {
                    lDecAchQty = Double.parseDouble(edt_AchievedQty.getText().toString());
                }
                if (edt_RejectedQty.mStrOldValue.length() > 0) {
                    lDecOldRejQty = Double.parseDouble(edt_RejectedQty.mStrOldValue);
                }
                if (edt_RejectedQty.getText().toString().length() > 0) {
                    lDecRejQty = Double.parseDouble(edt_RejectedQty.getText().toString());
                }

                /**Calculate values */
                lDecAchQty -= lDecOldAchQty;
                lDecRejQty -= lDecOldRejQty;
                double lDecCurrProd = lDecAchQty - lDecRejQty;

                lDecProdTillQty += lDecAchQty;
                lDecRejTillQty += lDecRejQty;
                double lDecBalQty = mDecBalance - lDecCurrProd;
                mDecBalance = lDecBalQty;
                // Moving the old values up is what keeps a later call from subtracting the same
                // production twice.
                edt_AchievedQty.mStrOldValue = edt_AchievedQty.getText().toString();
                edt_RejectedQty.mStrOldValue = edt_RejectedQty.getText().toString();

                /*set values*/

                txt_input_stock.setText(String.valueOf(mDecInputStock));
                txt_ScheduleQty.setText(String.valueOf(lDecSchdQty));
                txt_ProductionQty.setText(String.valueOf(lDecProdTillQty));
                txt_RejectionQty.setText(String.valueOf(lDecRejTillQty));
                txt_BalanceQty.setText(String.valueOf(lDecBalQty));

                // Remaining strokes are the balance times strokes per piece: a balance of 90 at 2
                // strokes each is 180 strokes.
                double lDecBalStrokes = lDecBalQty * mDecStrokesPerQty;
                txt_EstimatePeriod.setText("00:00 Hrs");
                txt_Estimate_Completion.setText("  /  /  ");
                if (lDecBalStrokes > 0 && mDecStrokesPerHr != 0) {
                    // At 120 strokes per hour, 180 strokes take 1.5 hours: 1 whole hour and a
                    // fraction of 0.5.
                    double lDecEstPeriod = lDecBalStrokes / mDecStrokesPerHr;
                    int lIntEstHours = (int) lDecEstPeriod;
                    double lDecEstMinutes = lDecEstPeriod - lIntEstHours;

                    // The hour fraction becomes minutes: 0.5 times 60 over 100 is 0.3, then times
                    // 100 is 30 minutes, and the cast drops any part of a minute.
                    lDecEstMinutes = (lDecEstMinutes) * 60 / 100;
                    int lIntEstMinutes = (int) (lDecEstMinutes * 100);

                    String lStrEstHours = String.valueOf(lIntEstHours) + ":";
                    // %2d pads with a space, which is swapped for a zero, so 1 hour 5 minutes
                    // shows as 1:05.
                    lStrEstHours += String.format("%2d", lIntEstMinutes).replace(' ', '0');

                    Calendar lCal = Calendar.getInstance();
                    // With pBlIsLastHour true the estimate counts from an hour before now; the
                    // load and hour-pick calls pass true, and the focus handlers pass false.
                    if (pBlIsLastHour) {
                        lCal.add(Calendar.HOUR, -1);
                    }
                    lCal.add(Calendar.HOUR, lIntEstHours);
                    lCal.add(Calendar.MINUTE, lIntEstMinutes);
                    SimpleDateFormat lSDF = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    String lStrEstCalc = lSDF.format(lCal.getTime());

                    txt_EstimatePeriod.setText(lStrEstHours + " Hrs");
                    txt_Estimate_Completion.setText(lStrEstCalc);
                }
                else {
                    // Reached when no strokes remain or the hourly rate is 0.
                    txt_EstimatePeriod.setText("00:00 Hrs");
                    txt_Estimate_Completion.setText("  /  /  ");

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the strokes field when the achieved text differs from its old value. Strokes per
     * piece is the batch NoOfStrokes over SchdQty: 400 strokes over 200 scheduled is 2 per piece,
     * so 30 achieved gives 60.0. A failed read leaves that value and the next one at 0, and a
     * schedule of 0 leaves the field as it is.
     */
    public void SubmitStrokes()
    {
        double lDecSchdQty = 0, lDecNoOfOpr = 0;
        try {
            lDecSchdQty = mJsnBatchDet.getDouble("SchdQty");
            lDecNoOfOpr = mJsnBatchDet.getDouble("NoOfStrokes");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!edt_AchievedQty.mStrOldValue.equalsIgnoreCase(edt_AchievedQty.getText().toString())) {
            if (edt_AchievedQty.getText().toString().length() > 0 && lDecSchdQty > 0) {
                double lDecNoOfOperations = lDecNoOfOpr / lDecSchdQty;
                double lDecAchievedQty = Double.valueOf(edt_AchievedQty.getText().toString());

                double lDecNoOfStrokes = lDecNoOfOperations * lDecAchievedQty;
                edt_Strokes.setText(String.valueOf(lDecNoOfStrokes));
            }
        }
    }



    /**
     * Uses the same strokes rule as SubmitStrokes, then folds the change into the totals with
     * CalculateEstimatePeriod(false). It acts only when the text differs from the old value and
     * behaves the same whether focus is gained or lost. Here a missing batch key skips the whole
     * update.
     */
    public void AchievedQtyLostFocus(View v, boolean hasFocus)
    {
        try {

            double lDecSchdQty = mJsnBatchDet.getDouble("SchdQty");
            double lDecNoOfOpr = mJsnBatchDet.getDouble("NoOfStrokes");

            if (!edt_AchievedQty.mStrOldValue.equalsIgnoreCase(edt_AchievedQty.getText().toString())) {
                if (edt_AchievedQty.getText().toString().length() > 0&& lDecSchdQty > 0) {
                    double lDecNoOfOperations = lDecNoOfOpr / lDecSchdQty;
                    double lDecAchievedQty = Double.valueOf(edt_AchievedQty.getText().toString());

                    double lDecNoOfStrokes = lDecNoOfOperations * lDecAchievedQty;
                    edt_Strokes.setText(String.valueOf(lDecNoOfStrokes));
                }
                CalculateEstimatePeriod(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public void RejectedQtyLostFocus(View v, boolean hasFocus)
    {
        try {
            // Only a changed rejected quantity alters the balance; an unchanged one leaves the
            // estimate alone.
            if (!edt_RejectedQty.mStrOldValue.equalsIgnoreCase(edt_RejectedQty.getText().toString())) {
                CalculateEstimatePeriod(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********************Class for Hourly Batch data*******************************************/
    private class HourlyBatchData extends AsyncTask<Void, Void, Void> 
	{
    	/**
    	 * Posts one hour's entry in three steps: onPreExecute reads every input on the UI thread
    	 * into these fields, doInBackground sends them with the queued box entries, and
    	 * onPostExecute reports the result on the UI thread.
    	 */
    	String status; 
    	String msg;
        int lIntBatchId = 0, lIntSchdBatchId = 0, lIntPlannedQty = 0,
                lIntAchievedQty = 0, lIntRejectionQty = 0, lIntAddnlInputQty = 0, lIntInputRejQty = 0;

        /**
         * Values of the edit-mode hour, subtracted so the server gets only the change.
         */
        int lIntOldAchievedQty = 0, lIntOldAddnlInputQty = 0;
        String  lStrStoreCode = "", lStrStatus = "", lStrBatchEndTime = "",
                lStrHourProdTime = "", lStrOPItemCode = "", lStrIPItemCode = "",lStrUserCode = "", lStrDeviceId = "", lStrCreatedOn = "";
        double lDecNoOfStrokes = 0, lDecOldNoOfStrokes = 0;
        @Override
	     protected void onPreExecute() 
         {
	          super.onPreExecute();

              showProgressDialog(BatchHourlyActivity.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
              try {
                      // A failure here or below stops reading: fields not yet read keep their
                      // defaults, and the task still sends.
                      lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
                      lIntSchdBatchId = Integer.valueOf(mJsnBatchDet.getString("SchdBatchId"));
                      lStrHourProdTime = mJsnNextHP.getString("HPEntryTime");

                      lStrOPItemCode = String.valueOf(mJsnBatchDet.get("OPItemCode"));
                      lStrIPItemCode = String.valueOf(mJsnBatchDet.get("InputItemCode"));

                      if (edt_PlanQty.getText().toString().trim().length() > 0) {
                          lIntPlannedQty = Integer.valueOf(edt_PlanQty.getText().toString());
                      }
                      if (edt_AchievedQty.getText().toString().trim().length() > 0) {
                          lIntAchievedQty = Integer.valueOf(edt_AchievedQty.getText().toString());
                      }
                      if (edt_RejectedQty.getText().toString().trim().length() > 0) {
                          lIntRejectionQty = Integer.valueOf(edt_RejectedQty.getText().toString());
                      }
                      if (edt_AdditionalBlanks.getText().toString().trim().length() > 0) {
                          lIntAddnlInputQty = Integer.valueOf(edt_AdditionalBlanks.getText().toString());
                      }
                      if (edt_inputrejectionqty.getText().toString().trim().length() > 0) {
                          lIntInputRejQty = Integer.valueOf(edt_inputrejectionqty.getText().toString());
                      }

                      if (edt_Strokes.getText().toString().trim().length() > 0) {
                          lDecNoOfStrokes = Double.valueOf(edt_Strokes.getText().toString());
                      }

                      lStrUserCode = String.valueOf(LoginInfo.gStrUserCode);
                      lStrDeviceId = String.valueOf(LoginInfo.gStrDeviceID);
                      lStrCreatedOn = common.GetDeviceDateTimeString();

                      // Example: an hour recorded with 50 achieved and 40 input, edited to 60 and
                      // 55, sends 10 and 15, and strokes are sent as a difference the same way.
                      // Rejection and input rejection are sent as entered. With no hour picked,
                      // the old values stay 0 and the full values are sent.
                      if (mBlIsEditMode) {
                          if (mJsnHPDet != null) {
                              lIntOldAchievedQty = mJsnHPDet.getInt("AchdQty");
                              lIntOldAddnlInputQty = mJsnHPDet.getInt("InputQty");
                              lDecOldNoOfStrokes = mJsnHPDet.getDouble("NoOfStrokes");
                          }

                          lIntAchievedQty -= lIntOldAchievedQty;
                          lIntAddnlInputQty -= lIntOldAddnlInputQty;
                          lDecNoOfStrokes -= lDecOldNoOfStrokes;
                      }

                      lStrStatus = GlVars.BATCH_STATUS_RUNNING;

                } catch (Exception e) {
                   e.printStackTrace();
               }
        }
        @Override
        protected Void doInBackground(Void... params) 
        {
		   try
		   { 
			// The hour goes as a one-element array in the pStrJSON text, alongside the box entries
			// as pStrJSONBoxReceived.
			JSONArray jsonArray = new JSONArray();  
                JSONObject jsonInsert = new JSONObject();

                jsonInsert.put("BatchId", lIntBatchId);
                jsonInsert.put("SchdBatchId", lIntSchdBatchId);
                jsonInsert.put("HourProdTime", lStrHourProdTime);

                jsonInsert.put("OPItemCode", lStrOPItemCode);
                jsonInsert.put("IPItemCode", lStrIPItemCode);

                jsonInsert.put("PlannedQty", lIntPlannedQty);
                jsonInsert.put("AchievedQty", lIntAchievedQty);
                jsonInsert.put("RejectionQty", lIntRejectionQty);
                jsonInsert.put("AddnlInputQty", lIntAddnlInputQty);
                jsonInsert.put("InputRejQty", lIntInputRejQty);
                jsonInsert.put("NoOfStrokes", lDecNoOfStrokes);
                jsonInsert.put("UserCode", lStrUserCode);
                jsonInsert.put("DeviceId", lStrDeviceId);
                jsonInsert.put("CreatedOn", lStrCreatedOn);


                jsonArray.put(jsonInsert);

                //**passing JSON//
                String[] lStrParams = {"pStrJSON","pStrJSONBoxReceived"};
                Object[] lObjParamVals= new Object[2];
                lObjParamVals[0] = jsonArray.toString();
                lObjParamVals[1] =  jsonArraySubmitList.toString();

                JSONObject jsonOutput = WSPSAPI.Instance().InsertData("BatchHourlyProductionNewEntry", lStrParams, lObjParamVals);

                // ErrorMessage becomes the message on either status; an exception puts its text in
                // msg and leaves status as it was, null if the reply was never read.
                status=jsonOutput.getString("Status");
                if(status.equalsIgnoreCase("Success"))
                {
                    msg=jsonOutput.getString("ErrorMessage");
                }
                else
                {
                	msg=jsonOutput.getString("ErrorMessage");
                }
            }
            catch(Exception ex)
            { ex.printStackTrace(); msg = ex.toString();}
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
    		closeProgressDialog();
    		// The message is toasted in every case, and a null or empty status skips both branches
    		// below.
    		Toast.makeText(BatchHourlyActivity.this, msg, Toast.LENGTH_LONG).show();

            if(status!=null && !status.equals("")) 
            {
		    	   if(status.equalsIgnoreCase("Success"))
		    	   {
                       // On success the sub menu opens with CLEAR_TOP and this screen finishes, so
                       // back does not return to a submitted hour.
                       Intent iSubMenu= new Intent(BatchHourlyActivity.this,SubScreen_Activity.class);
                       iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                       iSubMenu.addCategory(Intent.CATEGORY_HOME);
                       startActivity(iSubMenu);
                       finish();              // to stop going backward
		    		}
			    	  else
			    	  {
                             // A failure keeps the screen and its entered values, showing the
                             // server message in a dialog.
                             lStrErrorMessage = msg;
                            ErrorDailogMessage();
			    	  }	
            	  }
        	}

	}
    /*********************end Class for Hourly Batch data*******************************************/

    private boolean isValid(String pass) {
        // True for any non-null string of one or more characters.
        if (pass != null && pass.length() >= 1) {
            return true;
        }
        return false;
    }
    /**
     * Back opens BatchList_Activity, naming this screen in LaunchActivity, instead of the previous
     * activity; CLEAR_TOP removes screens above an existing list instance.
     */
    @Override
    public void onBackPressed() {
        Intent iSumMenu = new Intent(this, BatchList_Activity.class);
        iSumMenu.putExtra("LaunchActivity", BatchHourlyActivity.class.getSimpleName());
        iSumMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iSumMenu.addCategory(Intent.CATEGORY_HOME);
        startActivity(iSumMenu);
        finish();
    }

    /***************Error - Message - Dailog**************************/
    public void ErrorDailogMessage()
    {
        // Creating alert Dialog with one Button
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BatchHourlyActivity.this);

        // Shows lStrErrorMessage under the input item's description; OK only closes it.
        alertDialogBuilder.setTitle(mStrInputItemDesc);

        // it show the message which we pass using a var message
        alertDialogBuilder.setMessage(lStrErrorMessage);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {}
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
        /**********************/
    public class GetBoxesForWeltaZo extends AsyncTask<Void, Void, Void> {

        String status;
        String msg;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Opens a progress dialog that onPostExecute closes.
            showProgressDialog(BatchHourlyActivity.this, "Please Wait ....", ProgressDialog.STYLE_SPINNER, false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Fetches the box list for the login site code through InsertData and keeps the whole
            // reply in jsonResultOutput, where onActivityResult matches scans against its Data
            // rows.
            String lStrMethodName = "GetBoxesForWeltaZo";
            String[] lStrParams = {"pStrSiteCode"};
            Object[] lObjParamVals = new Object[1];
            lObjParamVals[0] = LoginInfo.gStrSiteCode ;

            try {

                // The shared field is written here on the background thread and read later on the
                // UI thread by each scan.
                jsonResultOutput = WSPSAPI.Instance().InsertData(lStrMethodName, lStrParams, lObjParamVals);
                status = jsonResultOutput.getString("Status");
                Log.d("Result", jsonResultOutput.toString());
                if (status.equalsIgnoreCase("Success")) {
                    JSONArray jsonArrResult = jsonResultOutput.getJSONArray("Data");

                    if (jsonArrResult != null && jsonArrResult.length() > 0) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // IsBoxesReceived starts only after this dialog closes, so the two tasks run one after
            // the other.
            closeProgressDialog();
            // in edit mode, check whether the boxes were already received
            if (mBlIsEditMode) {
                new IsBoxesReceived().execute();
            }
        }
    }

    /**
     * For this site and batch, asks whether the boxes were already received and leaves the answer
     * in IntBoxReceived for edit-mode scans.
     */
    public class IsBoxesReceived extends AsyncTask<Void, Void, Void>
    {
        String status;
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(BatchHourlyActivity.this, "Please wait", ProgressDialog.STYLE_SPINNER, false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            String lStrMethodName = "IsBoxesReceived";
            String[] lStrParams = {"pStrSiteCode","pIntBatchId"};
            Object[] lObjParamVals = new Object[2];
            lObjParamVals[0] = LoginInfo.gStrSiteCode;
            lObjParamVals[1] = mIntBatchId;

            try {

                EditjsonResultOutput = WSPSAPI.Instance().InsertData(lStrMethodName, lStrParams, lObjParamVals);
                status = EditjsonResultOutput.getString("Status");
                Log.d("Result", EditjsonResultOutput.toString());
                if (status.equalsIgnoreCase("Success")) {
                    JSONArray jsonArrEditResult = EditjsonResultOutput.getJSONArray("Data");

                    if (jsonArrEditResult != null && jsonArrEditResult.length() > 0) {
                        // Each row overwrites IntBoxReceived, so the last row's BoxReceived wins;
                        // with no rows it stays at its previous value, 0 at first.
                        for (int j = 0; j < jsonArrEditResult.length(); j++) {
                            JSONObject lJsn = jsonArrEditResult.getJSONObject(j);
                            IntBoxReceived = lJsn.getInt("BoxReceived");
                        }
                    }

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only closes the progress dialog; the result lives in IntBoxReceived.
            closeProgressDialog();

        }
    }


}
