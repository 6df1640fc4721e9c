/*
 * Records a rejected quantity against an end batch of pressed parts and sends it to the server.
 * Each choice loads the next one: a work station loads part numbers (GetPartNumber), a part number
 * loads operations, an operation loads scheduled batches (GetOPItemCodeBatchDeatils), a batch
 * loads its hourly entries (GetOPItemCodeHourEntryDetails), and a timing fills the produced
 * quantity. Each step keeps its server response and parallel lists in fields that the next click
 * handler reads again, so the choices must be made in that order. Submit checks the fields,
 * compares the rejection quantity with the produced quantity and runs RejectionNewEntry, which
 * posts one record and opens SubScreen_Activity on success.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DashBoardActivity, which supplies the setHeader, DateTimePickerShow, showProgressDialog
 * and closeProgressDialog methods used by the handlers and tasks below.
 */
public class NewRejectionEndBActivity extends DashBoardActivity {

    private ImageView btn_SelectDate;
    private TextView txt_DisplayDate;
    /**
     * Server-backed auto-complete fields. For spn_workstation and spn_operation, request
     * parameters go into mJSNDataSourceParams before setAdapter(Context,int) is called, and the
     * JSONArray that call returns is kept for index lookups.
     */
    private cCtrlAutoTextView spn_workstation, spn_partno, spn_operation, spn_end_batches,
            spn_Timing, spn_rjctreson, spn_MachineFamily, spn_MachineName;
    TextView txt_PartDesc, txt_SchdDate, txt_Produced_Qty;
    private EditText edt_Remarks, edt_RejectionQty;
    private CustomButton btn_Submit, btn_ShowAllRejection, btn_Time;
    Commons common;
    String lStrErrorMessage = "";
    Boolean isInternetPresent = false;
    ProgressDialog mProgressDialog;
    HashMap<String, List<String>> mDctMachines;
    /**
     * PartNoCodeList, PartNoList and OutputItemDescList are parallel: GetPartNumber adds one entry
     * to each per output item, so one index gives a part's code, number and name. mLstSchdBatchNo
     * and mLstBatchTrnDate are the backing lists of the end-batch and timing adapters built in
     * onCreate.
     */
    ArrayList<String> PartNoCodeList, PartNoList, OutputItemDescList,
            mLstSchdBatchNo, mLstBatchDate, mLstOprDesc, mLstInputItemCode, mLstBatchTrnDate,
    machineFamilyList, machinelist, operationList, InputItemCodeList, InputItemDescList, ToolCodeList, ToolDescList,
            ToolRefCodeList, workStationList;
    /**
     * Filled in step with mLstSchdBatchNo by GetOPItemCodeBatchDeatils, so index i of each list
     * describes the same batch row.
     */
    ArrayList<Integer> mLIntBatchId, mLIntSchdBatchId;
    private JSONObject mJsnBatchDet;
    /**
     * jsonarray holds the operation rows returned when spn_operation is loaded in
     * PartNoOnItemClick. The operation click handler scans it for the chosen row's OutPutItemCode.
     */
    JSONArray ljsnArryOutputItems, ljsnArryGetOPItemCode, ljsnArryGetOPItemCodeBatchDeatils, ljsnArryHourlyTiming, jsonarray;
    /**
     * Whole server responses kept after each task, so the selection handlers can parse their Data
     * field again without a new request.
     */
    JSONObject jsnOutputItems, jsnSchlBatchDteails, jsnSchlBatchsTiming;
    String lStrTrnDatee,lStrSelectedWorkStation;
    /**
     * Set from the OutQty of the chosen hourly entry.
     */
    Double lDbOldQty;
    List<Double> DblOldHrlYQty;
    private boolean mBlIsEditMode;
    private CustomButton Btn_inout;
    /**
     * Ids of the chosen end batch. The end-batch click handler sets them and RejectionNewEntry
     * sends them as BatchId and SchdBatchId. Both stay 0 until a batch is picked.
     */
    int lIntBatchId=0,IntSchdBatchIdT=0;
    private double mDecOldRejQty=0;

    private final String INPUT_REJECTION="Input Rejection";
    private final String OUTPUT_REJECTION="Output Rejection";
    /**
     * LstrOPItemCode is the chosen operation's output item and lStrInoutItemCode is the chosen
     * batch's input item. RejectionNewEntry sends one of the two as ItemCode, depending on
     * Btn_inout. lStrHrlyBatchNo is the key for the hourly-entry request.
     */
    String LstrOPItemCode ,lStrInoutItemCode ="",lStrHrlyBatchNo ="";
    private cCtrlAutoTextView spn_ToolCode;
    private int mIntItemSrNo=0;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rejection_end_b);
        setHeader("Rejection For End Batches", true, true);

        // permitAll turns off every thread-policy check for the main thread, so blocking I/O done
        // there, such as the operation load in PartNoOnItemClick, is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        common = new Commons(this);
        btn_SelectDate = (ImageView) findViewById(R.id.btn_SelectDate);
        txt_DisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        // The transaction date defaults to the device date until the picker changes it.
        txt_DisplayDate.setText(common.GetDeviceDateString());

        spn_workstation = (cCtrlAutoTextView) findViewById(R.id.spn_workstation);
        spn_partno = (cCtrlAutoTextView) findViewById(R.id.spn_partno);
        spn_operation = (cCtrlAutoTextView) findViewById(R.id.spn_operation);
        spn_end_batches = (cCtrlAutoTextView) findViewById(R.id.spn_end_batches);
        spn_Timing = (cCtrlAutoTextView) findViewById(R.id.spn_Timing);
        txt_PartDesc = (TextView)findViewById(R.id.txt_PartDesc);
        txt_SchdDate = (CustomText)findViewById(R.id.txt_SchdDate);
        txt_Produced_Qty = (CustomText)findViewById(R.id.txt_Produced_Qty);

        edt_Remarks = (EditText) findViewById(R.id.edt_Remarks);
        edt_RejectionQty = (EditText) findViewById(R.id.edt_RejectionQty);

        PartNoCodeList = new ArrayList<String>();
        PartNoList = new ArrayList<String>();
        OutputItemDescList = new ArrayList<String>();
        mLstSchdBatchNo = new ArrayList<String>();
        mLstBatchDate = new ArrayList<String>();
        mLstOprDesc = new ArrayList<String>();
        mLstInputItemCode = new ArrayList<String>();
        mLstBatchTrnDate = new ArrayList<String>();
        mLIntBatchId = new ArrayList<Integer>();
        mLIntSchdBatchId = new ArrayList<Integer>();
        DblOldHrlYQty = new ArrayList<Double>();

        spn_rjctreson = (cCtrlAutoTextView) findViewById(R.id.spn_rjctreson);
        // Unlike the work station and operation fields, no mJSNDataSourceParams is set before this
        // load.
        spn_rjctreson.setAdapter(this,android.R.layout.simple_spinner_dropdown_item);

        // Opens the full list on any touch. Returning false leaves the event unconsumed, so normal
        // focus and typing still happen.
        spn_partno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spn_partno.showDropDown();
                return false;
            }
        });

        btn_SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is written into txt_DisplayDate as dd/MM/yyyy. PartNoOnItemClick
                // reads that text as pDtmAsOn, so a new date only affects operations loaded after
                // it is set.
                DateTimePickerShow(1, "dd/MM/yyyy", R.layout.activity_new_rejection_end_b, R.id.txt_DisplayDate);
            }
        });

        btn_Time = (CustomButton) findViewById(R.id.btn_Time);
        Btn_inout = (CustomButton) findViewById(R.id.btn_inout);
        // Every screen starts in input-rejection mode.
        Btn_inout.setText(INPUT_REJECTION);

        Btn_inout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Flips between the two labels. The label shown at submit time decides whether the
                // input or output item code is sent.
                if(Btn_inout.getText().toString().equalsIgnoreCase(INPUT_REJECTION))
                {
                    Btn_inout.setText(OUTPUT_REJECTION);
                }
                else
                {
                    Btn_inout.setText(INPUT_REJECTION);
                }
            }
        });
        spn_operation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen operation text is matched case-insensitively against each row's
                // Operation field in jsonarray.
                String lStrSelectedOperation = parent.getItemAtPosition(position).toString();
                spn_operation.setError(null);
                try {
                    // jsonarray is null until a part number has loaded operations; in that case a
                    // click does nothing.
                    if(jsonarray != null && jsonarray.length() > 0){
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject lJsnDetails = jsonarray.getJSONObject(i);
                            if (lJsnDetails != null) {
                                String lStrSOperation = lJsnDetails.getString("Operation");
                                if(lStrSelectedOperation.equalsIgnoreCase(lStrSOperation)){
                                    LstrOPItemCode = lJsnDetails.getString("OutPutItemCode");
                                    // A row with an empty OutPutItemCode only shows a toast and
                                    // makes no request. A matching row with a code starts a
                                    // batch-details load.
                                    if(!LstrOPItemCode.equalsIgnoreCase("")) {
                                        new GetOPItemCodeBatchDeatils().execute();
                                    }
                                    else{
                                        Toast.makeText(getApplicationContext(), "please select the operation no ", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter holds the same mLstSchdBatchNo object that GetOPItemCodeBatchDeatils clears
        // and refills, so the list is changed in place rather than replaced.
        final ArrayAdapter<String> AdapterEndbatches = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, mLstSchdBatchNo);
        AdapterEndbatches.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_end_batches.setAdapter(AdapterEndbatches);

        spn_end_batches.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spn_end_batches.showDropDown();
                return false;
            }
        });
        spn_end_batches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(NewRejectionEndBActivity.this,
                        AdapterEndbatches.getItem(position).toString(), Toast.LENGTH_SHORT).show();
                spn_end_batches.setError(null);
                // The batch is found by the text now in the field, not by the click position.
                String lStrISchdBatchNo = spn_end_batches.getText().toString().trim();
                try {
                    // Needs jsnSchlBatchDteails from an earlier GetOPItemCodeBatchDeatils run; the
                    // stored response is parsed again rather than read from the parallel lists.
                    ljsnArryGetOPItemCodeBatchDeatils = new JSONArray(jsnSchlBatchDteails.getString("Data"));
                        Log.d("Dev Response: ", "> " + ljsnArryGetOPItemCodeBatchDeatils.toString());
                         ljsnArryGetOPItemCodeBatchDeatils.toString();
                        if(ljsnArryGetOPItemCodeBatchDeatils != null && ljsnArryGetOPItemCodeBatchDeatils.length() > 0){
                            for (int i = 0; i < ljsnArryGetOPItemCodeBatchDeatils.length(); i++) {
                                JSONObject lJsnDetails = ljsnArryGetOPItemCodeBatchDeatils.getJSONObject(i);

                                String BatchNU = lJsnDetails.getString("BatchNo");
                                // Every row whose BatchNo matches case-insensitively overwrites
                                // the batch fields and starts its own hourly-entry task. If batch
                                // numbers repeat, the last matching row's ids are the ones kept.
                                if(lStrISchdBatchNo.equalsIgnoreCase(BatchNU)) {
                                    lStrHrlyBatchNo = lJsnDetails.getString("BatchNo");
                                    String lStrOBatchDate = lJsnDetails.getString("BatchDate");
                                    String lStrOSchOperation = lJsnDetails.getString("OprDesc");
                                    lStrInoutItemCode = lJsnDetails.getString("IPItemCode");
                                    txt_SchdDate.setText(lStrOBatchDate);
                                    lIntBatchId = lJsnDetails.getInt("BatchId");
                                    IntSchdBatchIdT = lJsnDetails.getInt("SchdBatchId");
                                    // Fetches the hourly entries for lStrHrlyBatchNo, which was
                                    // set just above.
                                    new GetOPItemCodeHourEntryDetails().execute();
                                }
                            }
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "No Records Found ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        });

        // Backed by mLstBatchTrnDate, which GetOPItemCodeHourEntryDetails clears and refills.
        final ArrayAdapter<String> AdapterTimingHOurly = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, mLstBatchTrnDate);
        AdapterTimingHOurly.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_Timing.setAdapter(AdapterTimingHOurly);

        spn_Timing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spn_Timing.showDropDown();
                return false;
            }
        });
        spn_Timing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(NewRejectionEndBActivity.this,
                        AdapterTimingHOurly.getItem(position).toString(), Toast.LENGTH_SHORT).show();
                spn_Timing.setError(null);
                // The timing is matched against TrnDate in the stored hourly response, the same
                // way the end batch is matched.
                String lStrISchdBatchTiming = spn_Timing.getText().toString().trim();
                try {
                    ljsnArryHourlyTiming = new JSONArray(jsnSchlBatchsTiming.getString("Data"));
                    Log.d("Dev Response: ", "> " + ljsnArryHourlyTiming.toString());
                    ljsnArryHourlyTiming.toString();
                    if(ljsnArryHourlyTiming != null && ljsnArryHourlyTiming.length() > 0){
                        for (int i = 0; i < ljsnArryHourlyTiming.length(); i++) {
                            JSONObject lJsnDetails = ljsnArryHourlyTiming.getJSONObject(i);

                            String lStrBatchTrnDate = lJsnDetails.getString("TrnDate");
                            if(lStrISchdBatchTiming.equalsIgnoreCase(lStrBatchTrnDate)) {
                                lStrTrnDatee=lJsnDetails.getString("TrnDate");
                                // OutQty is read as a double, so the produced field shows text
                                // like 50.0. The submit check later parses this text back.
                                Double result = lJsnDetails.getDouble("OutQty");
                                lDbOldQty = result;
                                txt_Produced_Qty.setText(Double.toString(result));
                            }
                        }
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "No Records Found ", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_Submit = (CustomButton) findViewById(R.id.btn_Submit);
        spn_rjctreson.setError(null);
        edt_RejectionQty.setError(null);
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            // Fields of the anonymous listener, overwritten on each valid click.
            Double lDecRejQty ;
            Double lDecProduceQty;
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first empty field, which alone gets an error
                // mark.
                if (spn_workstation.getText().toString().length() == 0) {
                    spn_workstation.setError("Work Station Can Not Be Empty");
                } else if (spn_partno.getText().toString().length() == 0) {
                    spn_partno.setError("Part No Can Not Be Empty");
                } else if (spn_operation.getText().toString().length() == 0) {
                    spn_operation.setError("OperationCan Not Be Empty");
                } else if (spn_end_batches.getText().toString().length() == 0) {
                    spn_end_batches.setError("End Batches Can Not Be Empty");
                } else if (txt_Produced_Qty.getText().toString().length() == 0) {
                    spn_Timing.setError("Timing Can Not Be Empty");
                } else if (spn_rjctreson.getText().toString().length() == 0) {
                    spn_rjctreson.setError("Rejections Can Not Be Empty");
                } else if (edt_RejectionQty.getText().toString().length() == 0) {
                    edt_RejectionQty.setError("End Batches Can Not Be Empty");
                } else {
                    // Both values are parsed with Double.valueOf; text that is not a number throws
                    // here, outside any try block.
                    lDecRejQty = Double.valueOf(edt_RejectionQty.getText().toString());
                    lDecProduceQty = Double.valueOf(txt_Produced_Qty.getText().toString());
                    // The rejection must be strictly below the produced quantity. With 50.0
                    // produced, a rejection of 50 is refused and 49 is sent.
                    if(lDecRejQty >= lDecProduceQty)
                    {
                        Toast.makeText(getApplicationContext(),"Rejetcion Qty is not greater than producted qty",Toast.LENGTH_SHORT).show();
                    } else {
                        new RejectionNewEntry().execute();
                    }
                }
            }
        });

     new DownloadJSON().execute();
    }
    /**
     * Handler for a work-station choice. It keeps the station from workStationList at the clicked
     * position and shows the field text in txt_workstation.
     */
    public void WorkstationOnItemClick(View view, int position, long id) {
        TextView txt_workstation = (TextView)findViewById(R.id.txt_workstation);
        String lStrStoreCode = workStationList.get(position);
        lStrSelectedWorkStation = lStrStoreCode;
        lStrStoreCode = spn_workstation.getText().toString();
        txt_workstation.setText(lStrStoreCode);
        // Clears the part and operation fields and the part lists before the reload, so no part
        // from the previous station stays selectable.
        try {
            spn_partno.setAdapter(null);
            spn_partno.setText("");
            spn_operation.setAdapter(null);
            spn_operation.setText("");
            PartNoCodeList.clear();
            PartNoList.clear();
            OutputItemDescList.clear();
            new GetPartNumber().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void PartNoOnItemClick(View view, int position, long id) {
        spn_operation.setAdapter(null);
        spn_operation.setText("");
        TextView  txt_batchDate = (TextView) findViewById(R.id.txt_DisplayDate);
        TextView txt_partno = (TextView)findViewById(R.id.txt_partno);
        // The lookup uses the field text matched exactly in PartNoList, not the position. The
        // parallel lists then give the code at that index. If the text is not in the list, indexOf
        // returns -1 and get throws outside the try block.
        String lStrPartNo = PartNoList.get(position);
        String lStrOutputRefItem= spn_partno.getText().toString();
        int indexOf = PartNoList.indexOf(lStrOutputRefItem);
        String lStrOutputItem= PartNoCodeList.get(indexOf);
        txt_partno.setText(lStrOutputItem);

        String lStrOutputItemDesc= OutputItemDescList.get(indexOf);
        try {

            // The stored GetPartNumber response is scanned for the row whose ItemCode matches, and
            // its PartName fills txt_PartDesc.
            ljsnArryOutputItems = new JSONArray(jsnOutputItems.getString("Data"));
            Log.d("Dev Response: ", "> " + ljsnArryOutputItems.toString());
            if(ljsnArryOutputItems != null && ljsnArryOutputItems.length() > 0){
                for (int i = 0; i < ljsnArryOutputItems.length(); i++) {
                    JSONObject lJsnDetails = ljsnArryOutputItems.getJSONObject(i);

                    if (lJsnDetails != null) {
                        String OPItemCode = lJsnDetails.getString("ItemCode");
                        if(OPItemCode.equalsIgnoreCase(lStrOutputItem))
                        {
                            String lStrPartNumber = lJsnDetails.getString("PartNo");
                            String lStrPartName = lJsnDetails.getString("PartName");
                            txt_PartDesc.setText(lStrPartName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The device date is used only when the date view is not found and no text is read.
        String lStrTxtDate = null;
        try {
            if (txt_batchDate != null) {
                lStrTxtDate = txt_batchDate.getText().toString();
            }
            if (lStrTxtDate == null || lStrTxtDate == "") {
                lStrTxtDate = common.GetDeviceDateString();
            }
            // The operation list is requested for the chosen product code as of the displayed
            // date.
            JSONObject lJsnParams = new JSONObject();
            lJsnParams.put("pStrProductCode",lStrOutputItem);
            lJsnParams.put("pDtmAsOn",lStrTxtDate);
            spn_operation.mJSNDataSourceParams = lJsnParams;
            // This load runs on the UI thread. Its return replaces jsonarray, which the operation
            // click handler depends on.
            jsonarray = spn_operation.setAdapter(this, android.R.layout.simple_spinner_dropdown_item);
            // These lists are built only when rows come back; otherwise they keep their earlier
            // values.
            if(jsonarray != null && jsonarray.length() > 0){
                operationList = common.GetArrayList(jsonarray, "Operation");
                InputItemCodeList = common.GetArrayList(jsonarray, "InputItemCode");
                InputItemDescList = common.GetArrayList(jsonarray, "InputItemDesc");
                ToolCodeList = common.GetArrayList(jsonarray, "ToolCode");
                ToolDescList = common.GetArrayList(jsonarray, "ToolDesc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing SubScreen_Activity in the task, and
        // finish drops this screen.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        iSumMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        iSumMenu.addCategory(Intent.CATEGORY_HOME);
        startActivity(iSumMenu);
        finish();
    }

    // To Show Error Popup
    public void ErrorDailogMessage() {
        // Shows lStrErrorMessage, which RejectionNewEntry fills from the server's ErrorMessage
        // field, or with the error when the call fails.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Failed");
        alertDialogBuilder.setMessage(lStrErrorMessage);
        // The listener is empty; a positive button closes the dialog on its own.
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Loads the work stations under GlVars.gIntWeltaZoParent into the work station field.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Replaced before the request, so a failed load leaves an empty list rather than a
            // null one.
            workStationList = new ArrayList<String>();
            try {
                JSONObject lJSNObj = new JSONObject();
                // The request parameter is the parent id held in GlVars.
                lJSNObj.put("pIntParentId", GlVars.gIntWeltaZoParent);
                spn_workstation.mJSNDataSourceParams = lJSNObj;
                JSONArray jsonArr = spn_workstation.setAdapter(NewRejectionEndBActivity.this, android.R.layout.simple_spinner_dropdown_item);
                if (jsonArr != null) {
                    workStationList = common.GetArrayList(jsonArr, "WorkStation");
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
        }
    }

    /**
     * Loads the scheduled batches of LstrOPItemCode into six parallel lists and keeps the raw
     * response in jsnSchlBatchDteails for the end-batch handler.
     */
    private class GetOPItemCodeBatchDeatils extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(NewRejectionEndBActivity.this, "Loading....", ProgressDialog.STYLE_SPINNER, false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All six lists are cleared together so their indexes stay aligned with the new
            // response.
            mLstSchdBatchNo.clear();
            mLstBatchDate.clear();
            mLstOprDesc.clear();
            mLIntBatchId.clear();
            mLIntSchdBatchId.clear();
            mLstInputItemCode.clear();
            // Create an array
            final String[] lStrParams = new String[1];
            final Object[] lObjArrParams = new Object[1];
            lStrParams[0] = "pStrOPItemCode";
            lObjArrParams[0] = LstrOPItemCode;
            try {
                jsnSchlBatchDteails = WSPSAPI.Instance().GetData("GetOPItemCodeBatchDetails", lStrParams, lObjArrParams);
                // Lists are filled only when Status is Success; any other status leaves them
                // empty.
                if (jsnSchlBatchDteails.getString("Status").equalsIgnoreCase("Success")) {
                    ljsnArryGetOPItemCodeBatchDeatils = new JSONArray(jsnSchlBatchDteails.getString("Data"));
                    Log.d("Dev Response: ", "> " + ljsnArryGetOPItemCodeBatchDeatils.toString());
                    if(ljsnArryGetOPItemCodeBatchDeatils != null && ljsnArryGetOPItemCodeBatchDeatils.length() > 0){
                        for (int i = 0; i < ljsnArryGetOPItemCodeBatchDeatils.length(); i++) {
                            JSONObject lJsnDetails = ljsnArryGetOPItemCodeBatchDeatils.getJSONObject(i);
                                mLstSchdBatchNo.add(lJsnDetails.getString("BatchNo"));
                                mLstBatchDate.add(lJsnDetails.getString("BatchDate"));
                                mLstOprDesc.add(lJsnDetails.getString("OprDesc"));
                                mLIntBatchId.add(lJsnDetails.getInt("BatchId"));
                                mLIntSchdBatchId.add(lJsnDetails.getInt("SchdBatchId"));
                                mLstInputItemCode.add(lJsnDetails.getString("IPItemCode"));
                          }
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "No Records Found ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
        }
    }

    /**
     * Loads the hourly entries of lStrHrlyBatchNo. It fills mLstBatchTrnDate for the timing field,
     * collects OutQty values, and keeps the raw response for the timing handler.
     */
    private class GetOPItemCodeHourEntryDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(NewRejectionEndBActivity.this, "Loading....", ProgressDialog.STYLE_SPINNER, false);
            // Cleared on the UI thread before the request starts, so an older batch's timings are
            // gone even if the request fails.
            DblOldHrlYQty.clear();
            mLstBatchTrnDate.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            final String[] lStrParams = new String[1];
            final Object[] lObjArrParams = new Object[1];
            lStrParams[0] = "pStrBatchNo";
            lObjArrParams[0] = lStrHrlyBatchNo;
            try {
                // jsnSchlBatchsTiming is replaced by this response, which the timing click handler
                // parses again.
                jsnSchlBatchsTiming = WSPSAPI.Instance().GetData("GetOPItemCodeHourEntryDetails", lStrParams, lObjArrParams);
                if (jsnSchlBatchsTiming.getString("Status").equalsIgnoreCase("Success")) {
                    ljsnArryHourlyTiming = new JSONArray(jsnSchlBatchsTiming.getString("Data"));
                    Log.d("Dev Response: ", "> " + ljsnArryHourlyTiming.toString());
                    if(ljsnArryHourlyTiming != null && ljsnArryHourlyTiming.length() > 0){
                        for (int i = 0; i < ljsnArryHourlyTiming.length(); i++) {
                            JSONObject lJsnDetails = ljsnArryHourlyTiming.getJSONObject(i);
                            // Index i of DblOldHrlYQty is the output quantity for the timing at
                            // index i of mLstBatchTrnDate.
                            DblOldHrlYQty.add(lJsnDetails.getDouble("OutQty"));
                            mLstBatchTrnDate.add(lJsnDetails.getString("TrnDate"));
                            }
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "No Records Found ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
        }
    }

    /**
     * Fetches the output items of the selected work station. The response stays in jsnOutputItems
     * for PartNoOnItemClick.
     */
    private class GetPartNumber extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(NewRejectionEndBActivity.this, "Loading Data From Server....", ProgressDialog.STYLE_SPINNER, false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Create an array
            final String[] lStrParams = new String[1];
            final Object[] lObjArrParams = new Object[1];
            lStrParams[0] = "pStrStoreCode";
            // The station chosen in WorkstationOnItemClick is sent as the store code.
            lObjArrParams[0] = lStrSelectedWorkStation;
            // Cleared again here because this runs after the handler's own clear and must not add
            // to stale entries.
            PartNoCodeList.clear();
            PartNoList.clear();
            OutputItemDescList.clear();
            try {
                // The response stays in jsnOutputItems for PartNoOnItemClick, which looks up part
                // names in it.
                jsnOutputItems = WSPSAPI.Instance().GetData("GetOutPutItems", lStrParams, lObjArrParams);
                if (jsnOutputItems.getString("Status").equalsIgnoreCase("Success")) {
                    ljsnArryOutputItems = new JSONArray(jsnOutputItems.getString("Data"));
                    Log.d("Dev Response: ", "> " + ljsnArryOutputItems.toString());
                    if(ljsnArryOutputItems != null && ljsnArryOutputItems.length() > 0){
                        for (int i = 0; i < ljsnArryOutputItems.length(); i++) {
                            JSONObject lJsnDetails = ljsnArryOutputItems.getJSONObject(i);

                            if (lJsnDetails != null) {
                                PartNoCodeList.add(lJsnDetails.getString("ItemCode"));
                                PartNoList.add(lJsnDetails.getString("PartNo"));
                                OutputItemDescList.add(lJsnDetails.getString("PartName"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            // autocomplete with threshold 1
            spn_partno.setThreshold(1);
            // A new adapter over PartNoList is attached after the lists are filled, so the part
            // field only offers numbers from this station.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(NewRejectionEndBActivity.this,
                    android.R.layout.simple_dropdown_item_1line, PartNoList);
            spn_partno.setAdapter(dataAdapter);
        }
    }

    /**
     * Sends one rejection record. Fields are read on the UI thread in onPreExecute, posted in
     * doInBackground, and the outcome is shown in onPostExecute.
     */
    private class RejectionNewEntry extends AsyncTask<Void, Void, Void> {
        String status, msg;
        String lStrStatus="", lStrEntryDate="",lStrResonCode="",lStrInputOutput="",lStrItemCode="",lStrTransportIssue="",lStrRemarks="";
        double lDecRejQty=0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(NewRejectionEndBActivity.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
            try {
                    // The chosen timing text is sent as EntryTime.
                    lStrEntryDate = spn_Timing.getText().toString();
                    lStrResonCode = spn_rjctreson.getText().toString();
                    lStrInputOutput = Btn_inout.getText().toString().substring(0,1);
                // Input rejections use the batch's IPItemCode; output rejections use the
                // operation's OutPutItemCode.
                if(lStrInputOutput.equalsIgnoreCase("I")) {
                    lStrItemCode = lStrInoutItemCode;
                }else{
                    lStrItemCode = LstrOPItemCode;
                }
                    lDecRejQty = Double.valueOf(edt_RejectionQty.getText().toString());
                    if(mBlIsEditMode){
                        lDecRejQty -= mDecOldRejQty;
                    }
                    lStrRemarks = edt_Remarks.getText().toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonInsert = new JSONObject();

                // The ids and codes come from the earlier batch and operation choices; nothing is
                // looked up again here.
                jsonInsert.put("BatchId", lIntBatchId);
                jsonInsert.put("SchdBatchId", IntSchdBatchIdT);
                jsonInsert.put("EntryTime", lStrEntryDate);
                jsonInsert.put("ReasonCode", lStrResonCode);
                jsonInsert.put("InputOutput", lStrInputOutput);
                jsonInsert.put("ItemCode", lStrItemCode);
                jsonInsert.put("RejQty", lDecRejQty);
                jsonInsert.put("Remarks", lStrRemarks);
                // The user and device come from LoginInfo, and CreatedOn is the device's current
                // date and time.
                jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
                jsonInsert.put("DeviceId", LoginInfo.gStrDeviceID);
                jsonInsert.put("CreatedOn", common.GetDeviceDateTimeString());
                String lStrMethod = "RejectionNewEntry";

                // The server call takes a JSON array, so the single record is wrapped as a
                // one-element array.
                jsonArray.put(jsonInsert);
                JSONObject jsonOutput = WSPSAPI.Instance().InsertData(lStrMethod, jsonArray.toString());
                status = jsonOutput.getString("Status");
                // Both outcomes read the server's ErrorMessage field. It becomes the toast text
                // and, through lStrErrorMessage, the failure dialog's message.
                if (status.equalsIgnoreCase("Success")) {
                    msg = jsonOutput.getString("ErrorMessage");
                } else {
                    msg = jsonOutput.getString("ErrorMessage");
                }
                lStrErrorMessage=msg;
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception, status stays null and the exception text becomes the message
                // shown.
                msg = e.toString();
                lStrErrorMessage=msg;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            Toast.makeText(NewRejectionEndBActivity.this, msg, Toast.LENGTH_LONG).show();
            // Comparing from the literal side also handles a null status, which goes to the
            // failure dialog.
            if ("Success".equalsIgnoreCase(status)) {
                // This screen is not finished here, unlike in onBackPressed.
                Intent iSubMenu = new Intent(NewRejectionEndBActivity.this, SubScreen_Activity.class);
                startActivity(iSubMenu);
            } else {
                ErrorDailogMessage();
            }

        }
    }
}
