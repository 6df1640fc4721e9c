/*
 * Screen for entering a shift-communication record for a production batch, or editing an existing
 * one. The batch details arrive as a JSON string extra and fill the read-only labels. An edit-mode
 * extra shows a shift picker, which is filled from a GetShiftCommunicationForEdit call made
 * directly in onCreate. Picking an entry copies its fields into the form and stores its SrNo in
 * mIntSrNo. Submit runs an AsyncTask that reads the form on the UI thread, posts one JSON object
 * to the insert or update service method, shows the returned message and goes back to
 * SubScreen_Activity on Success.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ShiftCommunicationActivity extends DashBoardActivity {
	private CustomButton btn_TimeDate,btn_ShiftCommunication_Submit;
	private EditText edt_TrialsConducted,edt_SafteyIssue,edt_TransportIssue,edt_PowerFailure,
	edt_NaturalCalamities,edt_HouseKeepingAct,edt_PreventiveMatCarriedOut,edt_ImprovementDone,
	edt_KaizanImplement,edt_TrainingConducted,edt_ShiftCommunication;
	private cCtrlAutoTextView edt_Shift_Time_Selection;
	private DataBase db;
	private Commons common;
	private TextView txt_EmpCode,txt_DeviceId,txt_CreatedOn,txt_BatchNo,txt_ScheduleNo,txt_SchdDate,txt_PartNo,txt_PartDesc,txt_Operation;
	private TextView txt_ShiftCommunicationCreatedOn;
	/**
	 * Parsed from the JsnBatchDetails extra. It stays null when that extra is absent, and then the
	 * labels stay unset and BatchId is sent as 0.
	 */
	private JSONObject mJsnBatchDet;
	/**
	 * False unless the InEditMode extra is present and true. It chooses both the picker setup in
	 * onCreate and the service method in doInBackground.
	 */
	private boolean mBlIsEditMode;
	/**
	 * Rows keyed by their SrNo string. If SrNo values repeat, the later row replaces the earlier
	 * one here while both stay in the lists, so both picker positions load the last row.
	 */
	private HashMap<String, JSONObject>	mDctShiftDet;
	/**
	 * Parallel lists: picker position i shows mArrShiftTime[i], and mArrShiftSrNo[i] is the key
	 * used to find that row in mDctShiftDet.
	 */
	private ArrayList<String> mArrShiftTime,mArrShiftSrNo;
	/**
	 * Stays 0 until an entry is picked. It is sent as SrNo only in edit mode.
	 */
	private int mIntSrNo = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shift_communication);
		// Any exception in this block skips every later step, including the button listeners at
		// the end. For example, a batch JSON missing one of the label keys leaves Submit with no
		// listener.
		try {
			common = new Commons(this);
			Intent i = getIntent();
			if (i.hasExtra("JsnBatchDetails")) {
				mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));
			}
			if (i.hasExtra("InEditMode")) {
				mBlIsEditMode = i.getBooleanExtra("InEditMode", false);
			}
			String lStrHeader = getString(R.string.title_activity_shift__comunicatiion_);
			if (mBlIsEditMode) {
				lStrHeader += " (Edit)";
			}
			setHeader(lStrHeader, true, true);
			btn_ShiftCommunication_Submit = (CustomButton)findViewById(R.id.btn_ShiftCommunication_Submit);
			btn_TimeDate =  (CustomButton)findViewById(R.id.btn_TimeDate);
			LinearLayout lyt_Shift_Sel = (LinearLayout)findViewById(R.id.lyt_Shift_Entry_Selection);
			edt_Shift_Time_Selection = (cCtrlAutoTextView)findViewById(R.id.edt_shift_time_selection);
			edt_TrialsConducted = (EditText)findViewById(R.id.edt_TrialsConducted);
			edt_SafteyIssue = (EditText)findViewById(R.id.edt_SafteyIssue);
			edt_TransportIssue = (EditText)findViewById(R.id.edt_TransportIssue);
			edt_PowerFailure = (EditText)findViewById(R.id.edt_PowerFailure);
			edt_NaturalCalamities = (EditText)findViewById(R.id.edt_NaturalCalamities);
			edt_HouseKeepingAct = (EditText)findViewById(R.id.edt_HouseKeepingAct);
			edt_PreventiveMatCarriedOut = (EditText)findViewById(R.id.edt_PreventiveMatCarriedOut);
			edt_ImprovementDone = (EditText)findViewById(R.id.edt_ImprovementDone);
			edt_KaizanImplement = (EditText)findViewById(R.id.edt_KaizanImplement);
			edt_TrainingConducted = (EditText)findViewById(R.id.edt_TrainingConducted);
			edt_ShiftCommunication = (EditText)findViewById(R.id.edt_ShiftCommunication);
			txt_EmpCode = (TextView)findViewById(R.id.txt_EmpCode);
			txt_DeviceId = (TextView)findViewById(R.id.txt_DeviceId);
			txt_CreatedOn = (TextView)findViewById(R.id.txt_CreatedOn);
			txt_BatchNo = (TextView)findViewById(R.id.txt_BatchNo);
			txt_ScheduleNo = (TextView)findViewById(R.id.txt_ScheduleNo);
			txt_SchdDate = (TextView)findViewById(R.id.txt_SchdDate);
			txt_PartNo = (TextView)findViewById(R.id.txt_PartNo);
			txt_PartDesc = (TextView)findViewById(R.id.txt_PartDesc);
			txt_Operation = (TextView)findViewById(R.id.txt_Operation);

			db = new DataBase(this);

			// JSONObject.getString throws when a key is missing, which sends control to the outer
			// catch.
			if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
				txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
				txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
				txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
				txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
				txt_Operation.setText(mJsnBatchDet.getString("Operation"));
			}
			if (mBlIsEditMode) {
				int lIntBatchId = 0;
				// Read with getInt here and parsed from getString in onPreExecute. Both accept a
				// number or a numeric string.
				if (mJsnBatchDet != null && mJsnBatchDet.has("BatchId")) {
					lIntBatchId = mJsnBatchDet.getInt("BatchId");
				}
				lyt_Shift_Sel.setVisibility(View.VISIBLE);
				edt_Shift_Time_Selection.setVisibility(View.VISIBLE);
				// This inner try limits a failed fetch to an empty picker, so the listeners below
				// are still attached.
				try {
					mDctShiftDet = new HashMap<String, JSONObject>();
					mArrShiftTime = new ArrayList<String>();
					mArrShiftSrNo = new ArrayList<String>();
					JSONObject lJsnShiftDet = WSPSAPI.Instance().GetData("GetShiftCommunicationForEdit", 
							"pIntBatchId", 
							lIntBatchId);
					// Any status other than Success leaves the picker without an adapter and the
					// lists empty, so no entry can be loaded.
					if ("Success".equalsIgnoreCase(lJsnShiftDet.getString("Status"))) {
						JSONArray lJsnArr = lJsnShiftDet.getJSONArray("Data");
						if (lJsnArr != null && lJsnArr.length() > 0) {
							for(int j = 0; j < lJsnArr.length(); j++){
								JSONObject lJsn = lJsnArr.getJSONObject(j);
								mArrShiftTime.add(lJsn.getString("ShiftTime"));
								mArrShiftSrNo.add(lJsn.getString("SrNo"));
								mDctShiftDet.put(lJsn.getString("SrNo"), lJsn);
							}
						}
						// The picker's list order matches mArrShiftSrNo, which the item-click
						// handler relies on to map a position to a row.
						edt_Shift_Time_Selection.setAdapter(this, 
								android.R.layout.simple_spinner_dropdown_item, 
								mArrShiftTime);
						// Auto-load the entry when there is only one shift to pick
						if (edt_Shift_Time_Selection.getText().length() > 0 && mArrShiftTime.size() == 1) {
							// Position 0 is the only entry. The id argument is not read by the
							// handler.
							ShiftTimeSelectionOnItemClick(edt_Shift_Time_Selection, 0, R.id.edt_shift_time_selection);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			btn_TimeDate.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {	
					// Passes the button's current text along with the format pattern the date-time
					// is expected in.
					DateTimePickerShow(3,
							"dd/MM/yyyy HH:mm:ss", 
							R.layout.activity_shift_communication,
							R.id.btn_TimeDate,
							btn_TimeDate.getText().toString());
				}
			});

			btn_ShiftCommunication_Submit.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					// An AsyncTask instance can run only once, so each click creates a new one.
					new ShiftCommunication().execute();									
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the picked position to an SrNo through the parallel list, then copies that row's fields
	 * into the form. The fields are set one by one, so a row missing a key throws part-way and
	 * leaves the form partly filled. An out-of-range position throws and is caught the same way.
	 */
	public void ShiftTimeSelectionOnItemClick(View view, int position, long id) {
		try {
			String lStrShiftSrNo = mArrShiftSrNo.get(position);
			if (mDctShiftDet != null && mDctShiftDet.containsKey(lStrShiftSrNo)) {
				JSONObject lJsnShift = mDctShiftDet.get(lStrShiftSrNo);
				// The map key is a string, but SrNo is read here as an int, so the row's SrNo must
				// be numeric for the update to carry it.
				mIntSrNo = lJsnShift.getInt("SrNo");
				btn_TimeDate.setText(lJsnShift.getString("ShiftTime"));
				edt_TrialsConducted.setText(lJsnShift.getString("TrialsConducted"));
				edt_SafteyIssue.setText(lJsnShift.getString("SafteyIssue"));
				edt_TransportIssue.setText(lJsnShift.getString("TransportIssue"));
				edt_PowerFailure.setText(lJsnShift.getString("PowerFailure"));
				
				edt_NaturalCalamities.setText(lJsnShift.getString("NaturalCalamities"));
				edt_HouseKeepingAct.setText(lJsnShift.getString("HouseKeepingActivities"));
				edt_PreventiveMatCarriedOut.setText(lJsnShift.getString("PrevMainCarriedOut"));
				
				edt_ImprovementDone.setText(lJsnShift.getString("ImprovementDone"));
				edt_KaizanImplement.setText(lJsnShift.getString("KaizanImplement"));
				
				edt_TrainingConducted.setText(lJsnShift.getString("TrainingConducted"));
				edt_ShiftCommunication.setText(lJsnShift.getString("ShiftCommunication"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uploads the form. onPreExecute copies the widget values into the fields below,
	 * doInBackground sends them, and onPostExecute reports the result and navigates.
	 */
	private class ShiftCommunication extends AsyncTask<Void, Void, Void> {
		/**
		 * msg and status stay null if building the request, calling the service or reading Status
		 * fails. onPostExecute then does not navigate.
		 */
		String msg;
		String status;
		int lIntBatchId = 0;
		String lStrStatus = "",lStrTrnDate = "",lStrTrialsConducted = "",lStrSafteyIssue = "",
				lStrTransportIssue = "",lStrPowerFailure = "", lStrNaturalCalamities = "",
				lStrHouseKeepingActivities = "",lStrPrevMainCarriedOut = "",lStrImprovementDone = "",
				lStrKaizanImplement = "",lStrTrainingConducted = "", lStrShiftCommunication = "";
		String lStrUserCode = "",lStrDeviceId = "",lStrCreatedOn = "";


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(ShiftCommunicationActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
			try {
				// Widget text is read here rather than in doInBackground, which runs off the UI
				// thread. BatchId is parsed from its string form and stays 0 when the batch
				// details lack it.
				if (mJsnBatchDet != null && mJsnBatchDet.has("BatchId")) {
					// Integer.valueOf throws NumberFormatException on a non-numeric BatchId. The
					// catch then skips every read below, and those fields keep their empty-string
					// defaults.
					lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
				}
				lStrTrnDate = btn_TimeDate.getText().toString();
				lStrTrialsConducted = edt_TrialsConducted.getText().toString();
				lStrSafteyIssue = edt_SafteyIssue.getText().toString();
				lStrTransportIssue = edt_TransportIssue.getText().toString();
				lStrPowerFailure = edt_PowerFailure.getText().toString();
				lStrNaturalCalamities = edt_NaturalCalamities.getText().toString();
				lStrHouseKeepingActivities = edt_HouseKeepingAct.getText().toString();
				lStrPrevMainCarriedOut = edt_PreventiveMatCarriedOut.getText().toString();
				lStrImprovementDone = edt_ImprovementDone.getText().toString();
				lStrKaizanImplement = edt_KaizanImplement.getText().toString();
				lStrTrainingConducted = edt_TrainingConducted.getText().toString();
				lStrShiftCommunication = edt_ShiftCommunication.getText().toString();
				lStrUserCode = LoginInfo.gStrUserCode;
				lStrDeviceId = LoginInfo.gStrDeviceID;
				lStrCreatedOn = common.GetDeviceDateTimeString();
				lStrStatus = GlVars.BATCH_STATUS_RUNNING;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sends one record wrapped in a JSON array as text to InsertData. A new entry uses
		 * GetShiftCommunication. An edit uses GetShiftCommunicationUpdate and adds the picked
		 * SrNo, which is 0 if nothing was picked.
		 */
		protected Void doInBackground(Void... arg0) {
			try{
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonInsert = new JSONObject();
				jsonInsert.put("BatchId", lIntBatchId);
				jsonInsert.put("TrnDate", lStrTrnDate);
				jsonInsert.put("TrialsConducted", lStrTrialsConducted);
				jsonInsert.put("SafteyIssue", lStrSafteyIssue);
				jsonInsert.put("TransportIssue", lStrTransportIssue);
				jsonInsert.put("PowerFailure", lStrPowerFailure);
				jsonInsert.put("NaturalCalamities", lStrNaturalCalamities);
				jsonInsert.put("HouseKeepingActivities", lStrHouseKeepingActivities);
				jsonInsert.put("PrevMainCarriedOut", lStrPrevMainCarriedOut);
				jsonInsert.put("ImprovementDone", lStrImprovementDone);
				jsonInsert.put("KaizanImplement", lStrKaizanImplement);
				jsonInsert.put("TrainingConducted", lStrTrainingConducted);
				jsonInsert.put("ShiftCommunication", lStrShiftCommunication);
				jsonInsert.put("UserCode", lStrUserCode);
				jsonInsert.put("DeviceId", lStrDeviceId);
				jsonInsert.put("CreatedOn", lStrCreatedOn);
				String lStrMethod = "GetShiftCommunication";
				if (mBlIsEditMode) {
					lStrMethod = "GetShiftCommunicationUpdate";
					jsonInsert.put("SrNo", mIntSrNo);
				}
				jsonArray.put(jsonInsert);
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(lStrMethod, jsonArray.toString());
				// getString throws if Status is missing. status then stays null and the
				// ErrorMessage read below is skipped.
				status = jsonOutput.getString("Status");

				// Both branches show the server's ErrorMessage text, so on Success the toast
				// carries whatever message the server returns.
				if (status.equalsIgnoreCase("Success")) {
					msg = jsonOutput.getString("ErrorMessage");
				} else {
					msg = jsonOutput.getString("ErrorMessage");
				}

			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(ShiftCommunicationActivity.this, msg, Toast.LENGTH_LONG).show();
			// Only a Success status, in any letter case, leaves the screen. An empty, null or
			// other status keeps the form filled so the user can submit again.
			if (status != null) {
				if (status.equals("")) {

				} else if (status.equalsIgnoreCase("Success")) {
					Intent iSubMenu = new Intent(
							ShiftCommunicationActivity.this,
							SubScreen_Activity.class);
					// CLEAR_TOP removes any activities above an existing SubScreen_Activity in the
					// task, and finish() removes this screen as well.
					iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iSubMenu.addCategory(Intent.CATEGORY_HOME);
					startActivity(iSubMenu);
					finish();
				}
			}
		}

		/**
		 * Returns true only for non-null strings of two or more characters. Null, empty or
		 * one-character input gives false.
		 */
		private boolean isValid(String pass) {
			if (pass != null && pass.length() > 1) {
				return true;
			}
			return false;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Starts SubScreen_Activity without the CLEAR_TOP flag used after a successful submit,
		// then finishes this screen so back never leaves it on the stack.
		Intent iSumMenu = new Intent(
				ShiftCommunicationActivity.this,
				SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}
}
