/*
 * Sends one rejection record for a batch to the server and returns to the production menu when the
 * server reports success. The batch comes in as the "JsnBatchDetails" JSON string extra. The
 * record is sent by an AsyncTask started from onCreate. Its onPreExecute reads the view values and
 * batch fields on the UI thread, doInBackground builds and posts the JSON, and onPostExecute shows
 * the reply message. An error at any step is kept in the task's msg field and later shown as a
 * toast.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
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
import org.json.JSONObject;

public class Tests_Activity extends DashBoardActivity {

	private CustomText txt_ScheduleNo;
	private CustomText txt_SchdDate;
	private CustomText txt_BatchNo;
	private CustomText txt_PartNo;
	private CustomText txt_PartDesc;
	private CustomText txt_Operation;
	private CustomText edt_PlanQty;
	private CustomText txt_IMEI;
	private CustomText txt_EmpCode;
	private CustomButton btn_Time;
	private CustomButton btn_Submit;
	private EditText edt_RejectionQty;
	private EditText edt_Remarks;
	private cCtrlAutoTextView spn_rjctreson;
	private CustomButton Btn_inout;
	private JSONObject mJsnBatchDet;
	private String StrStartime;
	private String StrEndtime;
	private CustomText txt_rejection;
	private CustomText txt_BatchHourCreatedOn;
	private Commons common;
	private CustomButton btn_ShowAllRejection;

	public ArrayList<HashMap<String, String>> arrtL_creatbatch_details;

	private final String INPUT_REJECTION = "Input Rejection";
	private final String OUTPUT_REJECTION = "Output Rejection";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rejection_entry);
		setHeader("Rejection Entry", true, true);

		common = new Commons(this);
		btn_Time = (CustomButton) findViewById(R.id.btn_Time);
		spn_rjctreson = (cCtrlAutoTextView) findViewById(R.id.spn_rjctreson);
		Btn_inout = (CustomButton) findViewById(R.id.btn_inout);
		edt_RejectionQty = (EditText) findViewById(R.id.edt_RejectionQty);
		edt_Remarks = (EditText) findViewById(R.id.edt_Remarks);
		// If the extra is missing or is not valid JSON, the exception is printed and mJsnBatchDet
		// stays null, which makes the task's first getString fail and record the error in msg.
		try {
			mJsnBatchDet = new JSONObject(getIntent().getStringExtra("JsnBatchDetails"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The task starts as soon as the layout is set, so it sends whatever the views hold at
		// that moment.
		new RejectionNewEntry().execute();


	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * msg doubles as the error flag between steps: once set in onPreExecute, doInBackground skips
	 * the request and status stays null.
	 */
	private class RejectionNewEntry extends AsyncTask<Void, Void, Void> {
		String status;
		String msg;
		int lIntBatchId = 0;
		String lStrStatus = "";
		String lStrEntryDate = "";
		String lStrResonCode = "";
		String lStrInputOutput = "";
		String lStrItemCode = "";
		String lStrTransportIssue = "";
		String lStrRemarks = "";
		double lDblRejQty = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(
					Tests_Activity.this,
					"Sending Data To Server....",
					ProgressDialog.STYLE_SPINNER, false);

			try {
				// A failure in this block is kept in msg, and then nothing is sent.
				lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
				lStrEntryDate = btn_Time.getText().toString();
				lStrResonCode = spn_rjctreson.getText().toString();
				// Only the first letter of the button text is kept; "Output Rejection" gives "O"
				// and so OPItemCode, while "Input Rejection" gives "I" and IPItemCode. Empty text
				// throws here and is caught below.
				lStrInputOutput = Btn_inout.getText().toString().substring(0,1);
				if(lStrInputOutput.equalsIgnoreCase("I"))
				{
					lStrItemCode = mJsnBatchDet.getString("IPItemCode");
				}
				else
				{
					lStrItemCode = mJsnBatchDet.getString("OPItemCode");
				}
				// Text such as "12.5" becomes 12.5; empty or non-numeric text throws
				// NumberFormatException and lands in msg.
				lDblRejQty = Double.valueOf(edt_RejectionQty.getText().toString());
				lStrRemarks = edt_Remarks.getText().toString();

			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// A non-null msg here can only come from onPreExecute, so the server is not called
			// with incomplete fields.
			if (msg != null) {
				return null;
			}
			try {
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonInsert = new JSONObject();
				jsonInsert.put("BatchId", lIntBatchId);
				jsonInsert.put("EntryTime", lStrEntryDate);
				jsonInsert.put("ReasonCode", lStrResonCode);
				jsonInsert.put("InputOutput", lStrInputOutput);
				jsonInsert.put("ItemCode", lStrItemCode);
				jsonInsert.put("RejQty", lDblRejQty);
				jsonInsert.put("Remarks", lStrRemarks);
				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
				jsonInsert.put("DeviceId", LoginInfo.gStrDeviceID);
				jsonInsert.put("CreatedOn", common.GetDeviceDateTimeString());
				jsonArray.put(jsonInsert);
				// The single record goes in a one-element JSON array; the reply's "Status" and
				// "ErrorMessage" fields decide what the user sees.
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData("GetRejectionNewEntry",jsonArray.toString());
				status = jsonOutput.getString("Status");
				if (status.equalsIgnoreCase("Success")) {
					msg = jsonOutput.getString("ErrorMessage");
				} else {
					msg = jsonOutput.getString("ErrorMessage");
				}

			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(Tests_Activity.this, msg, Toast.LENGTH_LONG)
			.show();
			// status is null when onPreExecute failed or the call threw before a reply was read;
			// then only the message toast appears and the screen stays open.
			if (status != null && !status.equals("")) {
				if (status.equalsIgnoreCase("Success")) {
					// A success opens a new SubMenuActivity with no flags and closes this entry
					// screen.
					Intent iSubMenu = new Intent(Tests_Activity.this,
							SubMenuActivity.class);
					startActivity(iSubMenu);
					finish();

				} else {
					Toast.makeText(Tests_Activity.this, msg, Toast.LENGTH_LONG)
					.show();
				}
			}

		}
	}

}
