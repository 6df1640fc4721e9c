/*
 * Shows a press-shop batch's details and lets the user assign die setters, operators and helpers
 * to it. onCreate loads employees present today for the department and splits them into three role
 * lists by designation id. It also seeds mJsnManPower, a map from role key to an array of
 * {EmpCode, EmpName, FromTime, ToTime}, either from an intent extra or from the batch's stored
 * employees. Each role button opens ManPowerListViewActivity with that role's candidates and
 * current selection, and onActivityResult writes the returned array back into mJsnManPower. On
 * submit, the map is either handed back to the calling screen as a JSON string or flattened into
 * one row per employee and posted to the server by CreateManPowerData.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity keeps all of its state in fields filled during onCreate; the click listeners,
 * onActivityResult and the background task read and replace those fields afterwards.
 */
public class Assign_OperatorActivity extends DashBoardActivity {
    private TextView txtBatchNo;
    private TextView txtDate;
    private Button btn_submit;
    private CustomButton btn_diesetters;
    private CustomButton btn_operators;
    private CustomButton btn_helpers;

    /**
     * Raw Data array returned by GetPresentEmployees, before it is split by designation.
     */
    private JSONArray mJsnArrEmployees;
    /**
     * Candidate lists per role, built only from today's present employees with blank FromTime and
     * ToTime; each is sent to the picker as EmpDetails.
     */
    private JSONArray mJsnArrDieSetters;
    private JSONArray mJsnArrOperators;
    private JSONArray mJsnArrHelpers;
    /**
     * Code and name lists are filled in the same order as the candidate arrays; the code lists are
     * searched with indexOf to check whether a previously assigned employee is present today.
     */
    private ArrayList<String> mLstDieSetterCode;
    private ArrayList<String> mLstDieSetterDesc;
    private ArrayList<String> mLstOperatorCode;
    private ArrayList<String> mLstOperatorDesc;
    private ArrayList<String> mLstHelperCode;
    private ArrayList<String> mLstHelperDesc;

    /**
     * Current selection per role, sent to the picker as SelectedEmps; it starts as the previously
     * assigned employees who are also present today, and is replaced by each array the picker
     * returns.
     */
    private JSONArray mJsnArrOldDieSetters;
    private JSONArray mJsnArrOldOperators;
    private JSONArray mJsnArrOldHelpers;
    /**
     * Collects the codes of previously assigned employees that matched a present employee during
     * preselection.
     */
    private ArrayList<String> mLstExistingEmps;
    private JSONArray mJsnArrEmpLeft;

    private Commons common;

    /**
     * When true, submit returns the manpower JSON to the caller through setResult instead of
     * posting it to the server.
     */
    private boolean mBlCalledFromBatchPrep;
    /**
     * Parsed from the JsnBatchDetails extra; display reads BatchNo, BatchDate, PartNo, PartName
     * and Operation, while loading and posting read BatchId and SchdBatchId.
     */
    private JSONObject mJsnBatchDet;
    /**
     * Role key to employee array map, and the single source read by submit; it may stay null when
     * nothing is passed in or loaded.
     */
    private JSONObject mJsnManPower;

    private TextView txt_ScheduleNo;
    private TextView txt_SchdDate;
    private TextView txt_PartNo;
    private TextView txt_PartDesc;
    private TextView txt_Operation;

    /**
     * Request codes passed to startActivityForResult and matched in the onActivityResult switch to
     * decide which role the returned employees belong to.
     */
    final int DIESETTER = 0;
    final int OPERATOR = 1;
    final int HELPER = 2;

    /**
     * Keys under which each role's employee array is stored in mJsnManPower and read back in
     * onCreate and doInBackground.
     */
    final String DIESETTER_CODE = "DieSetter";
    final String OPERATOR_CODE = "Operator";
    final String HELPER_CODE = "Helper";

    /**
     * Steps run in a fixed order: batch display, initial manpower, present employees,
     * preselection, then listener wiring. Any exception jumps to the catch, which closes the
     * dialog and shows a toast, so listeners after the failing step are never attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assign__operator);

        setHeader(getString(R.string.title_activity_assign__operator), true, true);

        // permitAll lifts StrictMode's thread checks, so the synchronous WSPSAPI calls below can
        // run on the UI thread without StrictMode rejecting them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            // Defaults to false, so a missing extra means the selection is posted to the server on
            // submit.
            mBlCalledFromBatchPrep = false;
            mLstExistingEmps = new ArrayList<String>();

            txtBatchNo = (TextView) findViewById(R.id.txt_BatchNo);
            txt_ScheduleNo = (TextView) findViewById(R.id.txt_ScheduleNo);
            txt_SchdDate = (TextView) findViewById(R.id.txt_SchdDate);
            txt_PartNo = (TextView) findViewById(R.id.txt_PartNo);
            txt_PartDesc = (TextView) findViewById(R.id.txt_PartDesc);
            txt_Operation = (TextView) findViewById(R.id.txt_Operation);

            Intent iAssOpr = getIntent();
            if (iAssOpr.hasExtra("CalledFromBatchPrep")){
                mBlCalledFromBatchPrep = iAssOpr.getBooleanExtra("CalledFromBatchPrep", false);
            }

            if (iAssOpr.hasExtra("JsnBatchDetails")){
                mJsnBatchDet = new JSONObject(iAssOpr.getStringExtra("JsnBatchDetails"));
            }

            // JSONObject.getString throws when a key is absent, so a batch JSON without any of
            // these keys aborts the rest of onCreate through the catch.
            if (mJsnBatchDet != null && mJsnBatchDet.length() > 0){
                txtBatchNo.setText(mJsnBatchDet.getString("BatchNo"));
                if(mJsnBatchDet.has("SchdBatchNo")){
                    // The schedule number falls back to BatchNo when the batch JSON has no
                    // SchdBatchNo key.
                    txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
                }else{
                    txt_ScheduleNo.setText(mJsnBatchDet.getString("BatchNo"));
                }
                txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
                txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
                txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
                txt_Operation.setText(mJsnBatchDet.getString("Operation"));
            }

            // The spinner covers the synchronous loads below and is closed before the listeners
            // are set, or in the catch.
            showProgressDialog(Assign_OperatorActivity.this, "Loading Data....", ProgressDialog.STYLE_SPINNER, false);

            // A manpower extra takes precedence; the server lookup of the batch's stored employees
            // runs only when the extra is absent and BatchId is present.
            if (iAssOpr.hasExtra("JsnManPower")){
                mJsnManPower = new JSONObject(iAssOpr.getStringExtra("JsnManPower"));
            }else{
                // No manpower passed in: load the employees already assigned to the batch
                if(mJsnBatchDet != null && mJsnBatchDet.has("BatchId")){
                    int lIntBatchId = mJsnBatchDet.getInt("BatchId");

                    // The response is read as Status plus a Data array; each row is sorted into a
                    // role bucket by its DesgId.
                    JSONObject lJsn = WSPSAPI.Instance().GetData("GetBatchEmployees", "pIntBatchId", lIntBatchId);
                    String lStrSt = lJsn.getString("Status");
                    if (lStrSt.equalsIgnoreCase("Success")){
                        JSONArray lJsnArr = lJsn.getJSONArray("Data");
                        if (lJsnArr != null && lJsnArr.length() > 0){
                            JSONArray lJsnArrDieSetter = new JSONArray();
                            JSONArray lJsnArrOperator = new JSONArray();
                            JSONArray lJsnArrHelper = new JSONArray();
                            for (int i = 0; i < lJsnArr.length(); i++){
                                JSONObject lJsnEmp = lJsnArr.getJSONObject(i);

                                // DesgId arrives as a string and is parsed, so a non-numeric value
                                // throws and aborts onCreate; a row whose id matches none of the
                                // three GlVars designation ids is dropped.
                                int lIntDesgId = Integer.valueOf(lJsnEmp.getString("DesgId"));
                                String lStrEmpCode = lJsnEmp.getString("EmpCode");
                                String lStrEmpName = lJsnEmp.getString("EmpName");
                                if (lIntDesgId == GlVars.gIntWeltaZoDieSetterDesgId){
                                    JSONObject lJsnEmpNew = new JSONObject();
                                    lJsnEmpNew.put("EmpCode", lStrEmpCode);
                                    lJsnEmpNew.put("EmpName", lStrEmpName);
                                    lJsnEmpNew.put("FromTime", lJsnEmp.getString("FromTime"));
                                    lJsnEmpNew.put("ToTime", lJsnEmp.getString("ToTime"));
                                    lJsnArrDieSetter.put(lJsnEmpNew);
                                }else if (lIntDesgId == GlVars.gIntWeltaZoOperatorDesgId){
                                    JSONObject lJsnEmpNew = new JSONObject();
                                    lJsnEmpNew.put("EmpCode", lStrEmpCode);
                                    lJsnEmpNew.put("EmpName", lStrEmpName);
                                    lJsnEmpNew.put("FromTime", lJsnEmp.getString("FromTime"));
                                    lJsnEmpNew.put("ToTime", lJsnEmp.getString("ToTime"));
                                    lJsnArrOperator.put(lJsnEmpNew);
                                }else if (lIntDesgId == GlVars.gIntWeltaZoHelperDesgId){
                                    JSONObject lJsnEmpNew = new JSONObject();
                                    lJsnEmpNew.put("EmpCode", lStrEmpCode);
                                    lJsnEmpNew.put("EmpName", lStrEmpName);
                                    lJsnEmpNew.put("FromTime", lJsnEmp.getString("FromTime"));
                                    lJsnEmpNew.put("ToTime", lJsnEmp.getString("ToTime"));
                                    lJsnArrHelper.put(lJsnEmpNew);
                                }
                            }
                            // The map is built only when Data is non-empty, so a batch with no
                            // stored employees leaves mJsnManPower null.
                            mJsnManPower = new JSONObject();
                            mJsnManPower.put(DIESETTER_CODE, lJsnArrDieSetter);
                            mJsnManPower.put(OPERATOR_CODE, lJsnArrOperator);
                            mJsnManPower.put(HELPER_CODE, lJsnArrHelper);
                        }
                    }
                }
            }

            common = new Commons(Assign_OperatorActivity.this);
            txtDate = (TextView) findViewById(R.id.edt_date);
            txtDate.setText(common.GetDeviceDateString());

            // Present employees are requested for the login site, the device's current date as the
            // duty date, and the parent department id sent as a string.
            String[] lStrArrParams = new String[3];
            Object[] lObjArrParamVals = new Object[3];
            lStrArrParams[0] = "pStrSiteCode";
            lStrArrParams[1] = "pDtmDutyDate";
            lStrArrParams[2] = "pIntParentDept";
            lObjArrParamVals[0] = LoginInfo.gStrSiteCode;
            lObjArrParamVals[1] = common.GetDeviceDateString();
            lObjArrParamVals[2] = String.valueOf(GlVars.gIntWeltaZoDeptId);
            JSONObject jsonEmps = WSPSAPI.Instance().GetData("GetPresentEmployees", lStrArrParams, lObjArrParamVals);

            // These containers are created before the status check, so on a failed call the role
            // buttons still open the picker, with empty lists.
            mLstDieSetterCode = new ArrayList<String>();
            mLstDieSetterDesc = new ArrayList<String>();
            mLstOperatorCode = new ArrayList<String>();
            mLstOperatorDesc = new ArrayList<String>();
            mLstHelperCode = new ArrayList<String>();
            mLstHelperDesc = new ArrayList<String>();

            mJsnArrDieSetters = new JSONArray();
            mJsnArrOperators = new JSONArray();
            mJsnArrHelpers = new JSONArray();

            mJsnArrOldDieSetters = new JSONArray();
            mJsnArrOldOperators = new JSONArray();
            mJsnArrOldHelpers = new JSONArray();

            String lStrStatus = jsonEmps.getString("Status");
            if (lStrStatus.equalsIgnoreCase("Success")) {
                // Data is read as a string and parsed again into an array.
                mJsnArrEmployees = new JSONArray(jsonEmps.getString("Data"));

                if (mJsnArrEmployees != null && mJsnArrEmployees.length() > 0) {
                    for (int i = 0; i < mJsnArrEmployees.length(); i++) {
                        JSONObject lJsnEmp = mJsnArrEmployees.getJSONObject(i);

                        int lIntDesgId = Integer.valueOf(lJsnEmp.getString("DesgId"));
                        String lStrEmpCode = lJsnEmp.getString("EmpCode");
                        // Present employees carry their name in FullName; it is stored under
                        // EmpName so candidates have the same shape as manpower entries.
                        String lStrEmpName = lJsnEmp.getString("FullName");

                        if(lIntDesgId == GlVars.gIntWeltaZoDieSetterDesgId){
                            JSONObject lJsnEmpNew = new JSONObject();
                            lJsnEmpNew.put("EmpCode", lStrEmpCode);
                            lJsnEmpNew.put("EmpName", lStrEmpName);
                            // Candidates start with blank times; doInBackground leaves InTime and
                            // OutTime out of the posted row when these stay blank.
                            lJsnEmpNew.put("FromTime", "");
                            lJsnEmpNew.put("ToTime", "");
                            mJsnArrDieSetters.put(lJsnEmpNew);

                            mLstDieSetterCode.add(lStrEmpCode);
                            mLstDieSetterDesc.add(lStrEmpName);
                        }else if(lIntDesgId == GlVars.gIntWeltaZoOperatorDesgId){
                            JSONObject lJsnEmpNew = new JSONObject();
                            lJsnEmpNew.put("EmpCode", lStrEmpCode);
                            lJsnEmpNew.put("EmpName", lStrEmpName);
                            lJsnEmpNew.put("FromTime", "");
                            lJsnEmpNew.put("ToTime", "");
                            mJsnArrOperators.put(lJsnEmpNew);

                            mLstOperatorCode.add(lStrEmpCode);
                            mLstOperatorDesc.add(lStrEmpName);
                        }else if(lIntDesgId == GlVars.gIntWeltaZoHelperDesgId){
                            JSONObject lJsnEmpNew = new JSONObject();
                            lJsnEmpNew.put("EmpCode", lStrEmpCode);
                            lJsnEmpNew.put("EmpName", lStrEmpName);
                            lJsnEmpNew.put("FromTime", "");
                            lJsnEmpNew.put("ToTime", "");
                            mJsnArrHelpers.put(lJsnEmpNew);

                            mLstHelperCode.add(lStrEmpCode);
                            mLstHelperDesc.add(lStrEmpName);
                        }
                    }
                }
            }

            btn_diesetters = (CustomButton) findViewById(R.id.edt_diesetters) ;
            btn_operators = (CustomButton) findViewById(R.id.edt_operators) ;
            btn_helpers = (CustomButton) findViewById(R.id.edt_helpers) ;

            btn_submit = (CustomButton) findViewById(R.id.btn_Submit);

            // Preselection keeps, per role, only the previously assigned employees whose code is
            // in today's present list for the same role. Example: DieSetter entries for A and B
            // with present die setters B and C gives mJsnArrOldDieSetters holding only B, and
            // mLstExistingEmps holding B.
            if (mJsnManPower != null && mJsnManPower.length() > 0){
                JSONArray lJsnArrEmps = new JSONArray();

                if(mJsnManPower.has(DIESETTER_CODE)){
                    lJsnArrEmps = mJsnManPower.getJSONArray(DIESETTER_CODE);

                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                        for (int i = 0; i < lJsnArrEmps.length(); i++) {
                            JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                            // Matching is an exact, case-sensitive comparison of EmpCode strings
                            // against the role's code list.
                            int lIntIndex = mLstDieSetterCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
                            if (lIntIndex >= 0){
                                // A fresh object copies the four fields, keeping the earlier
                                // FromTime and ToTime so the picker can show them as already set.
                                JSONObject lJsnEmpNew = new JSONObject();
                                lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
                                lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
                                lJsnEmpNew.put("FromTime", lJsnCurrEmp.getString("FromTime"));
                                lJsnEmpNew.put("ToTime", lJsnCurrEmp.getString("ToTime"));
                                mJsnArrOldDieSetters.put(lJsnEmpNew);

                                mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
                            }
                        }
                    }
                }

                if(mJsnManPower.has(OPERATOR_CODE)){
                    lJsnArrEmps = mJsnManPower.getJSONArray(OPERATOR_CODE);

                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                        for (int i = 0; i < lJsnArrEmps.length(); i++) {
                            JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                            int lIntIndex = mLstOperatorCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
                            if (lIntIndex >= 0){
                                JSONObject lJsnEmpNew = new JSONObject();
                                lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
                                lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
                                lJsnEmpNew.put("FromTime", lJsnCurrEmp.getString("FromTime"));
                                lJsnEmpNew.put("ToTime", lJsnCurrEmp.getString("ToTime"));
                                mJsnArrOldOperators.put(lJsnEmpNew);

                                mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
                            }
                        }
                    }
                }

                if(mJsnManPower.has(HELPER_CODE)){
                    lJsnArrEmps = mJsnManPower.getJSONArray(HELPER_CODE);

                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                        for (int i = 0; i < lJsnArrEmps.length(); i++) {
                            JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                            int lIntIndex = mLstHelperCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
                            if (lIntIndex >= 0){
                                JSONObject lJsnEmpNew = new JSONObject();
                                lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
                                lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
                                lJsnEmpNew.put("FromTime", lJsnCurrEmp.getString("FromTime"));
                                lJsnEmpNew.put("ToTime", lJsnCurrEmp.getString("ToTime"));
                                mJsnArrOldHelpers.put(lJsnEmpNew);

                                mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
                            }
                        }
                    }
                }
            }

            closeProgressDialog();

            // Each role button sends its own request code so the result lands in the matching
            // switch case.
            btn_diesetters.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iEmpSelect = new Intent(Assign_OperatorActivity.this, ManPowerListViewActivity.class);
                    iEmpSelect.putExtra("Header", "Select Die Setters");
                    // EmpDetails lists every present candidate for the role, and SelectedEmps is
                    // the current selection the picker starts from.
                    iEmpSelect.putExtra("EmpDetails", mJsnArrDieSetters.toString());
                    iEmpSelect.putExtra("SelectedEmps", mJsnArrOldDieSetters.toString());

                    startActivityForResult(iEmpSelect, DIESETTER);
                }
            });

            btn_operators.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iEmpSelect = new Intent(Assign_OperatorActivity.this, ManPowerListViewActivity.class);
                    iEmpSelect.putExtra("Header", "Select Operators");
                    iEmpSelect.putExtra("EmpDetails", mJsnArrOperators.toString());
                    iEmpSelect.putExtra("SelectedEmps", mJsnArrOldOperators.toString());

                    startActivityForResult(iEmpSelect, OPERATOR);
                }
            });

            btn_helpers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iEmpSelect = new Intent(Assign_OperatorActivity.this, ManPowerListViewActivity.class);
                    iEmpSelect.putExtra("Header", "Select Helpers");
                    iEmpSelect.putExtra("EmpDetails", mJsnArrHelpers.toString());
                    iEmpSelect.putExtra("SelectedEmps", mJsnArrOldHelpers.toString());

                    startActivityForResult(iEmpSelect, HELPER);
                }
            });

            // The submit action depends on how the screen was opened: it either returns the
            // selection to the caller or posts it.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(mBlCalledFromBatchPrep){
                            Bundle lBndlResult = new Bundle();
                            // When no selection was ever made the caller receives "{}", so the
                            // result is always a parseable JSON object string.
                            lBndlResult.putString("result", mJsnManPower != null ? mJsnManPower.toString() : "{}");
                            Intent iRes = new Intent();
                            iRes.putExtras(lBndlResult);
                            setResult(GlVars.RESULT_OK, iRes);
                            finish();
                        }else{
                            // The server post runs in an AsyncTask because this listener runs on
                            // the UI thread.
                            new CreateManPowerData().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            closeProgressDialog();
            Toast.makeText(Assign_OperatorActivity.this, e.toString(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Merges a role selection returned by the picker into mJsnManPower and into that role's
     * current selection.
     */
    @Override
    protected void onActivityResult(int pIntRequestCode, int pIntResultCode, Intent pIData) {
        try{
            // A cancelled picker, or one that returns no data, leaves everything unchanged.
            if(pIntResultCode == GlVars.RESULT_OK && pIData != null){
                Bundle lBndlResult = pIData.getExtras();

                // The map is created here when nothing was loaded, so the first returned role can
                // be stored.
                if (mJsnManPower == null || mJsnManPower.length() <= 0){
                    mJsnManPower = new JSONObject();
                }

                if(lBndlResult != null){
                    // The picker returns its selection as a JSON array string under Employees; a
                    // missing key makes getString return null and the JSONArray constructor throw,
                    // which the catch only prints.
                    JSONArray lJsnArrEmps = new JSONArray(lBndlResult.getString("Employees"));

                    // An empty returned array is ignored, so the role keeps its previous entries.
                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                        switch (pIntRequestCode){
                            case DIESETTER:
                                mJsnManPower.put(DIESETTER_CODE, lJsnArrEmps);
                                // The returned array becomes the next SelectedEmps as well, so
                                // reopening the picker starts from the last choice.
                                mJsnArrOldDieSetters = lJsnArrEmps;
                                btn_diesetters.setText("DieSetter Selected");
                                break;
                            case OPERATOR:
                                mJsnManPower.put(OPERATOR_CODE, lJsnArrEmps);
                                mJsnArrOldOperators = lJsnArrEmps;
                                btn_operators.setText("Operator Selected");
                                break;
                            case HELPER:
                                mJsnManPower.put(HELPER_CODE, lJsnArrEmps);
                                mJsnArrOldHelpers = lJsnArrEmps;
                                btn_helpers.setText("Helpers Selected");
                                break;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back always opens SubScreen_Activity and finishes this screen, without setting a result for
     * the caller.
     */
    @Override
    public void onBackPressed() {
        Intent iSumMenu = new Intent(Assign_OperatorActivity.this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }

    /**
     * Posts the manpower assignment: onPreExecute reads BatchId on the UI thread, doInBackground
     * builds the rows and calls InsertData, and onPostExecute shows the server message and
     * navigates on success.
     */
    private class CreateManPowerData extends AsyncTask<Void, Void, Void> {
        String status;
        String msg;

        /**
         * Stays 0 when BatchId cannot be read, because that exception is only printed.
         */
        int lIntBatchId = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(Assign_OperatorActivity.this,"Sending Data To Server...." ,ProgressDialog.STYLE_SPINNER,false);
            try {
                lIntBatchId = mJsnBatchDet.getInt("BatchId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONArray jsonArrayEmp = new JSONArray();

                if (mJsnManPower != null && mJsnManPower.length() > 0){
                    JSONObject lJsnEmp = new JSONObject();
                    JSONArray lJsnArrEmps = new JSONArray();

                    if(mJsnManPower.has(DIESETTER_CODE)){
                        lJsnArrEmps = mJsnManPower.getJSONArray(DIESETTER_CODE);

                        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                            for (int i = 0; i < lJsnArrEmps.length(); i++) {
                                JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                                lJsnEmp = new JSONObject();
                                lJsnEmp.put("BatchId", lIntBatchId);
                                // SchdBatchId is read as a string and parsed for every employee; a
                                // missing or non-numeric value throws, the catch stores the
                                // exception text in msg, and status stays null.
                                lJsnEmp.put("SchdBatchId", Integer.valueOf(mJsnBatchDet.getString("SchdBatchId")));
                                lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

                                String lStrInTime = lJsnCurrEmp.getString("FromTime");
                                String lStrOutTime = lJsnCurrEmp.getString("ToTime");

                                // Times that are blank or whitespace-only are left out of the row
                                // rather than sent as empty strings.
                                if(lStrInTime != null && lStrInTime.trim().length() > 0){
                                    lJsnEmp.put("InTime", lStrInTime);
                                }

                                if (lStrOutTime != null && lStrOutTime.trim().length() > 0){
                                    lJsnEmp.put("OutTime", lStrOutTime);
                                }
                                jsonArrayEmp.put(lJsnEmp);
                            }
                        }
                    }

                    if(mJsnManPower.has(OPERATOR_CODE)){
                        lJsnArrEmps = mJsnManPower.getJSONArray(OPERATOR_CODE);

                        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                            for (int i = 0; i < lJsnArrEmps.length(); i++) {
                                JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                                lJsnEmp = new JSONObject();
                                lJsnEmp.put("BatchId", lIntBatchId);
                                lJsnEmp.put("SchdBatchId", Integer.valueOf(mJsnBatchDet.getString("SchdBatchId")));
                                lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

                                String lStrInTime = lJsnCurrEmp.getString("FromTime");
                                String lStrOutTime = lJsnCurrEmp.getString("ToTime");

                                if(lStrInTime != null && lStrInTime.trim().length() > 0){
                                    lJsnEmp.put("InTime", lStrInTime);
                                }

                                if (lStrOutTime != null && lStrOutTime.trim().length() > 0){
                                    lJsnEmp.put("OutTime", lStrOutTime);
                                }
                                jsonArrayEmp.put(lJsnEmp);
                            }
                        }
                    }

                    if(mJsnManPower.has(HELPER_CODE)){
                        lJsnArrEmps = mJsnManPower.getJSONArray(HELPER_CODE);

                        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0){
                            for (int i = 0; i < lJsnArrEmps.length(); i++) {
                                JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                                lJsnEmp = new JSONObject();
                                lJsnEmp.put("BatchId", lIntBatchId);
                                lJsnEmp.put("SchdBatchId", Integer.valueOf(mJsnBatchDet.getString("SchdBatchId")));
                                lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

                                String lStrInTime = lJsnCurrEmp.getString("FromTime");
                                String lStrOutTime = lJsnCurrEmp.getString("ToTime");

                                if(lStrInTime != null && lStrInTime.trim().length() > 0){
                                    lJsnEmp.put("InTime", lStrInTime);
                                }

                                if (lStrOutTime != null && lStrOutTime.trim().length() > 0){
                                    lJsnEmp.put("OutTime", lStrOutTime);
                                }
                                jsonArrayEmp.put(lJsnEmp);
                            }
                        }
                    }
                }

                // With a null or empty manpower map, an empty array "[]" is still sent to
                // BatchManPowerNewEntry.
                JSONObject jsonOutput = WSPSAPI.Instance().InsertData("BatchManPowerNewEntry", jsonArrayEmp.toString());
                status = jsonOutput.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    // The server's ErrorMessage is shown for both success and failure.
                    msg = jsonOutput.getString("ErrorMessage");
                } else {
                    msg = jsonOutput.getString("ErrorMessage");
                }
            } catch (Exception e) {
                msg = e.toString();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            Toast.makeText(Assign_OperatorActivity.this, msg, Toast.LENGTH_LONG).show();
            if (status != null && !status.equals("")) {
                if (status.equalsIgnoreCase("Success")) {
                    Intent iSubMenu = new Intent(Assign_OperatorActivity.this, SubMenuActivity.class);
                    // CLEAR_TOP removes the activities above an existing SubMenuActivity in the
                    // task, so back from the submenu does not return to this screen.
                    iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    iSubMenu.addCategory(Intent.CATEGORY_HOME);
                    startActivity(iSubMenu);
                    finish();
                } else {
                    // On a non-success status the screen stays open, so the user can change the
                    // selection and submit again.
                    Toast.makeText(Assign_OperatorActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
