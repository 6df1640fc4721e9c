/*
 * Lets the user mark employees as assigned or not and record a time for each change, then returns
 * the assigned ones as a JSON string. onCreate reads two JSON arrays from the intent, and
 * FillAssignDetails merges them into mLstAssignDetails. That same list object is then handed to
 * AssignEditAdapter. A row click toggles selection and opens a date-time picker. Its Set button
 * writes FromTime for a newly selected row or ToTime for a newly unselected one, and its Cancel
 * button flips the row back. The click and the dialog share the row through mCurrEmpDet,
 * mtxtCurrTxt, mCurrChkBox and mIntCurrPosition, so the dialog always acts on the row clicked
 * last.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.DateTimeHelper;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.cCtrlDateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignEdit_ListActivity extends DashBoardActivity {

	/**
	 * Full list of rows; FillAssignDetails assigns a new list here, so it must run before the
	 * adapter is created or the adapter would hold the old empty list.
	 */
	ArrayList<AssignDetails> mLstAssignDetails = new ArrayList<AssignDetails>();
			
	TextView mtxtCurrTxt;
	CheckBox mCurrChkBox;

	JSONArray mJsnArrSelectedEmps;
	JSONArray mJsnArrAssignDetails;
	/**
	 * Original JSON objects of the already-selected employees, keyed by EmpCode, which showResult
	 * reuses so that any extra fields they carry are kept.
	 */
	HashMap<String, JSONObject> mDctEmpJsn;
	
	AssignDetails mCurrEmpDet;
	ListView lst_AssignDetails;
	EditText inputSearch;
	AssignEditAdapter mLstAdapter;
	/**
	 * Index of the clicked row in the full list, used to write the edited row back.
	 */
	int mIntCurrPosition;

	private LayoutInflater layoutInflater;
	private CustomButton btn_Submit;
						
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_man_power_list_view);
		String lStrHeader = "Select Employees";
		
		try{
			Intent i = getIntent();
			if(i.hasExtra("Header"))
				lStrHeader = i.getStringExtra("Header");
			// Uses the "Header" extra when present, otherwise "Select Employees".
			setHeader(lStrHeader,true,true);
			
			if(i.hasExtra("AssignDetails"))
				mJsnArrAssignDetails = new JSONArray(i.getStringExtra("AssignDetails"));
			if(i.hasExtra("SelectedEmps"))
				mJsnArrSelectedEmps = new JSONArray(i.getStringExtra("SelectedEmps"));
			
			lst_AssignDetails = (ListView) findViewById(R.id.lvEmpDetails);
			FillAssignDetails();
			
			layoutInflater = getLayoutInflater();
			inputSearch = (EditText) findViewById(R.id.inputSearch);
			
			inputSearch.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
					Log.d("TextWatcher","Calling getFilter");
					// Each text change filters the full list by EmpName; the filter runs
					// asynchronously and redraws the list when done.
					mLstAdapter.getFilter().filter(cs);
					Log.d("TextWatcher","After Calling getFilter");
				}
				
				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}
				
				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});

			
			mLstAdapter = new AssignEditAdapter(this, mLstAssignDetails);
			lst_AssignDetails.setAdapter(mLstAdapter);

			lst_AssignDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					AssignEditAdapter lLva = (AssignEditAdapter) lst_AssignDetails
							.getAdapter();
					// The clicked position belongs to the (possibly filtered) adapter list; map it to the full list
					mIntCurrPosition = mLstAssignDetails.indexOf(lLva.getEmpDetails(position));
					mCurrEmpDet = lLva.getEmpDetails(position);
					
					// EmpViewRows is set only once getView has drawn the row, so the click is
					// ignored until then.
					if (mCurrEmpDet!= null && mCurrEmpDet.EmpViewRows!= null) {
						mtxtCurrTxt = null;
						
						mCurrChkBox = (CheckBox) view.findViewById(mCurrEmpDet.EmpViewRows.IsSelected.getId());
						// Toggle: an unselected row becomes selected with Assigned "1" and the
						// picker will set its FromTime; a selected row becomes unselected with
						// Assigned "0" and the picker will set its ToTime.
						if (!mCurrEmpDet.IsSelected) {	
							mCurrEmpDet.IsSelected = true;
							mtxtCurrTxt = (TextView) view.findViewById(mCurrEmpDet.EmpViewRows.FromTime.getId());
							 mCurrChkBox.setChecked(true);								
							 mCurrEmpDet.Assigned="1";
						}else {
							mtxtCurrTxt = (TextView) view.findViewById( mCurrEmpDet.EmpViewRows.ToTime.getId());
							mCurrEmpDet.IsSelected = false;
							mCurrChkBox.setChecked(false);
							mCurrEmpDet.Assigned="0";
						}
					mCurrEmpDet.IsChanged = true;
					mLstAssignDetails.set(mIntCurrPosition, mCurrEmpDet);															
					// The toggle is already applied when the picker opens; Set or Cancel in
					// dlgClickListener completes or reverts it.
					DTPickerShow(3, "dd/MM/yyyy HH:mm");
					}
				}
			});
		
			btn_Submit=(CustomButton)findViewById(R.id.btn_Submit);		
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	 public void showResult(View v){
		 
		  try {
			  // Rebuilt on each submit, so only rows whose Assigned is "1" at this moment are
			  // returned.
			  mJsnArrSelectedEmps = new JSONArray();
			 	for (AssignDetails p : mLstAssignDetails) {
				if(p.Assigned.equalsIgnoreCase("1")){
					JSONObject lJsn = new JSONObject();
					// Employees that came in as already selected reuse their original JSON object,
					// while others get a new one; FromTime goes out under "InTime", the same key
					// FillAssignDetails reads.
					if (mDctEmpJsn != null && mDctEmpJsn.containsKey(p.EmpCode))
						lJsn = mDctEmpJsn.get(p.EmpCode);
					lJsn.put("EmpCode", p.EmpCode);
					lJsn.put("EmpName", p.EmpName);
					lJsn.put("InTime", p.FromTime);
					lJsn.put("Assigned",p.Assigned);
					lJsn.put("ToTime", p.ToTime);					
					mJsnArrSelectedEmps.put(lJsn);
				}
				}
			Bundle lBndlResult = new Bundle();
			lBndlResult.putString("Employees",
					mJsnArrSelectedEmps.toString());
			Intent iRes = new Intent();
			iRes.putExtras(lBndlResult);
			// The caller receives the JSON array string under the extra "Employees".
			setResult(GlVars.RESULT_OK, iRes);
			finish();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	 } 
			

	private void FillAssignDetails() {
		try {
			mDctEmpJsn = new HashMap<String, JSONObject>();
			mLstAssignDetails = new ArrayList<AssignDetails>();

			// Already-selected employees are added first, each marked IsChanged and passed true as
			// the last constructor argument.
			if (mJsnArrSelectedEmps != null && mJsnArrSelectedEmps.length() > 0) {
				for (int i = 0; i < mJsnArrSelectedEmps.length(); i++) {
					JSONObject lJsn = mJsnArrSelectedEmps.getJSONObject(i);

					AssignDetails lEmpDet = new AssignDetails(
							lJsn.getString("EmpCode"),lJsn.getString("EmpName"),
							lJsn.getString("InTime"), lJsn.getString("ToTime"),lJsn.getString("Assigned"), true);
					lEmpDet.IsChanged = true;
					mDctEmpJsn.put(lJsn.getString("EmpCode"), lJsn);
					mLstAssignDetails.add(lEmpDet);
				}
			}
			if (mJsnArrAssignDetails != null &&	mJsnArrAssignDetails.length() > 0) {
				for (int i = 0; i < mJsnArrAssignDetails.length(); i++) {
					AssignDetails lEmpDet;
					JSONObject lJsn = mJsnArrAssignDetails.getJSONObject(i);

					// Rows with Assigned "1" get true as the last constructor argument, and all
					// others get false.
					if (lJsn.getString("Assigned").equalsIgnoreCase("1")){ // true
						lEmpDet = new AssignDetails(
								lJsn.getString("EmpCode"), lJsn.getString("EmpName"), lJsn.getString("InTime"),lJsn.getString("ToTime"),lJsn.getString("Assigned"),true);					   
					}else{// off
						lEmpDet = new AssignDetails(lJsn.getString("EmpCode"),lJsn.getString("EmpName"),
								lJsn.getString("InTime"), lJsn.getString("ToTime"), lJsn.getString("Assigned"),false);				
					}
					// An employee whose EmpCode (ignoring case) is already in the selected array
					// is skipped, so it appears only as loaded from that array.
					boolean lBlIsAdd = true;
					if (mJsnArrSelectedEmps != null && mJsnArrSelectedEmps.length() > 0) {
						for (int j = 0; j < mJsnArrSelectedEmps.length(); j++) {
							if (mJsnArrSelectedEmps.getJSONObject(j).getString("EmpCode").equalsIgnoreCase(lJsn.getString("EmpCode"))){
								lBlIsAdd = false;
								break;
							}
						}
					}
					if (lBlIsAdd && lEmpDet != null)
						mLstAssignDetails.add(lEmpDet);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private android.content.DialogInterface.OnClickListener dlgClickListener = new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Only dialogs whose class is exactly cCtrlDateTimePicker are handled.
			if (dialog.getClass() == cCtrlDateTimePicker.class) {
				cCtrlDateTimePicker dtPicker = (cCtrlDateTimePicker) dialog;
				Date date;
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Without a row stored by a click there is nothing to update, so Set is
					// ignored.
					if(mtxtCurrTxt == null || mCurrEmpDet == null) 
						return;
					
					date  = dtPicker.getDate(); 
					dtPicker.mStrSelectedDateTime = DateTimeHelper.dateToString(date, dtPicker.mStrDateTimeFormat);
					
					// After the click's toggle, IsSelected true means the row was just selected,
					// so the picked time is its start; false means it was just unselected, so the
					// time is its end.
					if (mCurrEmpDet.IsSelected){
						mtxtCurrTxt.setText("From : "+ dtPicker.mStrSelectedDateTime);
						mCurrEmpDet.FromTime = dtPicker.mStrSelectedDateTime;
						mCurrEmpDet.EmpViewRows.FromTime.setText("From : "+ dtPicker.mStrSelectedDateTime);
					}
					else{
						mtxtCurrTxt.setText("To : "+ dtPicker.mStrSelectedDateTime);
						mCurrEmpDet.ToTime = dtPicker.mStrSelectedDateTime;
						mCurrEmpDet.EmpViewRows.ToTime.setText("To : "+ dtPicker.mStrSelectedDateTime);
					}
					mCurrEmpDet.IsChanged = true;
					
					// Writes the row back at the full-list index found on click.
					mLstAssignDetails.set(mIntCurrPosition, mCurrEmpDet);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					// Cancel clears the picked value and flips the row's selection, Assigned with it.
					dtPicker.mStrSelectedDateTime = "";
					if(mtxtCurrTxt == null || mCurrEmpDet == null) 
						return;
					
					if (mCurrEmpDet.IsSelected){
						mCurrEmpDet.IsSelected = false;
						mCurrEmpDet.EmpViewRows.IsSelected.setChecked(false);
						mCurrChkBox.setChecked(false);
						mCurrEmpDet.Assigned="0";
					}
					else{
						mCurrEmpDet.IsSelected =true;	
						mCurrEmpDet.EmpViewRows.IsSelected.setChecked(true);
						mCurrChkBox.setChecked(true);
						mCurrEmpDet.Assigned="1";
					}					
					mLstAssignDetails.set(mIntCurrPosition, mCurrEmpDet);
					break;
				}
			}
		}
	};

	// popup dialog for date picker
	private void DTPickerShow(int pIntDialogType, String pStrDateTimeFormat) {
		cCtrlDateTimePicker dtPicker = new cCtrlDateTimePicker(this,pStrDateTimeFormat, pIntDialogType);
				
		dtPicker.setIcon(R.drawable.batch_time);
		Calendar c = Calendar.getInstance();
		dtPicker.setDateTime(c);
					
		dtPicker.setButton(DialogInterface.BUTTON_POSITIVE, "Set",dlgClickListener);
		dtPicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",dlgClickListener);
		dtPicker.show();
		
	}
	
	@Override
    public void onBackPressed() {
        // Back always opens SubScreen_Activity and closes this screen without setting a result.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);        
        startActivity(iSumMenu);
       
        finish();
    }
}
