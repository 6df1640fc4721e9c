/*
 * Edits the manpower for one machine on one duty date. On start, a background task fills the
 * workstation picker. Choosing a workstation reloads the machine picker. The operator and helper
 * buttons each fetch the employees present for the chosen date and machine, then open a selection
 * list that receives both the present set and the earlier picks. Picks that come back in
 * onActivityResult are stored in mJsnManPower under a role key. Submit flattens those picks into
 * one array tagged with the machine text, posts it to the web service and returns to the sub-menu
 * on success.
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

public class AsignEditMainActivity extends DashBoardActivity implements View.OnClickListener
{
	private Commons common;

	private TextView txt_DisplayDate;
	private ImageView btn_SelectDate;
	private CustomButton btn_operators ,btn_helpers;
	private CustomButton btn_Submit;

	/**
	 * Present employees of each role, built again from scratch by every GetPresentEmployees call
	 * and passed to the list screen as AssignDetails.
	 */
	private JSONArray mJsnArrDieSetters;
	private JSONArray mJsnArrOperators;
	private JSONArray mJsnArrHelpers;
	/**
	 * Selections keyed by role code ("Operator", "Helper"). onActivityResult fills it, and both
	 * GetPresentEmployees and CreateManPowerData read it. It stays null until the first non-empty
	 * result comes back.
	 */
	private JSONObject mJsnManPower;

	private JSONArray mJsnArrEmployees;

	HashMap<String, List<String>> mDctMachines;
	private ArrayList<String> mLstExistingEmps;

	/**
	 * Both flags keep their initial values within this class, so the item-click handlers take
	 * their edit-mode branch only if mBlIsNewEntry is false.
	 */
	private boolean mBlIsNewEntry = true;
	private boolean mBlIsFirstTimeValueSet = true;

	Boolean isInternetPresent = false;

	private cCtrlAutoTextView spn_MachineName, spn_workstation;
	ArrayList<String> machinelist;
	ArrayList<String> workStationList;
	ArrayList<String> machineFamilyList;
	ProgressDialog mProgressDialog;

	/**
	 * Request codes passed to startActivityForResult and switched on in onActivityResult to tell
	 * which role's list returned.
	 */
	final int DIESETTER = 0;
	final int OPERATOR = 1;
	final int HELPER = 2;

	/**
	 * Role keys used in mJsnManPower.
	 */
	final String DIESETTER_CODE = "DieSetter";
	final String OPERATOR_CODE = "Operator";
	final String HELPER_CODE = "Helper";

	/**
	 * Parallel code and name lists for each role, filled in the same order as the matching JSON
	 * arrays. The code lists serve as membership checks via indexOf.
	 */
	private ArrayList<String> mLstOperatorDesc;
	private ArrayList<String> mLstOperatorCode;
	private ArrayList<String> mLstHelperDesc;
	private ArrayList<String> mLstHelperCode;
	private ArrayList<String> mLstDieSetterDesc;
	private ArrayList<String> mLstDieSetterCode;

	/**
	 * Earlier picks for each role, trimmed to employees who are still present, and sent to the
	 * list screen as SelectedEmps so they show as already chosen.
	 */
	private JSONArray mJsnArrOldDieSetters;

	private JSONArray mJsnArrOldOperators;

	private JSONArray mJsnArrOldHelpers;

	// 1 while selecting operators, 0 while selecting helpers
	private int mIntSelectingOperators;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_machine_wise_man_power);
		setHeader("Edit Manpower", true, true);

		btn_SelectDate = (ImageView) findViewById(R.id.btn_SelectDate);
		spn_workstation = (cCtrlAutoTextView) findViewById(R.id.spn_Workstation);
		spn_MachineName = (cCtrlAutoTextView) findViewById(R.id.spn_MachineName);

		common = new Commons(AsignEditMainActivity.this);

		txt_DisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);

		txt_DisplayDate.setText(common.GetDeviceDateString());
		btn_SelectDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DateTimePickerShow(1, "dd/MM/yyyy", R.layout.activity_new_manpower, R.id.txt_DisplayDate);
			}
		});

		btn_operators = (CustomButton)findViewById(R.id.edt_operators);
		btn_operators.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
	  		// Set before GetPresentEmployees, which reads mIntSelectingOperators to choose the designation id it
	  		// sends.
	  		mIntSelectingOperators = 1;
	  		// The intent is created before the fetch, but the extras are added after it, so they
	  		// carry the arrays that GetPresentEmployees has just rebuilt.
	  		Intent iEmpSelect = new Intent(AsignEditMainActivity.this,AssignEdit_ListActivity.class);
				GetPresentEmployees();

				iEmpSelect.putExtra("Header", "Select Operators");
				iEmpSelect.putExtra("AssignDetails", mJsnArrOperators.toString());
				iEmpSelect.putExtra("SelectedEmps", mJsnArrOldOperators.toString());
				startActivityForResult(iEmpSelect, OPERATOR);
			}
		});

		btn_helpers = (CustomButton)findViewById(R.id.edt_helpers);
		btn_helpers.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mIntSelectingOperators = 0;
				Intent iEmpSelect = new Intent(AsignEditMainActivity.this,AssignEdit_ListActivity.class);
				GetPresentEmployees();

				iEmpSelect.putExtra("Header", "Select Helpers");
				iEmpSelect.putExtra("AssignDetails", mJsnArrHelpers.toString());
				iEmpSelect.putExtra("SelectedEmps", mJsnArrOldHelpers.toString());
				startActivityForResult(iEmpSelect, HELPER);
			}
		});
		// Starts filling the workstation picker; the machine picker is populated later, once a
		// workstation is picked.
		new DownloadJSON().execute();

		btn_Submit = (CustomButton) findViewById(R.id.btn_Submit);

		btn_Submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends whatever mJsnManPower holds at this moment. With nothing selected, the
				// posted array is empty.
				new CreateManPowerData().execute();
			}
		});
	}

	
	/**
	 * Calls GetPresentManPower for the current date text, department, machine text and the role
	 * chosen by mIntSelectingOperators. From the result it rebuilds every per-role collection,
	 * then rebuilds the "old" selections from mJsnManPower. Any exception is printed and
	 * swallowed, so the state may be only partly rebuilt.
	 */
	private void GetPresentEmployees() 
	{
	try 
	{
	    // for getting employes
	    String[] lStrArrParams = new String[5];
	    Object[] lObjArrParamVals = new Object[5];

	    lStrArrParams[0] = "pStrSiteCode";
	    lStrArrParams[1] = "pStrDutyDate";
	    lStrArrParams[2] = "pIntParentDeptId";
	    lStrArrParams[3] = "pStrDesgId";
	    lStrArrParams[4] = "pStrMachineCodeDesc";

	    lObjArrParamVals[0] = LoginInfo.gStrSiteCode;
	    lObjArrParamVals[1] = txt_DisplayDate.getText().toString();
	    lObjArrParamVals[2] = String.valueOf(GlVars.gIntWeltaZoDeptId);

	    if(mIntSelectingOperators == 1)
	    {
	      lObjArrParamVals[3] = String.valueOf(GlVars.gIntWeltaZoOperatorDesgId);
	    }
	    else
	    {
	      lObjArrParamVals[3] = String.valueOf(GlVars.gIntWeltaZoHelperDesgId);
	    }
	    lObjArrParamVals[4] = spn_MachineName.getText().toString();

	    JSONObject jsonEmps = WSPSAPI.Instance().GetData
	                                (   "GetPresentManPower", 
	                                    lStrArrParams, 
	                                    lObjArrParamVals
	                                );

	    // Everything is reset before the status check, so a response that is not "Success" leaves
	    // empty collections rather than the previous call's data.
	    mLstDieSetterCode = new ArrayList<String>();
	    mLstDieSetterDesc = new ArrayList<String>();
	    mLstOperatorCode = new ArrayList<String>();
	    mLstOperatorDesc = new ArrayList<String>();
	    mLstHelperCode = new ArrayList<String>();
	    mLstHelperDesc = new ArrayList<String>();
	    mLstExistingEmps = new ArrayList<String>();

	    mJsnArrDieSetters = new JSONArray();
	    mJsnArrOperators = new JSONArray();
	    mJsnArrHelpers = new JSONArray();

	    mJsnArrOldDieSetters = new JSONArray();
	    mJsnArrOldOperators = new JSONArray();
	    mJsnArrOldHelpers = new JSONArray();

	    if(jsonEmps.getString("Status").equalsIgnoreCase("Success"))
	    {
	      mJsnArrEmployees = new JSONArray(jsonEmps.getString("Data"));
	      if (mJsnArrEmployees != null && mJsnArrEmployees.length() > 0) 
	      {
	        for (int i = 0; i < mJsnArrEmployees.length(); i++) 
	        {
	          JSONObject lJsnEmp = mJsnArrEmployees.getJSONObject(i);
	          // DesgId arrives as a string. A non-numeric value throws here and ends the loop
	          // through the outer catch, skipping the remaining rows.
	          int lIntDesgId = Integer.valueOf(lJsnEmp.getString("DesgId"));
	          String lStrEmpCode = lJsnEmp.getString("EmpCode");
	          String lStrEmpName = lJsnEmp.getString("EmpName");
	          String lStrFromTime = lJsnEmp.getString("InTime");
	          String lStrAssigned = lJsnEmp.getString("Assigned");

	          // Rows whose DesgId matches none of the three designation ids are dropped.
	          if (lIntDesgId == GlVars.gIntWeltaZoDieSetterDesgId) 
	          {
	            JSONObject lJsnEmpNew = new JSONObject();
	            lJsnEmpNew.put("Assigned", lStrAssigned);
	            lJsnEmpNew.put("EmpCode", lStrEmpCode);
	            lJsnEmpNew.put("EmpName", lStrEmpName);
	            lJsnEmpNew.put("InTime", lStrFromTime);
	            lJsnEmpNew.put("ToTime", "");
	            mJsnArrDieSetters.put(lJsnEmpNew);
	            mLstDieSetterCode.add(lStrEmpCode);
	            mLstDieSetterDesc.add(lStrEmpName);
	          } 
	          else if (lIntDesgId == GlVars.gIntWeltaZoOperatorDesgId) 
	          {
	            JSONObject lJsnEmpNew = new JSONObject();
	            lJsnEmpNew.put("Assigned", lStrAssigned);
	            lJsnEmpNew.put("EmpCode", lStrEmpCode);
	            lJsnEmpNew.put("EmpName", lStrEmpName);
	            lJsnEmpNew.put("InTime", lStrFromTime);
	            lJsnEmpNew.put("ToTime", "");

	            mJsnArrOperators.put(lJsnEmpNew);
	            mLstOperatorCode.add(lStrEmpCode);
	            mLstOperatorDesc.add(lStrEmpName);
	          } 
	          else if (lIntDesgId == GlVars.gIntWeltaZoHelperDesgId) 
	          {
	            JSONObject lJsnEmpNew = new JSONObject();
	            lJsnEmpNew.put("Assigned", lStrAssigned);
	            lJsnEmpNew.put("EmpCode", lStrEmpCode);
	            lJsnEmpNew.put("EmpName", lStrEmpName);
	            lJsnEmpNew.put("InTime", lStrFromTime);
	            // Helpers get a fixed ToTime of "18", while die setters and operators get an empty
	            // one.
	            lJsnEmpNew.put("ToTime", "18");

	            mJsnArrHelpers.put(lJsnEmpNew);
	            mLstHelperCode.add(lStrEmpCode);
	            mLstHelperDesc.add(lStrEmpName);
	          }
	        }
	      }
	    }

	    // Keeps only earlier picks who are still present. For example, if the stored Operator
	    // picks are [A, B] and the fresh operator codes hold only A, then mJsnArrOldOperators
	    // becomes [A], mLstExistingEmps gains A, and B is dropped.
	    if (mJsnManPower != null && mJsnManPower.length() > 0) 
	    {
	      JSONArray lJsnArrEmps = new JSONArray();
	      // Die Setter
	      if (mJsnManPower.has(DIESETTER_CODE)) 
	      {
	        lJsnArrEmps = mJsnManPower.getJSONArray(DIESETTER_CODE);
	        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) 
	        {
	          for (int i = 0; i < lJsnArrEmps.length(); i++) 
	          {
	            JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
	            int lIntInd = mLstDieSetterCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
	            if(lIntInd >= 0)
	            {
	              JSONObject lJsnEmpNew = new JSONObject();
	              lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
	              lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
	              lJsnEmpNew.put("InTime", lJsnCurrEmp.getString("InTime"));
	              lJsnEmpNew.put("Assigned", lJsnCurrEmp.getString("Assigned"));
	              lJsnEmpNew.put("ToTime", lJsnCurrEmp.getString("ToTime"));

	              mJsnArrOldDieSetters.put(lJsnEmpNew);

	              mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
	            }
	          }
	        }
	      }

	      // Operator
	      if (mJsnManPower.has(OPERATOR_CODE)) 
	      {
	        lJsnArrEmps = mJsnManPower.getJSONArray(OPERATOR_CODE);
	        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) 
	        {
	          for (int i = 0; i < lJsnArrEmps.length(); i++) 
	          {
	            JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);

	            int lIntInd = mLstOperatorCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
	            if(lIntInd >= 0)
	            {
	              JSONObject lJsnEmpNew = new JSONObject();
	              lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
	              lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
	              lJsnEmpNew.put("InTime", lJsnCurrEmp.getString("InTime"));
	              lJsnEmpNew.put("Assigned", lJsnCurrEmp.getString("Assigned"));
	              lJsnEmpNew.put("ToTime", lJsnCurrEmp.getString("ToTime"));

	              mJsnArrOldOperators.put(lJsnEmpNew);

	              mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
	            }
	          }
	        }
	      }
	      // Helper
	      if (mJsnManPower.has(HELPER_CODE)) 
	      {
	        lJsnArrEmps = mJsnManPower.getJSONArray(HELPER_CODE);
	        if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) 
	        {
	          for (int i = 0; i < lJsnArrEmps.length(); i++) 
	          {
	            JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
	            int lIntInd = mLstHelperCode.indexOf(lJsnCurrEmp.getString("EmpCode"));
	            if(lIntInd >= 0)
	            {
	              JSONObject lJsnEmpNew = new JSONObject();
	              lJsnEmpNew.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));
	              lJsnEmpNew.put("EmpName", lJsnCurrEmp.getString("EmpName"));
	              lJsnEmpNew.put("InTime", lJsnCurrEmp.getString("InTime"));
	              lJsnEmpNew.put("Assigned", lJsnCurrEmp.getString("Assigned"));
	              lJsnEmpNew.put("ToTime", lJsnCurrEmp.getString("ToTime"));

	              mJsnArrOldHelpers.put(lJsnEmpNew);

	              mLstExistingEmps.add(lJsnCurrEmp.getString("EmpCode"));
	            }
	          }
	        }
	      }
	    }
	  } 
	  catch (Exception e) 
	  {
	  e.printStackTrace();
	  }
	}

	@Override
	public void onClick(View v) {

	}

	protected void onPostExecute(Void args) 
	{
	}

	/**
	 * position indexes workStationList, which DownloadJSON fills. The method copies the chosen
	 * workstation to its label and reloads the machine picker for it.
	 */
	public void WorkstationOnItemClick(View view,
	      int position, long id)
	  {
	    TextView txt_workstation = (TextView) findViewById(R.id.txt_workstation);

	    String lStrStoreCode = workStationList.get(position);

	    // When editing, the first value set uses the text already in the field rather than the
	    // list entry at position.
	    if(!mBlIsNewEntry && mBlIsFirstTimeValueSet)
	    {
	      lStrStoreCode = spn_workstation.getText().toString();
	    }

	    txt_workstation.setText(lStrStoreCode);

	    // Load the machines of the selected workstation
	    try 
	    {
	      // Machine text is cleared only when the workstation actually changed, so picking the
	      // same one again keeps the current machine.
	      if(spn_workstation.mBlIsItemChanged 
	          || (!mBlIsNewEntry && mBlIsFirstTimeValueSet))
	      {
	        spn_MachineName.setAdapter(null);
	        spn_MachineName.setText("");
	      }
	      
	      // The adapter is cleared every time before it is rebound, so machines from an earlier
	      // workstation never linger.
	      spn_MachineName.setAdapter(null);

	      JSONObject json = new JSONObject();
	      json.put("pStrStoreCode", lStrStoreCode);
	      // The store code is assigned before setAdapter is called, the same order DownloadJSON
	      // uses. setAdapter returns the loaded rows.
	      spn_MachineName.mJSNDataSourceParams = json;

	      JSONArray jsonArr = spn_MachineName.setAdapter(AsignEditMainActivity.this,
	            android.R.layout.simple_spinner_dropdown_item);

	      if (jsonArr != null) 
	      {
	        // If setAdapter returns null, machinelist keeps its earlier contents.
	        machinelist = common.GetArrayList(jsonArr, "MachineName");
	      }
	      mDctMachines = new HashMap<String, List<String>>();
	    } 
	    catch (Exception e) 
	    {
	      e.printStackTrace();
	    }
	  }

	public void MachineNameOnItemClick(View view,
	      int position, long id)
	  {
	    TextView txt_machine_name = (TextView) findViewById(R.id.txt_MachineName);

	    // position indexes machinelist, which stays null until a workstation has loaded machines.
	    if (txt_machine_name != null && machinelist.size() > 0) 
	    {
	      txt_machine_name.setText(machinelist.get(position));
	    }
	    // After a real change, the label takes the picker's own text, overriding the list entry
	    // written above.
	    if(spn_MachineName.mBlIsItemChanged 
	          || (!mBlIsNewEntry && mBlIsFirstTimeValueSet))
	    {
	      txt_machine_name.setText(spn_MachineName.getText().toString());
	    }
	  }

/**
 * Loads workstations for GlVars.gIntWeltaZoParent. workStationList is set to an empty list first,
 * so it is never null after this runs, even if loading fails.
 */
private class DownloadJSON extends AsyncTask<Void, Void, Void> 
{
@Override
protected Void doInBackground(Void... params) 
{
  workStationList = new ArrayList<String>();
  
  try 
  {    
    JSONObject lJSNObj = new JSONObject();
    lJSNObj.put("pIntParentId", GlVars.gIntWeltaZoParent);

    spn_workstation.mJSNDataSourceParams = lJSNObj;

    JSONArray jsonArr = spn_workstation.setAdapter(AsignEditMainActivity.this,
            android.R.layout.simple_spinner_dropdown_item);

    if (jsonArr != null) 
    {
      workStationList = common.GetArrayList(jsonArr,"WorkStation");
    }
  } 
  catch (Exception e) 
  {
    Log.e("Error", String.valueOf(e.getMessage()));
    e.printStackTrace();
  }

  return null;
}
}

/**
 * Acts only on RESULT_OK with data. An empty "Employees" array leaves the earlier selection
 * untouched. A non-empty one replaces that role's entry in mJsnManPower and its old-selection
 * array, and relabels the button.
 */
@Override
protected void onActivityResult(int pIntRequestCode, int pIntResultCode, Intent pIData) 
{
try {
  if (pIntResultCode == GlVars.RESULT_OK && pIData != null) 
  {
    Bundle lBndlResult = pIData.getExtras();

    // Created here on the first result. An empty object is replaced too, which loses nothing.
    if (mJsnManPower == null || mJsnManPower.length() <= 0) 
    {
      mJsnManPower = new JSONObject();
    }

    if (lBndlResult != null) 
    {
      JSONArray lJsnArrEmps = new JSONArray(
                      lBndlResult.getString("Employees"));

      if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) 
      {
        switch (pIntRequestCode) 
        {
          case OPERATOR:
            mJsnManPower.put(OPERATOR_CODE, lJsnArrEmps);
            mJsnArrOldOperators = lJsnArrEmps;
            btn_operators.setText("Operator Selected");
          break;

          case HELPER:
            mJsnManPower.put("Helper", lJsnArrEmps);
            mJsnArrOldHelpers = lJsnArrEmps;
            btn_helpers.setText("Helpers Selected");
          break;

          default:
          break;
        }
      }
    }
  }
} catch (Exception e) {
  e.printStackTrace();
} 
}

/**
 * Back always opens SubScreen_Activity and closes this screen, rather than returning to whatever
 * screen came before.
 */
@Override
public void onBackPressed()
{
  Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
  startActivity(iSumMenu);
  finish();
}

/**
 * onPreExecute shows the progress dialog and reads the machine text. doInBackground builds and
 * posts the payload. onPostExecute reports msg and navigates only when the status is "Success".
 */
private class CreateManPowerData extends AsyncTask<Void, Void, Void> 
{
  String msg;
  String status;
  String lStrMachineCode = "";

  @Override
  protected void onPreExecute() 
  {
    super.onPreExecute();

    showProgressDialog(AsignEditMainActivity.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

    try 
    {
      lStrMachineCode = spn_MachineName.getText().toString();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  @Override
  protected Void doInBackground(Void... params) 
  {
    try 
    {
      // Operators and helpers go into one array, and only these two keys are read. For example,
      // Operator [{EmpCode E1, InTime 08:00}] and Helper [{EmpCode E2, InTime ""}] yield
      // [{MachineCode m, EmpCode E1, InTime 08:00}, {MachineCode m, EmpCode E2}], because a blank
      // InTime is left out.
      JSONArray jsonArrayOperator = new JSONArray();

      if (mJsnManPower != null && mJsnManPower.length() > 0) 
      {
        JSONObject lJsoOutputObj = new JSONObject();
        JSONArray lJsnArrEmps  = new JSONArray();

        // Operator
        if (mJsnManPower.has(OPERATOR_CODE)) 
        {
          lJsnArrEmps = mJsnManPower.getJSONArray(OPERATOR_CODE);
          if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) 
          {
            for (int i = 0; i < lJsnArrEmps.length(); i++) 
            {
              JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
              JSONObject lJsnEmp = new JSONObject();
              lJsnEmp.put("MachineCode", lStrMachineCode);
              lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

              String lStrInTime = lJsnCurrEmp.getString("InTime");
              if(lStrInTime != null && lStrInTime.trim().length() > 0)
              {
                lJsnEmp.put("InTime", lStrInTime);
              }

              jsonArrayOperator.put(lJsnEmp);

            }
          }
        }
        // Helper
        if (mJsnManPower.has(HELPER_CODE)) 
        {
          lJsnArrEmps = mJsnManPower.getJSONArray(HELPER_CODE);
          if (lJsnArrEmps != null && lJsnArrEmps.length() > 0) 
          {
            for (int i = 0; i < lJsnArrEmps.length(); i++) 
            {
              JSONObject lJsnCurrEmp = lJsnArrEmps.getJSONObject(i);
              JSONObject lJsnEmp = new JSONObject();
              lJsnEmp.put("MachineCode", lStrMachineCode);
              lJsnEmp.put("EmpCode", lJsnCurrEmp.getString("EmpCode"));

              String lStrInTime = lJsnCurrEmp.getString("InTime");
              if(lStrInTime != null && lStrInTime.trim().length() > 0)
              {
                lJsnEmp.put("InTime", lStrInTime);
              }

              jsonArrayOperator.put(lJsnEmp);
            }
          }
        }
      }
      String lStrMachineCode = spn_MachineName.getText().toString();
      
      String[] lStrArrParams = {"pStrJSONData", "pstrMachineCodeDesc", "pStrOperatorDesgId", "pStrHelperDesgId","pStrDutyDate","pStrChngType"};
      // Values line up with the names above. The designation ids are passed as ints, while the
      // date is passed as the displayed text.
      Object[] lObjArrParamVals = {jsonArrayOperator.toString(), lStrMachineCode, GlVars.gIntWeltaZoOperatorDesgId, GlVars.gIntWeltaZoHelperDesgId, txt_DisplayDate.getText().toString(), "C"};
      
      JSONObject jsonOutput = WSPSAPI.Instance().InsertData    ("ManPowerHistInsWithNewEmployees", lStrArrParams, lObjArrParamVals);
      
      status = jsonOutput.getString("Status");

      if (status.equalsIgnoreCase("Success")) 
      {
          // Both branches take ErrorMessage, so the toast shows the server's text whether the call
          // succeeds or not.
          msg = jsonOutput.getString("ErrorMessage");
      } 
      else 
      {
          msg = jsonOutput.getString("ErrorMessage");
      }
      
     
    } 
    catch (Exception e) 
    {
      // On an exception, status stays null, so onPostExecute shows the exception text and keeps
      // the screen open.
      msg = e.toString();
      e.printStackTrace();
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void args) 
  {
    closeProgressDialog();
    
    Toast.makeText(AsignEditMainActivity.this,msg, Toast.LENGTH_LONG)
            .show();
    
    // A missing, empty or non-"Success" status leaves the user on this screen to retry.
    if (status == null || status.equals(""))
    {
    } 
    else if (status.equalsIgnoreCase("Success")) 
    {
      Intent iSubMenu = new Intent(AsignEditMainActivity.this,
    		  SubScreen_Activity.class);
    	// FLAG_ACTIVITY_CLEAR_TOP reuses an existing SubScreen_Activity in the task and clears the
    	// screens above it.
    	iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		iSubMenu.addCategory(Intent.CATEGORY_HOME);
		startActivity(iSubMenu);
		finish();
    } 
  }

}

}
