/*
 * Shows one batch's details, passed as a JSON string in the "JsnBatchDetails" extra, and records
 * the batch's start time on the server. onCreate fills the text views from mJsnBatchDet and wires
 * the edit, time-picker and submit buttons. Submit checks the picked time against the device clock
 * and the preparation end time, then runs StartBatchData for a new start or StartBatchDataOnEdit
 * when the "InEditMode" extra is true. Each task reads the batch ids and the button text in
 * onPreExecute, calls its web method in doInBackground, then toasts the reply and returns to
 * SubScreen_Activity on success.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchStartActivity extends DashBoardActivity {

	private CustomButton btn_BatchStartTime, btn_BatchStart_Submit,
			btn_BatchStart_Edit;
	private TextView txt_PartNo, txt_PartDesc, txt_ScheduleNo, txt_BatchNo,
			txt_SchdDate, txt_Operation, txt_prep_complete, txt_CreatedOn;
	/**
	 * Batch record from the launching intent; onCreate, the submit check and both tasks read it,
	 * for display fields, PrepEndTime, BatchId and SchdBatchId.
	 */
	private JSONObject mJsnBatchDet;
	/**
	 * Copy of the record's BatchStartTime; it stays null when that key is missing, which skips the
	 * button prefill in edit mode.
	 */
	String lStrBatchStartTime;

	int pressed = 0;
	private Commons common;

	/**
	 * Stays false unless the intent carries InEditMode true; it picks the header suffix, the
	 * button prefill and which task submit starts.
	 */
	private boolean mBlIsEditMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_batch_start);
		common = new Commons(this);

		txt_CreatedOn = (TextView) findViewById(R.id.txt_CreatedOn);
		txt_BatchNo = (TextView) findViewById(R.id.txt_BatchNo);
		txt_ScheduleNo = (TextView) findViewById(R.id.txt_ScheduleNo);
		txt_SchdDate = (TextView) findViewById(R.id.txt_SchdDate);
		txt_PartNo = (TextView) findViewById(R.id.txt_PartNo);
		txt_PartDesc = (TextView) findViewById(R.id.txt_PartDesc);
		txt_Operation = (TextView) findViewById(R.id.txt_Operation);
		txt_prep_complete = (TextView) findViewById(R.id.txt_prep_complete);

		btn_BatchStartTime = (CustomButton) findViewById(R.id.btn_BatchStartTime);
		btn_BatchStart_Submit = (CustomButton) findViewById(R.id.btn_BatchStart_Submit);
		btn_BatchStart_Edit = (CustomButton) findViewById(R.id.btn_BatchStart_Edit);

		try {
			Intent i = this.getIntent();
			// Any failure in this block jumps to the catch, so every view or field after the
			// failing step stays unset.
			mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));

			if (i.hasExtra("InEditMode")) {
				mBlIsEditMode = i.getBooleanExtra("InEditMode", false);
			}

			String lStrHeader = getString(R.string.title_activity_batch_start); 
			if (mBlIsEditMode)
				lStrHeader += " (Edit)";
			setHeader(lStrHeader, true, true);
			if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
				txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
				txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
				txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
				txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
				txt_Operation.setText(mJsnBatchDet.getString("Operation"));
				txt_prep_complete.setText(mJsnBatchDet.getString("PrepEndTime"));
			}

			// getString throws when BatchStartTime is absent; the catch then leaves
			// lStrBatchStartTime null.
			lStrBatchStartTime = mJsnBatchDet.getString("BatchStartTime");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

            if (mBlIsEditMode) {
                if (lStrBatchStartTime != null) {
                    btn_BatchStartTime
                            .setText(mJsnBatchDet.getString("BatchStartTime"));

				}
			}
			// The time the screen was opened, formatted for the default locale, not the time of
			// submission.
			String currentDateTimeString = DateFormat.getDateTimeInstance()
					.format(new Date());
			txt_CreatedOn.setText(currentDateTimeString);

			btn_BatchStart_Edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent iEdit = new Intent(BatchStartActivity.this,
							BatchStartEdit.class);
					startActivity(iEdit);
					// Finishing here means leaving the edit screen by its back key goes to
					// SubScreen_Activity, not back to this screen.
					BatchStartActivity.this.finish();

				}
			});

			btn_BatchStartTime.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The pattern passed here has no seconds, which is why submit appends ":00"
					// before parsing.
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
							R.layout.activity_batch_start,
							R.id.btn_BatchStartTime,
							btn_BatchStartTime.getText().toString());
				}
			});

			btn_BatchStart_Submit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Nothing is checked or sent unless CheckMandatory returns true.
					if (CheckMandatory(R.layout.activity_batch_start, 0)) {

						// Checking the Batch Start Time Is Not Greater Than
						// Current Date & Time And Current Time.
						String lStrSystemTime = common
								.GetDeviceDateTimeString().toString();
						Date lDtCurrentDateTime = common.ConvertStringToDate(
								lStrSystemTime, "dd/MM/yyyy HH:mm:ss");
						lDtCurrentDateTime.toString();

						// For example, "14:30" at the end becomes "14:30:00", so the string fits
						// the seconds pattern also used for the device time.
						String lStrStartTime = (btn_BatchStartTime.getText()
								.toString() + ":00");
						Date lDtStartTime = common.ConvertStringToDate(lStrStartTime,
								"dd/MM/yyyy HH:mm:ss");
						// Stays null when PrepEndTime is missing, so the preparation check below
						// is skipped.
						Date lDtPrepEndTime = null;

						// Both branches run the same two checks and differ only in the first
						// message's wording and in the task started.
						if (!mBlIsEditMode) {
							try {
								String lStrPrepEndTime = mJsnBatchDet
										.getString("PrepEndTime");
								lDtPrepEndTime = common
										.ConvertStringToDate(lStrPrepEndTime,
												"dd/MM/yyyy HH:mm:ss");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// The before and after checks are strict. A start time equal to the
							// device time or to the preparation end time is accepted. Anything
							// later than now, or earlier than preparation end, is rejected. A
							// missing or unreadable preparation end time skips the second check.
							if (lDtCurrentDateTime.before(lDtStartTime)) {
								Toast.makeText(
										BatchStartActivity.this,
										"Batch Start-Time should not be greater than Current Date & Time",
										Toast.LENGTH_LONG).show();
							}

							else if (lDtPrepEndTime != null && lDtPrepEndTime.after(lDtStartTime)) {
								Toast.makeText(
										BatchStartActivity.this,
										"Batch Start-Time should not be less than Batch Preparation Complete-Time",
										Toast.LENGTH_LONG).show();

							} else {
								new StartBatchData().execute();
							}
						}
						// Checking the Batch Start Time Edit Is Not Greater
						// Than Current
						// Time.
						else {
							try {
								String lStrPrepEndTime = mJsnBatchDet
										.getString("PrepEndTime");
								lDtPrepEndTime = common
										.ConvertStringToDate(lStrPrepEndTime,
												"dd/MM/yyyy HH:mm:ss");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Example: device time 14:30:20 and start 14:30:00 give before()
							// false, so this passes; a PrepEndTime of 14:31:00 then makes after()
							// true and the second message shows.
							if (lDtCurrentDateTime.before(lDtStartTime)) {
								Toast.makeText(
										BatchStartActivity.this,
										"Batch Start-Time should not be greater than Current Time",
										Toast.LENGTH_LONG).show();
							}

							else if (lDtPrepEndTime != null && lDtPrepEndTime.after(lDtStartTime)) {
								Toast.makeText(
										BatchStartActivity.this,
										"Batch Start-Time should not be less than Batch Preparation Complete-Time",
										Toast.LENGTH_LONG).show();

							} else {
								new StartBatchDataOnEdit().execute();
							}
						}

					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() { // Go to Subscreen.
		Intent iSumMenu = new Intent(BatchStartActivity.this,
				SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();

	}

	/** Background Worker Class To Store Batch Start-Time Details In Server */
	private class StartBatchData extends AsyncTask<Void, Void, Void> {
		/**
		 * status stays null and msg holds the error if the call or its parsing throws. The status
		 * check in onPostExecute then skips navigation.
		 */
		String msg, status;
		/**
		 * These defaults are what gets sent when onPreExecute's parsing fails, because its catch
		 * only prints the error.
		 */
		int lIntBatchId = 0, lIntSchdBatchId = 0;
		String lStrStatus = "";
		String lStrBatchStartTime = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchStartActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
			try {
				// Integer.valueOf throws on a non-numeric string; the catch then skips every later
				// assignment, so for example a bad BatchId also leaves SchdBatchId at 0 and the
				// start time and status empty.
				lIntBatchId = Integer.valueOf(mJsnBatchDet
						.getString("BatchId"));
				lIntSchdBatchId = Integer.valueOf(mJsnBatchDet
						.getString("SchdBatchId"));
				// Read here because onPreExecute runs on the UI thread, where views may be
				// touched, unlike doInBackground.
				lStrBatchStartTime = btn_BatchStartTime.getText().toString();
				lStrStatus = GlVars.BATCH_STATUS_RUNNING;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				String lStrMethodName = "BatchDataStartBatchNewEntry";
				// Names and values are paired by index, four each, in the order the web method
				// takes them.
				String[] lStrParams = new String[4];
				Object[] lObjParamVals = new Object[4];
				lStrParams[0] = "pIntBatchId";
				lStrParams[1] = "pDtmBatchStartTime";
				lStrParams[2] = "pStrStatus";
				lStrParams[3] = "pIntSchdBatchId";
				lObjParamVals[0] = lIntBatchId;
				lObjParamVals[1] = lStrBatchStartTime;
				lObjParamVals[2] = lStrStatus;
				lObjParamVals[3] = lIntSchdBatchId;

				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);
				status = jsonOutput.getString("Status");
				// Both outcomes take msg from ErrorMessage, so the toast shows the server's text
				// whatever the status.
				if (status.equalsIgnoreCase("Success")) {
					msg = jsonOutput.getString("ErrorMessage");
				} else
					msg = jsonOutput.getString("ErrorMessage");

			} catch (Exception e) {
				e.printStackTrace();
				// If only ErrorMessage is missing, status is already set, so a Success reply still
				// navigates while the toast shows the exception text.
				msg = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(BatchStartActivity.this, msg, Toast.LENGTH_LONG)
					.show();

			// The status test ignores case; any status other than Success keeps the user here to
			// change the time and submit again.
			if (status != null && !status.equals("")) {
				if (status.equalsIgnoreCase("Success")) {

					Intent iSubMenu = new Intent(BatchStartActivity.this,
							SubScreen_Activity.class);
					startActivity(iSubMenu);
					BatchStartActivity.this.finish();
				}
			}
		}
	}

	/***
	 * Background Worker Class To Store Batch Start-Time Details or Edit In
	 * Server
	 ***/
	private class StartBatchDataOnEdit extends AsyncTask<Void, Void, Void> {
		/**
		 * Fields play the same roles as in StartBatchData, including the null status after a
		 * failed call.
		 */
		String msg, status;
		int lIntBatchId = 0, lIntSchdBatchId = 0;
		String lStrStatus = "";
		String lStrBatchStartTime = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchStartActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
			try {
				lIntBatchId = Integer.valueOf(mJsnBatchDet
						.getString("BatchId"));
				lIntSchdBatchId = Integer.valueOf(mJsnBatchDet
						.getString("SchdBatchId"));
				lStrBatchStartTime = btn_BatchStartTime.getText().toString();
				// The status sent on edit is still BATCH_STATUS_RUNNING.
				lStrStatus = GlVars.BATCH_STATUS_RUNNING;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// This web method name is the only difference from StartBatchData's request.
				String lStrMethodName = "BatchDataStartBatchUpdateEntry";
				String[] lStrParams = new String[4];
				Object[] lObjParamVals = new Object[4];

				lStrParams[0] = "pIntBatchId";
				lStrParams[1] = "pDtmBatchStartTime";
				lStrParams[2] = "pStrStatus";
				lStrParams[3] = "pIntSchdBatchId";
				lObjParamVals[0] = lIntBatchId;
				lObjParamVals[1] = lStrBatchStartTime;
				lObjParamVals[2] = lStrStatus;
				lObjParamVals[3] = lIntSchdBatchId;
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);
				status = jsonOutput.getString("Status");
				if (status.equalsIgnoreCase("Success")) {
					msg = jsonOutput.getString("ErrorMessage");
				} else
					msg = jsonOutput.getString("ErrorMessage");

			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(BatchStartActivity.this, msg, Toast.LENGTH_LONG)
					.show();
			if (status != null && !status.equals("")) {
				if (status.equalsIgnoreCase("Success")) {

					Intent iSubMenu = new Intent(BatchStartActivity.this,
							SubScreen_Activity.class);
					startActivity(iSubMenu);
					BatchStartActivity.this.finish();
				}
			}
		}

	}

}
