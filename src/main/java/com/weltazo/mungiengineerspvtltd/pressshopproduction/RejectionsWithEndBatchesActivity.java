/*
 * Records a rejection quantity against an end batch. On start the screen fetches output part
 * codes. Picking a part fetches that part's scheduled batches, and picking a batch stores its ids
 * and input item code in fields that the submit task later sends. Data moves through shared fields
 * rather than parameters: LstrOPItemCode feeds the batch request and the output item code, while
 * lIntBatchId, IntSchdBatchIdT and lStrInoutItemCode are filled only by the batch selection. The
 * steps therefore run part, then batch, then submit, and a successful submit or the back key opens
 * SubScreen_Activity.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The progress dialog, header, date-time picker and mandatory-field check called below are not
 * defined in this class and come from DashBoardActivity.
 */
public class RejectionsWithEndBatchesActivity extends DashBoardActivity {

    private Commons common;
    private CustomText txt_ScheduleNo, txt_SchdDate, txt_PartDesc,
            txt_Operation,txt_BatchHourCreatedOn;
    /**
     * Code of the chosen output part. It is set on part selection, sent as the batch request
     * parameter, and submitted as ItemCode for output rejections.
     */
    String LstrOPItemCode;
    private EditText edt_RejectionQty,edt_Remarks;
    private CustomText txt_EmpCode, txt_IMEI,txt_TotalInputRej,txt_TotalOutputRej;
    private CustomText edt_PlanQty, txt_PartNo, txt_BatchNo;
    private CustomButton btn_Time;
    private CustomButton btn_Submit;
    private CustomText txt_rejection;
    private cCtrlAutoTextView spn_rjctreson,edt_Rej_Time_Selection;
    private CustomButton Btn_inout;
    private CustomButton btn_ShowAllRejection;
    private String StrStartime, StrEndtime;
    private String mStrFstr = "0";
    private final String INPUT_REJECTION = "Input Rejection";
    private final String OUTPUT_REJECTION = "Output Rejection";
    /**
     * Both values are read only when mBlIsEditMode is true: the serial number is added to the
     * payload and the old quantity is subtracted from the entered one.
     */
    private int mIntItemSrNo = 0;
    private double mDecOldRejQty = 0d;
    ArrayList<String> mLstOPItemCode;
    ArrayList<String> mLstOPItemDesc;
    ArrayList<String> mLstBatchNo;
    ArrayList<String> mLstBatchID;
    /**
     * mLstSchdBatchNo backs the end-batch dropdown. It and the other per-batch lists are cleared
     * and refilled together by GetOPItemCodeBatchDeatils.
     */
    ArrayList<String> mLstSchdBatchNo;
    ArrayList<String> mLstBatchDate;
    ArrayList<String> mLstOprDesc;
    AutoCompleteTextView spn_partno,spn_end_batches;
    ArrayList<String> mLstInputItemCode;
    ArrayList<Integer> mLIntBatchId;
    ArrayList<Integer> mLIntSchdBatchId;
    private HashMap<String, JSONObject> mDctRejDet;
    private boolean mBlIsEditMode;
    private ArrayList<String> mArrRejTime;
    private ArrayList<String> mArrRejSrNo;
    private JSONObject mJsnBatchDet;
    /**
     * Whole server responses are kept so the selection handlers can re-read their Data arrays
     * without another request.
     */
    JSONObject jsnGetOPItemCode, jsnSchldDteails;
    JSONArray ljsnArryGetOPItemCode, ljsnArryGetOPItemCodeBatchDeatils;
    public ArrayList<HashMap<String, String>> arrtL_creatbatch_details;
/**
 * Filled from the selected batch row and sent as BatchId and SchdBatchId. They stay 0 until a
 * batch is picked, and a later pick that finds no matching row leaves the previous batch's values
 * in place.
 */
int lIntBatchId=0,IntSchdBatchIdT=0;
/**
 * Input item code of the selected batch, submitted as ItemCode for input rejections.
 */
String lStrInoutItemCode="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rejections_with_end_batches);
        setHeader("Rejetcion For End Batches", true, true);

        common = new Commons(this);
        // The lists are created before GetOPItemCode starts, because that task appends to
        // mLstOPItemCode and the adapters below are built over these same list objects.
        mLstOPItemCode= new ArrayList<String>();
        mLstOPItemDesc = new ArrayList<String>();
        mLstBatchNo = new ArrayList<String>();
        mLstBatchID = new ArrayList<String>();
        mLIntBatchId = new ArrayList<Integer>();
        mLIntSchdBatchId = new ArrayList<Integer>();
        mLstSchdBatchNo = new ArrayList<String>();
        mLstBatchDate = new ArrayList<String>();
        mLstOprDesc = new ArrayList<String>();
        mLstInputItemCode = new ArrayList<String>();


        txt_ScheduleNo = (CustomText) findViewById(R.id.txt_ScheduleNo);
        txt_SchdDate = (CustomText) findViewById(R.id.txt_SchdDate);
        txt_PartDesc = (CustomText) findViewById(R.id.txt_PartDesc);
        txt_Operation = (CustomText) findViewById(R.id.txt_Operation);
        txt_rejection = (CustomText) findViewById(R.id.txt_rejection);
        edt_Remarks = (EditText)findViewById(R.id. edt_Remarks);
        edt_RejectionQty = (EditText) findViewById(R.id.edt_RejectionQty);
        txt_TotalInputRej = (CustomText)findViewById(R.id.txt_TotalInputRej);
        txt_TotalOutputRej = (CustomText)findViewById(R.id.txt_TotalOutputRej);
        btn_Time = (CustomButton) findViewById(R.id.btn_Time);
        LinearLayout lyt_Rej_Time_Selection = (LinearLayout) findViewById(R.id.lyt_Rej_Entry_Selection);

        edt_Rej_Time_Selection = (cCtrlAutoTextView) findViewById(R.id.edt_rej_time_selection);
        spn_partno=(AutoCompleteTextView)findViewById(R.id.spn_partno);
        spn_end_batches=(AutoCompleteTextView)findViewById(R.id.spn_end_batches);

        Btn_inout = (CustomButton) findViewById(R.id.btn_inout);
        // Starts as input rejection, and each click flips the text between the two labels.
        Btn_inout.setText(INPUT_REJECTION);
        Btn_inout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Btn_inout.getText().toString().equalsIgnoreCase(INPUT_REJECTION)) {
                    Btn_inout.setText(OUTPUT_REJECTION);
                } else {
                    Btn_inout.setText(INPUT_REJECTION);

                }

            }
        });

        btn_Time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the inherited date-time picker with format dd/MM/yyyy HH:mm, passing the
                // button id and its current text. The submit task later reads the entry time back
                // from this button's text.
                DateTimePickerShow(3, "dd/MM/yyyy HH:mm", R.layout.activity_rejection_entry, R.id.btn_Time, btn_Time.getText().toString());
            }
        });



        btn_Submit = (CustomButton) findViewById(R.id.btn_Submit);
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rejection is sent only when the mandatory-field check returns true.
                // Otherwise no task starts.
                if(CheckMandatory(R.layout.activity_rejection_entry,R.id.svrejectionentry)){
                    new RejectionNewEntry().execute();
                }
            }
        });


        spn_rjctreson = (cCtrlAutoTextView) findViewById(R.id.spn_rjctreson);
        spn_rjctreson.setAdapter(this,android.R.layout.simple_spinner_dropdown_item);

        // Runs asynchronously, so the part list can still be empty when the adapter below is
        // attached.
        new GetOPItemCode().execute();

        ArrayAdapter<String> AdapterOPItemCode = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                mLstOPItemCode);
        AdapterOPItemCode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter is built over the mLstOPItemCode list object that GetOPItemCode appends to.
        spn_partno.setAdapter(AdapterOPItemCode);

        final ArrayAdapter<String> AdapterEndbatches = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                mLstSchdBatchNo);
        AdapterEndbatches.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Same pattern for batches: the dropdown shows the mLstSchdBatchNo list that
        // GetOPItemCodeBatchDeatils refills.
        spn_end_batches.setAdapter(AdapterEndbatches);


        spn_end_batches.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the list on any touch. Returning false lets the view still handle the
                // touch itself, for example by taking focus.
                spn_end_batches.showDropDown();
                return false;
            }
        });
        spn_end_batches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(RejectionsWithEndBatchesActivity.this,AdapterEndbatches.getItem(position).toString(),Toast.LENGTH_SHORT).show();
                // The chosen batch number is matched by text against the stored batch-details
                // response, not looked up by the clicked position.
                String lStrISchdBatchNo = spn_end_batches.getText().toString().trim();

                JSONObject lJsnDetails;

                try {
                    ljsnArryGetOPItemCodeBatchDeatils = new JSONArray(jsnSchldDteails.getString("Data"));
                    Log.d("Arjun Response: ", "> " + ljsnArryGetOPItemCodeBatchDeatils.toString());

                    if (ljsnArryGetOPItemCodeBatchDeatils != null && ljsnArryGetOPItemCodeBatchDeatils.length() > 0) {
                        for (int i = 0; i < ljsnArryGetOPItemCodeBatchDeatils.length(); i++) {
                            lJsnDetails = ljsnArryGetOPItemCodeBatchDeatils.getJSONObject(i);
                            String BatchNU = lJsnDetails.getString("SchdBatchNo");
                            // The match ignores case. If several rows share the number, the last
                            // row's values win; if none match, the screen and ids keep their
                            // earlier values.
                            if (lStrISchdBatchNo.equalsIgnoreCase(BatchNU)) {
                                String lStrOBatchDate = lJsnDetails.getString("BatchDate").toString();
                                String lStrOOprDesc =lJsnDetails.getString("OprDesc").toString();
                                // Kept for the submit task, which uses it when the toggle reads
                                // Input Rejection.
                                lStrInoutItemCode=lJsnDetails.getString("IPItemCode");

                                txt_SchdDate.setText(lStrOBatchDate);
                                txt_Operation.setText(lStrOOprDesc);
                                lIntBatchId=lJsnDetails.getInt("BatchId");
                                IntSchdBatchIdT=lJsnDetails.getInt("SchdBatchId");
                            }
                        }
                    } else {
                        // Reached when the stored response has an empty Data array.
                        Toast.makeText(getApplicationContext(), "No Records Found ", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the previously selected batch values
                    // remain.
                    e.printStackTrace();
                }
            }
        });



        spn_partno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                spn_partno.showDropDown();
                return false;
            }
        });
        spn_partno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // After a list click the field holds the clicked code, trimmed.
                String lStrOPItemCode = spn_partno.getText().toString().trim();
                LstrOPItemCode=lStrOPItemCode;
                JSONObject lJsnDetails;

                try {
                    ljsnArryGetOPItemCode = new JSONArray(jsnGetOPItemCode.getString("Data"));
                    Log.d("Arjun Response: ", "> " + ljsnArryGetOPItemCode.toString());

                    if (ljsnArryGetOPItemCode != null && ljsnArryGetOPItemCode.length() > 0) {
                        for (int i = 0; i < ljsnArryGetOPItemCode.length(); i++) {
                            lJsnDetails = ljsnArryGetOPItemCode.getJSONObject(i);
                            String OPItemCode = lJsnDetails.getString("OPItemCode");
                            // The comparison ignores case, and the stored code is then replaced
                            // with the server's spelling before the batch request uses it.
                            if (OPItemCode.equalsIgnoreCase(LstrOPItemCode)) {
                                LstrOPItemCode=lJsnDetails.getString("OPItemCode");
                                String lStrItemDesc=lJsnDetails.getString("ItemDesc");
                                txt_PartDesc.setText(lStrItemDesc);
                            }
                        }
                    }

                    // An empty field skips the batch request. Any other text starts the fetch of
                    // batches for LstrOPItemCode.
                    if (!lStrOPItemCode.equalsIgnoreCase("")){

                        new GetOPItemCodeBatchDeatils().execute();
                    }else{
                        Toast.makeText(getApplicationContext(), "please select the parto no ", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

//region GetOPItemCode

    private class GetOPItemCode extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionsWithEndBatchesActivity.this, "Fetching Data From Server....", ProgressDialog.STYLE_SPINNER, false);
        }

        @Override
        protected Void doInBackground(Void... args) {

            try {

                jsnGetOPItemCode = WSPSAPI.Instance().GetData("GetOPItemCode");

                // Only a Success status fills the lists. Any other status, or any exception,
                // leaves them as they were, and the exception is only logged.
                if (jsnGetOPItemCode.getString("Status").equalsIgnoreCase("Success")) {


                    ljsnArryGetOPItemCode = new JSONArray(jsnGetOPItemCode.getString("Data"));
                    Log.d("Arjun Response: ", "> " + ljsnArryGetOPItemCode.toString());

                    if (ljsnArryGetOPItemCode != null && ljsnArryGetOPItemCode.length() > 0) {
                        for (int i = 0; i < ljsnArryGetOPItemCode.length(); i++) {
                            JSONObject lJsnDetails = ljsnArryGetOPItemCode.getJSONObject(i);
                            // Codes and descriptions are appended in step, so the same index
                            // refers to one part.
                            mLstOPItemCode.add( lJsnDetails.getString("OPItemCode"));
                            mLstOPItemDesc.add(lJsnDetails.getString("ItemDesc"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
        }
    }

    //endregion
    //region GetOPItemCodeBatchDeatils
    private class GetOPItemCodeBatchDeatils extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionsWithEndBatchesActivity.this, "Loading....", ProgressDialog.STYLE_SPINNER, false);
            // Cleared on the UI thread before the fetch, so only the chosen part's batches are
            // offered.
            mLstSchdBatchNo.clear();
            mLstBatchDate.clear();
            mLstOprDesc.clear();
            mLIntBatchId.clear();
            mLIntSchdBatchId.clear();
            mLstInputItemCode.clear();
        }

        @Override
        protected Void doInBackground(Void... args) {
            String[] lStrParams = {"pStrOPItemCode"};
            // The single named parameter pStrOPItemCode carries the part chosen in the part field.
            Object[] lObjArrParams = {LstrOPItemCode};


            try {

                jsnSchldDteails = WSPSAPI.Instance().GetData("GetOPItemCodeBatchDetails", lStrParams, lObjArrParams);

                // On Success the per-batch lists are rebuilt from Data. A Success with an empty
                // Data array leaves them empty and shows no message.
                if (jsnSchldDteails.getString("Status").equalsIgnoreCase("Success")) {
                    ljsnArryGetOPItemCodeBatchDeatils = new JSONArray(jsnSchldDteails.getString("Data"));
                    Log.d("Arjun Response: ", "> " + ljsnArryGetOPItemCodeBatchDeatils.toString());


                    if (ljsnArryGetOPItemCodeBatchDeatils != null && ljsnArryGetOPItemCodeBatchDeatils.length() > 0) {
                        for (int i = 0; i < ljsnArryGetOPItemCodeBatchDeatils.length(); i++) {
                            JSONObject lJsnDetails = ljsnArryGetOPItemCodeBatchDeatils.getJSONObject(i);
                            // The six lists are appended in step, so index i refers to the same
                            // batch row in each.
                            mLstSchdBatchNo.add(lJsnDetails.getString("SchdBatchNo"));
                            mLstBatchDate.add(lJsnDetails.getString("BatchDate"));
                            mLstOprDesc.add(lJsnDetails.getString("OprDesc"));
                            mLIntBatchId.add(lJsnDetails.getInt("BatchId"));
                            mLIntSchdBatchId.add(lJsnDetails.getInt("SchdBatchId"));
                            mLstInputItemCode.add(lJsnDetails.getString("IPItemCode"));

                        }
                    }
                }else{
                    // Toasts must be shown from the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Records Found ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
        }
    }
    //endregion
    //region RejectionNewEntry
    private class RejectionNewEntry extends AsyncTask<Void, Void, Void> {

        String msg, status;
        String lStrStatus ="";
        String lStrEntryDate ="";
        String lStrResonCode ="";
        String lStrInputOutput ="";
        String lStrItemCode ="";
        String lStrTransportIssue ="";
        String lStrRemarks ="";
        double lDecRejQty = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionsWithEndBatchesActivity.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

            // UI values are captured here on the UI thread, because doInBackground cannot read the
            // views.
            try {
                lStrEntryDate = btn_Time.getText().toString();
                lStrResonCode = spn_rjctreson.getText().toString();
                // "I" for input rejection, "O" for output rejection
                lStrInputOutput = Btn_inout.getText().toString().substring(0,1);
                // Input rejections are booked against the batch's input item and output rejections
                // against the chosen part. Both values come from the earlier selections.
                if(lStrInputOutput.equalsIgnoreCase("I")){
                    lStrItemCode = lStrInoutItemCode;
                }else{
                    lStrItemCode = LstrOPItemCode;
                }
                // Non-numeric text throws here. The catch then leaves lDecRejQty at 0 and skips
                // the remarks read, so Remarks is sent as an empty string.
                lDecRejQty = Double.valueOf(edt_RejectionQty.getText().toString());

                // Only the change is sent in edit mode: for example, 12 entered with 10 as the old
                // quantity sends 2.
                if (mBlIsEditMode)
                    lDecRejQty = lDecRejQty - mDecOldRejQty;

                lStrRemarks = edt_Remarks.getText().toString();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected Void doInBackground(Void... args) {
            try {
                // The server receives a JSON array holding this single row.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonInsert = new JSONObject();
                jsonInsert.put("BatchId", lIntBatchId);
                jsonInsert.put("SchdBatchId", IntSchdBatchIdT);
                jsonInsert.put("EntryTime", lStrEntryDate);
                jsonInsert.put("ReasonCode", lStrResonCode);
                jsonInsert.put("InputOutput", lStrInputOutput);
                jsonInsert.put("ItemCode", lStrItemCode);
                jsonInsert.put("RejQty", lDecRejQty);
                jsonInsert.put("Remarks", lStrRemarks);
                jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
                jsonInsert.put("DeviceId", LoginInfo.gStrDeviceID);
                jsonInsert.put("CreatedOn", common.GetDeviceDateTimeString());

                // ItemSrNo is added only in edit mode, alongside the difference quantity.
                if(mBlIsEditMode){
                    jsonInsert.put("ItemSrNo",mIntItemSrNo);
                }



                jsonArray.put(jsonInsert);
                // The reply's Status decides navigation, and its ErrorMessage is the toast text in
                // both outcomes.
                JSONObject jsonOutput = WSPSAPI.Instance().InsertData("mm", jsonArray.toString());
                status = jsonOutput.getString("Status");
                if (status.equalsIgnoreCase("Success")) {

                    msg = jsonOutput.getString("ErrorMessage");

                } else {
                    msg = jsonOutput.getString("ErrorMessage");
                }


            } catch (Exception e) {
                e.printStackTrace();
                // After an exception, status stays null, so onPostExecute shows the exception text
                // and does not navigate.
                msg = e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            Toast.makeText(RejectionsWithEndBatchesActivity.this, msg, Toast.LENGTH_LONG).show();
            // Only a Success status leads to the sub-menu. On a failure the user stays here with
            // the message shown.
            if ("Success".equalsIgnoreCase(status)) {
                Intent iSubMenu = new Intent(RejectionsWithEndBatchesActivity.this, SubScreen_Activity.class);
                startActivity(iSubMenu);

            }
        }
    }

    //endregion
    @Override
    public void onBackPressed() {
        // Back opens SubScreen_Activity explicitly and finishes this screen, rather than using the
        // default back behaviour.
        Intent iSumMenu = new Intent(RejectionsWithEndBatchesActivity.this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }

}
