/*
 * Lets a user pick a duty date, a workstation and one of its machines, choose operators and
 * helpers, and send those picks to the server. A background task fills the workstation box when
 * the screen opens. WorkstationOnItemClick then loads that store's machines into the machine box.
 * Each role button first calls GetPresentEmployees, which builds pick lists from the employees
 * present on the shown date and the earlier picks still present. It then opens
 * ManPowerListViewActivity, and onActivityResult saves the returned employees into mJsnManPower
 * under the role's key. Submit turns mJsnManPower into one row per employee, tagged with the
 * machine text, posts it, and on success returns to SubScreen_Activity.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class is registered as a View.OnClickListener, but its own onClick is empty; each button
 * gets its own anonymous listener in onCreate.
 */
public class MachineWiseManPowerActivity extends DashBoardActivity implements View.OnClickListener{
    /**
     * When this is false and mBlIsFirstTimeValueSet is true, both item-click handlers take the
     * text in the box instead of the list entry at the clicked position.
     */
    private boolean mBlIsNewEntry = true;
    private boolean mBlIsReschedule = false;
    private boolean mBlIsFirstTimeValueSet = true;
    private ImageView btn_SelectDate;
    private TextView txt_DisplayDate;
    private Commons common;
    private CustomButton btn_operators;
    private CustomButton btn_helpers;
    private CustomButton btn_Submit;
    ArrayList<String> workStationList;
    ArrayList<String> machinelist;
    ArrayList<String> machineFamilyList;
    ProgressDialog mProgressDialog;
    private cCtrlAutoTextView spn_workstation;
    private cCtrlAutoTextView spn_MachineName;
    private TextView txt_workstation;
    private TextView txt_machine_name;
    /**
     * GetPresentEmployees reads BatchId from this only when the launching intent has no
     * JsnManPower extra.
     */
    private JSONObject mJsnBatchDet;
    /**
     * Keys "DieSetter", "Operator" and "Helper" each hold an array of objects with EmpCode,
     * EmpName, FromTime and ToTime. The array comes from the JsnManPower extra, from the batch's
     * employees, or from picker results, and CreateManPowerData reads it at submit.
     */
    private JSONObject mJsnManPower;
    /**
     * Codes of earlier picks that are also in today's present list, added in DieSetter, Operator,
     * Helper order.
     */
    private ArrayList<String> mLstExistingEmps;
    private JSONArray mJsnArrEmpLeft;
    /**
     * Each role has a code list, a name list and a JSON array, all index-aligned and rebuilt on
     * every GetPresentEmployees call.
     */
    private ArrayList<String> mLstDieSetterCode;
    private ArrayList<String> mLstDieSetterDesc;
    private JSONArray mJsnArrDieSetters;
    private ArrayList<String> mLstOperatorCode;
    private ArrayList<String> mLstOperatorDesc;
    private JSONArray mJsnArrOperators;
    private ArrayList<String> mLstHelperCode;
    private ArrayList<String> mLstHelperDesc;
    private JSONArray mJsnArrHelpers;
    private JSONArray mJsnArrEmployees;
    /**
     * The earlier picks for each role that are still present today; these are sent as the picker's
     * SelectedEmps extra.
     */
    private JSONArray mJsnArrOldDieSetters;
    private JSONArray mJsnArrOldOperators;
    private JSONArray mJsnArrOldHelpers;
    private JSONArray jsonarray;
    HashMap<String, List<String>> mDctMachines;
    Boolean isInternetPresent = false;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to know which
     * role came back.
     */
    final int DIESETTER = 0;
    final int OPERATOR = 1;
    final int HELPER = 2;
    /**
     * Keys into mJsnManPower. They must match the string literals used in GetPresentEmployees and
     * in the submit task.
     */
    final String DIESETTER_CODE = "DieSetter";
    final String OPERATOR_CODE = "Operator";
    final String HELPER_CODE = "Helper";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_wise_man_power);
        setHeader("Asssign Manpower Machine Wise",true,true);
        btn_SelectDate = (ImageView) findViewById(R.id.btn_SelectDate);
        spn_workstation = (cCtrlAutoTextView) findViewById(R.id.spn_Workstation);
        spn_MachineName = (cCtrlAutoTextView) findViewById(R.id.spn_MachineName);
        common = new Commons(this);
        txt_DisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        // Defaults to the device date. GetPresentEmployees sends this text as pDtmDutyDate, so a
        // new date changes the present list on the next role-button press.
        txt_DisplayDate.setText(common.GetDeviceDateString());
        btn_SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePickerShow(1, "dd/MM/yyyy", R.layout.activity_new_manpower, R.id.txt_DisplayDate);
            }
        });

        btn_operators = (CustomButton) findViewById(R.id.edt_operators);
        btn_operators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iEmpSelect = new Intent(MachineWiseManPowerActivity.this,ManPowerListViewActivity.class);
                // This must run before the extras are built, because it creates mJsnArrOperators
                // and mJsnArrOldOperators. On the first click both are still null until it assigns
                // them.
                GetPresentEmployees();
                iEmpSelect.putExtra("Header","Select Operators");
                iEmpSelect.putExtra("EmpDetails", mJsnArrOperators.toString());
                iEmpSelect.putExtra("SelectedEmps", mJsnArrOldOperators.toString());
                // The picker's result arrives in onActivityResult with request code OPERATOR (1).
                startActivityForResult(iEmpSelect,OPERATOR);
            }
        });

        btn_helpers = (CustomButton) findViewById(R.id.edt_helpers);
        btn_helpers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iEmpSelect = new Intent(MachineWiseManPowerActivity.this,ManPowerListViewActivity.class);
                // Same order as the operator button: rebuild the lists first, then pass the helper
                // arrays, with request code HELPER (2).
                GetPresentEmployees();
                iEmpSelect.putExtra("Header","Select Helpers");
                iEmpSelect.putExtra("EmpDetails", mJsnArrHelpers.toString());
                iEmpSelect.putExtra("SelectedEmps", mJsnArrOldHelpers.toString());
                startActivityForResult(iEmpSelect,HELPER);
            }
        });


        // Fills workStationList, which WorkstationOnItemClick later indexes by the clicked
        // position.
        new DownloadJSON().execute();
        btn_Submit = (CustomButton) findViewById(R.id.btn_Submit);
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is started on each press. It reads the machine box and mJsnManPower
                // as they are at that moment.
                new CreateManPowerData().execute();
            }
        });


    }

    /**
     * Works in three steps. First it makes sure mJsnManPower holds earlier picks, taken from the
     * intent extra or, failing that, from the batch's employees. Next it fetches today's present
     * employees and splits them by designation into the role lists. Last it keeps each earlier
     * pick only if that employee appears in today's list for the same role. Any exception is
     * printed and stops the method where it is, leaving fields already reassigned as they are.
     */
    private void GetPresentEmployees() {
        try {

            // The extra is taken only while nothing is held yet, so picks that onActivityResult
            // stored in mJsnManPower are kept.
            if (getIntent().hasExtra("JsnManPower")) {

                if (mJsnManPower == null || mJsnManPower.length() <= 0)
                    mJsnManPower = new JSONObject(getIntent().getStringExtra("JsnManPower"));

            } else {
                //get assigned people
                if (mJsnBatchDet != null && mJsnBatchDet.has("BatchId")) {

                    int lIntBatchId = mJsnBatchDet.getInt("BatchId");
                    // A successful reply holds a Data array whose rows carry DesgId as text,
                    // EmpCode, EmpName, FromTime and ToTime.
                    JSONObject lJsn = WSPSAPI.Instance().GetData("GetBatchEmployees", "pIntBatchId", lIntBatchId);
                    String lStrSt = lJsn.getString("Status");
                    if (lStrSt.equalsIgnoreCase("Success")) {

                        JSONArray lJsnArr = lJsn.getJSONArray("Data");
                        if (lJsnArr != null && lJsnArr.length() > 0) {
                            JSONArray lJsnArrDieSetter = new JSONArray();
                            JSONArray lJsnArrOperator = new JSONArray();
                            JSONArray lJsnArrHelper = new JSONArray();

                            for (int i = 0; i < lJsnArr.length(); i++) {
                                JSONObject lJsnEmp = lJsnArr.getJSONObject(i);
                                // A DesgId that is not numeric throws here, which skips the
                                // present-employee fetch below as well.
                                int lIntDesgId = Integer.valueOf(lJsnEmp.getString("DesgId"));
                                String lStrEmpCode = lJsnEmp.getString("EmpCode");
                                String lStrEmpName = lJsnEmp.getString("EmpName");
                                // Rows whose designation matches none of the three configured ids
                                // are dropped.
                                if (lIntDesgId == GlVars.gIntWeltaZoDieSetterDesgId) {
                                    JSONObject lJsnEmpNew = new JSONObject();
                                    lJsnEmpNew.put("EmpCode", lStrEmpCode);
                                    lJsnEmpNew.put("EmpName", lStrEmpName);
                                    lJsnEmpNew.put("FromTime",lJsnEmp.getString("FromTime"));
                                    lJsnEmpNew.put("ToTime",lJsnEmp.getString("ToTime"));
                                    lJsnArrDieSetter.put(lJsnEmpNew);
                                } else if (lIntDesgId == GlVars.gIntWeltaZoOperatorDesgId) {
                                    JSONObject lJsnEmpNew = new JSONObject();
                                    lJsnEmpNew.put("EmpCode", lStrEmpCode);
                                    lJsnEmpNew.put("EmpName", lStrEmpName);
                                    lJsnEmpNew.put("FromTime",lJsnEmp.getString("FromTime"));
                                    lJsnEmpNew.put("ToTime",lJsnEmp.getString("ToTime"));
                                    lJsnArrOperator.put(lJsnEmpNew);
                                } else if (lIntDesgId == GlVars.gIntWeltaZoHelperDesgId) {
                                    JSONObject lJsnEmpNew = new JSONObject();
                                    lJsnEmpNew.put("EmpCode", lStrEmpCode);
                                    lJsnEmpNew.put("EmpName", lStrEmpName);
                                    lJsnEmpNew.put("FromTime",lJsnEmp.getString("FromTime"));
                                    lJsnEmpNew.put("ToTime",lJsnEmp.getString("ToTime"));
                                    lJsnArrHelper.put(lJsnEmpNew);
                                }
                            }

                            // mJsnManPower is replaced only when the batch has at least one
                            // employee; an empty or failed reply keeps whatever it held.
                            mJsnManPower = new JSONObject();
                            mJsnManPower.put("DieSetter", lJsnArrDieSetter);
                            mJsnManPower.put("Operator", lJsnArrOperator);
                            mJsnManPower.put("Helper", lJsnArrHelper);
                        }
                    }
                }
            }

            // Parameter names and values are paired by index, so entry i of one array belongs with
            // entry i of the other.
            String[] lStrArrParams = new String[3];
            Object[] lObjArrParamVals = new Object[3];
            lStrArrParams[0] = "pStrSiteCode";
            lStrArrParams[1] = "pDtmDutyDate";
            lStrArrParams[2] = "pIntParentDept";
            lObjArrParamVals[0] = LoginInfo.gStrSiteCode;
            lObjArrParamVals[1] = txt_DisplayDate.getText().toString();
            // The department id is sent as text, while the site code and the shown date text are
            // sent as they are.
            lObjArrParamVals[2] = String.valueOf(GlVars.gIntWeltaZoDeptId);

            JSONObject jsonEmps = WSPSAPI.Instance().GetData("GetPresentEmployees", lStrArrParams, lObjArrParamVals);
            // Every list and array is recreated here, so repeated button presses never pile up
            // duplicates from earlier calls.
            mLstDieSetterCode = new ArrayList<>();
            mLstDieSetterDesc = new ArrayList<>();

            mLstOperatorCode = new ArrayList<>();
            mLstOperatorDesc = new ArrayList<>();

            mLstHelperCode = new ArrayList<>();
            mLstHelperDesc = new ArrayList<>();

            mLstExistingEmps = new ArrayList<>();

            mJsnArrDieSetters = new JSONArray();
            mJsnArrOperators = new JSONArray();
            mJsnArrHelpers = new JSONArray();

            mJsnArrOldDieSetters = new JSONArray();
            mJsnArrOldOperators = new JSONArray();
            mJsnArrOldHelpers = new JSONArray();

            if (jsonEmps.getString("Status").equalsIgnoreCase("Success")) {
                // The Data field is read as text and parsed into an array.
                mJsnArrEmployees = new JSONArray(jsonEmps.getString("Data"));
                int lIntDesgId;
                String lStrEmpCode;
                String lStrEmpName;
                String lStrFromTime;
                if (mJsnArrEmployees != null && mJsnArrEmployees.length() > 0) {
                    for (int i = 0; i < mJsnArrEmployees.length(); i++) {
                        JSONObject lJsnEmp = mJsnArrEmployees.getJSONObject(i);
                        lIntDesgId = Integer.valueOf(lJsnEmp.getString("DesgId"));
                        lStrEmpCode = lJsnEmp.getString("EmpCode");
                        lStrEmpName = lJsnEmp.getString("FullName");
                        // A present employee's InTime becomes FromTime and ToTime stays blank. A
                        // blank ToTime means the submit task leaves OutTime out for that person.
                        lStrFromTime = lJsnEmp.getString("InTime");
                        if (lIntDesgId == GlVars.gIntWeltaZoDieSetterDesgId) {
                            JSONObject lJsnEmpNew = new JSONObject();
                            lJsnEmpNew.put("EmpCode", lStrEmpCode);
                            lJsnEmpNew.put("EmpName", lStrEmpName);
                            lJsnEmpNew.put("FromTime",lStrFromTime);
                            lJsnEmpNew.put("ToTime","");
                            mJsnArrDieSetters.put(lJsnEmpNew);
                            mLstDieSetterCode.add(lStrEmpCode);
                            mLstDieSetterDesc.add(lStrEmpName);
                        } else if (lIntDesgId == GlVars.gIntWeltaZoOperatorDesgId) {
                            JSONObject lJsnEmpNew = new JSONObject();
                            lJsnEmpNew.put("EmpCode",  lStrEmpCode);
                            lJsnEmpNew.put("EmpName", lStrEmpName);
                            lJsnEmpNew.put("FromTime",lStrFromTime);
                            lJsnEmpNew.put("ToTime","");
                            mJsnArrOperators.put(lJsnEmpNew);
                            mLstOperatorCode.add(lStrEmpCode);
                            mLstOperatorDesc.add(lStrEmpName);
                        } else if (lIntDesgId == GlVars.gIntWeltaZoHelperDesgId) {
                            JSONObject lJsnEmpNew = new JSONObject();
                            lJsnEmpNew.put("EmpCode", lStrEmpCode);
                            lJsnEmpNew.put("EmpName", lStrEmpName);
                            lJsnEmpNew.put("FromTime",lStrFromTime);
                            lJsnEmpNew.put("ToTime","");
                            mJsnArrHelpers.put(lJsnEmpNew);
                            mLstHelperCode.add(lStrEmpCode);
                            mLstHelperDesc.add(lStrEmpName);
                        }
                    }
                }
            }
            // Earlier picks are matched against today's present codes for the same role. For
            // example, with held operators A and B and present operators A and C,
            // mJsnArrOldOperators becomes [A] and mLstExistingEmps gains A.
            if (mJsnManPower != null && mJsnManPower.length() > 0) {
                JSONObject lJsnEmps = new JSONObject();
                JSONArray lJsnArrEmps = new JSONArray();
                if (mJsnManPower.has("DieSetter")) {
                    lJsnArrEmps = mJsnManPower.getJSONArray("DieSetter");
                    JSONObject lJsnCurrEmp;
                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) {
                        for (int i = 0; i < lJsnArrEmps.length(); i++) {
                            lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
                            // Matching is by exact EmpCode string against this role's code list
                            // only, so an employee present under another designation is not kept
                            // here.
                            int lIntInd = mLstDieSetterCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
                            if (lIntInd >= 0) {
                                JSONObject lJsnEmpNew = new JSONObject();
                                lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
                                lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
                                lJsnEmpNew.put("FromTime",lJsnCurrEmp.getString("FromTime"));
                                lJsnEmpNew.put("ToTime",lJsnCurrEmp.getString("ToTime"));
                                mJsnArrOldDieSetters.put(lJsnEmpNew);
                                mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
                            }
                        }
                    }
                }
                if (mJsnManPower.has("Operator")) {

                    lJsnArrEmps = mJsnManPower.getJSONArray("Operator");
                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) {
                        JSONObject lJsnCurrEmp;
                        for (int i = 0; i < lJsnArrEmps.length(); i++) {
                            lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
                            int lIntInd = mLstOperatorCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
                            if (lIntInd >= 0) {
                                JSONObject lJsnEmpNew = new JSONObject();
                                lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
                                lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
                                lJsnEmpNew.put("FromTime",lJsnCurrEmp.getString("FromTime"));
                                lJsnEmpNew.put("ToTime",lJsnCurrEmp.getString("ToTime"));
                                mJsnArrOldOperators.put(lJsnEmpNew);
                                mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
                            }
                        }
                    }
                }
                if (mJsnManPower.has("Helper")) {

                    lJsnArrEmps = mJsnManPower.getJSONArray("Helper");
                    if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) {
                        JSONObject lJsnCurrEmp;
                        for (int i = 0; i < lJsnArrEmps.length(); i++) {
                            lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
                            int lIntInd = mLstHelperCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
                            if (lIntInd >= 0) {
                                JSONObject lJsnEmpNew = new JSONObject();
                                lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
                                lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
                                lJsnEmpNew.put("FromTime",lJsnCurrEmp.getString("FromTime"));
                                lJsnEmpNew.put("ToTime",lJsnCurrEmp.getString("ToTime"));
                                mJsnArrOldHelpers.put(lJsnEmpNew);
                                mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network and JSON failures all end here, with no message shown to the user.
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View view) {

    }
    protected void onPostExecute(Void args) {
        if (mBlIsNewEntry) {
            TextView  txt = (TextView) findViewById(R.id.txt_DisplayDate);
        }
    }
    /**
     * Sets the parent id as the workstation box's data-source params and loads the box off the UI
     * thread. workStationList is reset to empty first, so a failure leaves an empty list instead
     * of the old one.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            workStationList = new ArrayList<String>();
            try {
                JSONObject lJSNObj = new JSONObject();
                lJSNObj.put("pIntParentId", GlVars.gIntWeltaZoParent);
                spn_workstation.mJSNDataSourceParams = lJSNObj;
                JSONArray jsonArr = spn_workstation.setAdapter(MachineWiseManPowerActivity.this, android.R.layout.simple_spinner_dropdown_item);
                if (jsonArr != null) {
                    // The values of the WorkStation field from the array that setAdapter returned.
                    // WorkstationOnItemClick indexes this by position, so its order must match the
                    // rows shown in the box.
                    workStationList = common.GetArrayList(jsonArr, "WorkStation");
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Takes the workstation at the clicked position as the store code and shows it. It then
     * reloads the machine box with that store code as its data-source params and keeps the machine
     * names in machinelist.
     */
    public void WorkstationOnItemClick(View view, int position, long id) {
        TextView txt_workstation = (TextView) findViewById(R.id.txt_workstation);
        String lStrStoreCode = workStationList.get(position);
        // When an existing entry's value is first set, the text already in the box is used rather
        // than the list entry.
        if (!mBlIsNewEntry && mBlIsFirstTimeValueSet)
            lStrStoreCode = spn_workstation.getText().toString();
        txt_workstation.setText(lStrStoreCode);
        try {
            // When the workstation changes, the machine text is cleared so a machine from the old
            // store is not left selected. The adapter is cleared on every call.
            if (spn_workstation.mBlIsItemChanged || (!mBlIsNewEntry && mBlIsFirstTimeValueSet)) {
                spn_MachineName.setAdapter(null);
                spn_MachineName.setText("");
            }
            spn_MachineName.setAdapter(null);
            JSONObject json = new JSONObject();
            json.put("pStrStoreCode",lStrStoreCode);
            spn_MachineName.mJSNDataSourceParams = json;
            JSONArray jsonArr = spn_MachineName.setAdapter(MachineWiseManPowerActivity.this, android.R.layout.simple_spinner_dropdown_item);
            if (jsonArr != null) {
                machinelist = common.GetArrayList(jsonArr, "MachineName");
            }
            // The machine map starts empty again for each workstation choice.
            mDctMachines = new HashMap<>();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the machine at the clicked position. When the box reports a changed item, or on an
     * existing entry's first set, the box text replaces it.
     */
    public void MachineNameOnItemClick(View view, int position, long id) {
        TextView txt_machine_name = (TextView) findViewById(R.id.txt_MachineName);
        // The size check keeps get(position) from running on an empty machine list.
        if (txt_machine_name != null && machinelist.size() > 0) {
            txt_machine_name.setText(machinelist.get(position));
        }
        if (spn_MachineName.mBlIsItemChanged || (!mBlIsNewEntry && mBlIsFirstTimeValueSet)) {
            txt_machine_name.setText(spn_MachineName.getText().toString());
        }
    }
    /**
     * Stores the employees a picker returned under the role given by the request code. A cancelled
     * result, missing data or an empty selection leaves the earlier picks untouched.
     */
    @Override
    protected void onActivityResult(int pIntRequestCode, int pIntResultCode, Intent pIData) {
        try {
            if (pIntResultCode != GlVars.RESULT_OK || pIData == null)
                return;

            Bundle lBndlResult = pIData.getExtras();
            // Created on the first result so the put below has an object to write into.
            if (mJsnManPower == null || mJsnManPower.length() <= 0)
                mJsnManPower = new JSONObject();
            if (lBndlResult != null) {

                JSONArray lJsnArrEmps = new JSONArray(lBndlResult.getString("Employees"));
                if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) {
                    // Only OPERATOR and HELPER are handled; any other request code is ignored.
                    switch (pIntRequestCode) {
                        case OPERATOR:
                            mJsnManPower.put(OPERATOR_CODE, lJsnArrEmps);
                            // Replaced wholesale by the returned array. The next press of a role
                            // button calls GetPresentEmployees, which rebuilds this array from
                            // mJsnManPower.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens the sub-screen and finishes this screen, so unsubmitted picks are lost.
        Intent iSumMenu = new Intent(this,SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }

    /**
     * Reads the machine text on the UI thread and builds one row per chosen operator and helper in
     * the background. It posts the rows, then shows the server's message and leaves the screen on
     * success.
     */
    private class CreateManPowerData extends AsyncTask<Void, Void, Void> {
        String msg;
        String status;
        String lStrMachineCode = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(MachineWiseManPowerActivity.this,"Sending Data To Server....",ProgressDialog.STYLE_SPINNER, false);
            try {
                // Captured before doInBackground so each row is tagged with the machine shown when
                // Submit was pressed.
                lStrMachineCode = spn_MachineName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                JSONArray jsonArrayEmp = new JSONArray();
                // Only the Operator and Helper arrays are sent; a DieSetter array in mJsnManPower
                // is not turned into rows.
                if (mJsnManPower != null && mJsnManPower.length() > 0) {
                    JSONObject lJsnEmps = new JSONObject();
                    JSONArray lJsnArrEmps = new JSONArray();
                    if (mJsnManPower.has("Operator")) {
                        lJsnArrEmps = mJsnManPower.getJSONArray("Operator");
                        JSONObject lJsnCurrEmp;
                        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) {
                            for (int i = 0; i < lJsnArrEmps.length(); i++) {
                                lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                                JSONObject lJsnEmp = new JSONObject();
                                // For example, an entry with EmpCode E7, FromTime 08:00 and a
                                // blank ToTime becomes a row with MachineCode, EmpCode E7 and
                                // InTime 08:00, and no OutTime.
                                lJsnEmp.put("MachineCode", lStrMachineCode);
                                lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

                                String lStrInTime = lJsnCurrEmp.getString("FromTime");
                                String lStrOutTime = lJsnCurrEmp.getString("ToTime");

                                // Blank or whitespace-only times are left out of the row instead
                                // of being sent as empty strings.
                                if (lStrInTime != null && lStrInTime.trim().length() > 0)
                                    lJsnEmp.put("InTime", lStrInTime);
                                if (lStrOutTime != null && lStrOutTime.trim().length() > 0)
                                    lJsnEmp.put("OutTime", lStrOutTime);


                                jsonArrayEmp.put(lJsnEmp);
                            }
                        }
                    }
                    if (mJsnManPower.has("Helper")) {
                        lJsnArrEmps = mJsnManPower.getJSONArray("Helper");
                        JSONObject lJsnCurrEmp;
                        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) {
                            for (int i = 0; i < lJsnArrEmps.length(); i++) {
                                lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

                                JSONObject lJsnEmp = new JSONObject();
                                lJsnEmp.put("MachineCode", lStrMachineCode);
                                lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

                                String lStrInTime = lJsnCurrEmp.getString("FromTime");
                                String lStrOutTime = lJsnCurrEmp.getString("ToTime");

                                if (lStrInTime != null && lStrInTime.trim().length() > 0)
                                    lJsnEmp.put("InTime", lStrInTime);
                                if (lStrOutTime != null && lStrOutTime.trim().length() > 0)
                                    lJsnEmp.put("OutTime", lStrOutTime);

                                jsonArrayEmp.put(lJsnEmp);
                            }
                        }
                    }
                }

                // The box text is read again and sent as a separate MachineCode parameter next to
                // the JSON rows.
                String lStrMachineCode = spn_MachineName.getText().toString();

                String[] lStrArrParams = new String[]{"pStrJSON", "MachineCode"};
                // With no picks, jsonArrayEmp is empty and "[]" is posted.
                Object[] lObjArrParamVals = new Object[]{jsonArrayEmp.toString(), lStrMachineCode};
                JSONObject jsonOutput =  WSPSAPI.Instance().InsertData("ManPowerNewEntryInternal", lStrArrParams, lObjArrParamVals);
                status = jsonOutput.getString("Status");
                if (status.equalsIgnoreCase("Success")) {
                    // Both branches show the server's ErrorMessage, so the toast text comes from
                    // the server even on success.
                    msg = jsonOutput.getString("ErrorMessage");

                } else {
                    msg =  jsonOutput.getString("ErrorMessage");
                }
            } catch (Exception ex) {
                // After an exception, status stays null, so onPostExecute only shows this message
                // and stays on the screen.
                msg = ex.toString();
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            Toast.makeText(MachineWiseManPowerActivity.this, msg, Toast.LENGTH_LONG).show();
            // On success the sub-screen is brought back with CLEAR_TOP, which drops the activities
            // above it, and this screen finishes. Any other status shows the message once more.
            if (status != null && !status.equals("")) {
                if (status.equalsIgnoreCase("Success")) {
                    Intent iSubMenu = new Intent(MachineWiseManPowerActivity.this, SubScreen_Activity.class);
                    iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    iSubMenu.addCategory(Intent.CATEGORY_HOME);
                    startActivity(iSubMenu);
                    finish();
                }
                else
                    Toast.makeText(MachineWiseManPowerActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }

    }



}
