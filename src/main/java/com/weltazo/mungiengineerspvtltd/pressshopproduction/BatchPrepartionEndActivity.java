/*
 * Records the end of preparation for one press-shop batch. The batch arrives as a JSON string in
 * the launching intent. The user picks machine and tool conditions in two popups, enters trial
 * quantities and an end time, and chooses a batch status. The chosen pair of conditions selects,
 * through a table built in onCreate, which statuses the spinner offers, and the chosen status
 * decides whether a change reason is shown and sent. On submit the counts and the end time are
 * checked, then one of two background tasks posts the record to a web service: a new entry, or in
 * edit mode an update carrying differences from the saved counts.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by onCreate, the popup listeners and the two upload tasks.
 * The tasks read views and fields in onPreExecute on the UI thread, so every choice must already
 * be made when submit is tapped.
 */
public class BatchPrepartionEndActivity extends DashBoardActivity {

	private CustomButton btn_BatchHourly_Losses;
	private ImageView img_machineclose, img_toolclose;
	Dialog dialog;
	private JSONObject mJsnEmpDetails, mJsnBatchDet;
	private EditText edt_TrialInputQty, edt_TrialInputRejQty,
			edt_TrialPartsQty, edt_TrialPartsAcptQty, edt_TrialStrokes;
	private EditText edt_ChngReason;
	EditText etSearch;
	Button btnCancel, btn, btnSearch;
	/**
	 * Message shown by ErrorDailogMessage; the new-entry task stores the server's message here
	 * before that dialog is opened.
	 */
	String lStrErrorMessage;
	private Spinner spn_batchPrepStatus;
	private TextView txt_prep_start, txt_BatchNo, txt_ScheduleNo, txt_SchdDate,
			txt_PartNo, txt_PartDesc, txt_Operation, txt_ToolSettingTimeStart,
			txt_ToolSettingTimeEnd, txt_IMEI, txt_HiddenDateTime;
	private Button btn_ToolConditionSubmit, btn_ToolCondition,
			btn_MachineCondition, btn_MachineConditionSubmit,
			btn_BatchPrepartionEnd_Submit, btn_PreparationTime;
	private EditText edt_MachineConditionRemarks;
	private EditText edt_ToolConditionRemarks;

	private LinearLayout lyt_Losses, lyt_Machinebatchcanceled, lyt_toolok,
			lyt_toolnotok, lyt_toolunderdevation, lyt_toolbatchcanceled,
			lyt_toolreplacement, lyt_Machineok, lyt_Machinenotok,
			lyt_Machineunderdevation, lyt_ToolCondition, lyt_MachineCondition,
			lyt_ChngReason;

	/**
	 * The two SelectedButton fields hold the resource text of the last condition picked, or an
	 * empty string after a popup's close icon. Together they form the lookup key for the status
	 * table. mStrPrepStatus holds the one-letter code of the chosen status and starts empty.
	 */
	private String mStrBatchPreparationEndTime, mStrMachineConditionSelectedButton, mStrMachineConditionRemarks,
	mStrToolConditionSelectedButton, mStrToolConditionRemarks, mStrPrepStatus;
	
	
	/**
	 * One-letter status codes sent as PrepStatus, and compared ignoring case with the PrepStatus
	 * saved in the batch JSON in edit mode.
	 */
	private String mStrBatchStart = "S", mStrBatchHold = "H",  mStrBatchReschedule = "R", mStrBatchDeviation = "D",
			mStrBatchCancelled = "C";
	
	/**
	 * Spinner texts for each status. The spinner items are these same String objects, because the
	 * adapter is filled from map keys that were put from these fields.
	 */
	private String mStrBatchStartDesc = "Start Batch", mStrBatchHoldDesc = "Hold Batch",  mStrBatchRescheduleDesc = "Re-Schedule Batch", mStrBatchDeviationDesc = "Start Batch With Deviation",
			mStrBatchCancelledDesc = "Cancel Batch";
	
	
	/**
	 * Set from the InEditMode extra. It adds (Edit) to the header, hides losses entry, preloads
	 * saved values and makes submit run the update task instead of the new-entry task.
	 */
	private boolean mBlIsEditMode = false;
	
	/**
	 * Holds whichever condition popup was opened last. Each opening creates a new window, and the
	 * close icons and choice listeners dismiss this current one.
	 */
	private PopupWindow pwindo;
	/**
	 * Maps each status description to its code; filled once in onCreate.
	 */
	private Map<String, String> mDctResultStatus;
	/**
	 * Popup contents are inflated once and reused for every opening, so remarks typed earlier stay
	 * in their fields.
	 */
	private View layoutTool, layoutMachine;
	private Commons common;
	/**
	 * Key is the machine-condition text followed by the tool-condition text; value is the
	 * description-to-code map offered for that pair.
	 */
	private Map<String, Map<String, String>> mDctMachineToolForResult;
	private int mIntBatchId = 0;
	int pressed = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because Android requires window features to be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_batch_prepartion_end);
		// Any exception here, such as a missing JsnBatchDetails extra or a missing JSON key, is
		// printed and ends setup at that step, so views wired after it get no listeners.
		try {
			common = new Commons(this);
			Intent iBtchPrep = this.getIntent();
			// Every later read of batch fields, in setup and in both tasks, goes through this
			// parsed object.
			mJsnBatchDet = new JSONObject(iBtchPrep.getStringExtra("JsnBatchDetails"));
			if(iBtchPrep.hasExtra("InEditMode"))
			mBlIsEditMode = iBtchPrep.getBooleanExtra("InEditMode", false);
			String lStrHeader = getString(R.string.activity_batch_Preparation_end);
			if(mBlIsEditMode)
				lStrHeader += " (Edit)";
			setHeader(lStrHeader, true, true);
			
			Log.d("BatchPrepEnd", mJsnBatchDet.toString());
			mStrPrepStatus = "";
			
			// Reverse lookup from spinner text to the code sent to the server.
			mDctResultStatus = new HashMap<String, String>();
			mDctResultStatus.put(mStrBatchStartDesc, mStrBatchStart);
			mDctResultStatus.put(mStrBatchHoldDesc, mStrBatchHold);
			mDctResultStatus.put(mStrBatchRescheduleDesc, mStrBatchReschedule);
			mDctResultStatus.put(mStrBatchCancelledDesc, mStrBatchCancelled);
			mDctResultStatus.put(mStrBatchDeviationDesc, mStrBatchDeviation);
			
			btn_BatchHourly_Losses = (CustomButton) findViewById(R.id.btn_BatchHourly_Losses);
			// Batch statuses offered for each machine condition + tool condition pair
			mDctMachineToolForResult = new HashMap<String, Map<String, String>>();
			
			// Only Machine OK with Tool OK offers Start Batch. Hold, Re-Schedule and Cancel are
			// offered for all nine pairs. Start Batch With Deviation is offered only when the tool
			// is under deviation and the machine is OK or under deviation.
			String lStrCondition = this.getString(R.string.MachineOK) + this.getString(R.string.ToolOK);
			Map<String, String> lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchStartDesc, mDctResultStatus.get(mStrBatchStartDesc));
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			
			lStrCondition = this.getString(R.string.MachineOK) + this.getString(R.string.ToolNotOK);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			// A tool under deviation with a working machine adds Start Batch With Deviation to the
			// usual three.
			lStrCondition = this.getString(R.string.MachineOK) + this.getString(R.string.ToolDeviation);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			lDctResultStatus.put(mStrBatchDeviationDesc, mDctResultStatus.get(mStrBatchDeviationDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			lStrCondition = this.getString(R.string.MachineNotOK) + this.getString(R.string.ToolOK);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			lStrCondition = this.getString(R.string.MachineNotOK) + this.getString(R.string.ToolNotOK);
			lDctResultStatus = new HashMap<String, String>();			
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			lStrCondition = this.getString(R.string.MachineNotOK) + this.getString(R.string.ToolDeviation);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			
			lStrCondition = this.getString(R.string.MachineDeviation) + this.getString(R.string.ToolOK);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			lStrCondition = this.getString(R.string.MachineDeviation) + this.getString(R.string.ToolNotOK);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);
			
			// Both under deviation also allows Start Batch With Deviation.
			lStrCondition = this.getString(R.string.MachineDeviation) + this.getString(R.string.ToolDeviation);
			lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchHoldDesc, mDctResultStatus.get(mStrBatchHoldDesc));
			lDctResultStatus.put(mStrBatchRescheduleDesc, mDctResultStatus.get(mStrBatchRescheduleDesc));
			lDctResultStatus.put(mStrBatchCancelledDesc, mDctResultStatus.get(mStrBatchCancelledDesc));
			lDctResultStatus.put(mStrBatchDeviationDesc, mDctResultStatus.get(mStrBatchDeviationDesc));
			mDctMachineToolForResult.put(lStrCondition, lDctResultStatus);

			txt_prep_start = (TextView) findViewById(R.id.txt_prep_start);
			txt_ScheduleNo = (TextView) findViewById(R.id.txt_ScheduleNo);
			txt_SchdDate = (TextView) findViewById(R.id.txt_SchdDate);
			txt_PartNo = (TextView) findViewById(R.id.txt_PartNo);
			txt_PartDesc = (TextView) findViewById(R.id.txt_PartDesc);
			txt_Operation = (TextView) findViewById(R.id.txt_Operation);
			btn_ToolCondition = (Button) findViewById(R.id.btn_ToolCondition);
			btn_MachineCondition = (Button) findViewById(R.id.btn_MachineCondition);
			btn_BatchPrepartionEnd_Submit = (Button) findViewById(R.id.btn_BatchPrepartionEnd_Submit);
			btn_PreparationTime = (Button) findViewById(R.id.btn_PreparationTime);
			// New entries default the end time to the device's current date and time; edit mode
			// later overwrites it with the saved PrepEndTime.
			btn_PreparationTime.setText(common.GetDeviceDateTimeString());
			
			txt_BatchNo = (TextView) findViewById(R.id.txt_BatchNo);
			// Header texts are filled only for a non-empty batch object. getString throws if a key
			// is absent, which ends setup through the catch below.
			if(mJsnBatchDet != null && mJsnBatchDet.length() > 0)
			{
				txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
				txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
				txt_SchdDate.setText(mJsnBatchDet.getString("SchdDate"));
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
				txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
				txt_Operation.setText(mJsnBatchDet.getString("Operation"));
				// Kept as text for the end-time check on submit, where it is parsed with the
				// pattern dd/MM/yyyy HH:mm:ss.
				lStPrepStartTime = mJsnBatchDet.getString("PrepStartTime");
				txt_prep_start.setText(mJsnBatchDet.getString("PrepStartTime"));
			}
			txt_HiddenDateTime = (TextView) findViewById(R.id.txt_HiddenDateTime);
			edt_TrialInputQty = (EditText) findViewById(R.id.edt_TrialInputQty);
			edt_TrialInputRejQty = (EditText) findViewById(R.id.edt_TrialInputRejQty);
			edt_TrialStrokes = (EditText) findViewById(R.id.edt_TrialStrokesQty);
			edt_TrialPartsQty = (EditText) findViewById(R.id.edt_TrialPartsQty);
			edt_TrialPartsAcptQty = (EditText) findViewById(R.id.edt_TrialPartsAcptQty);
			lyt_ChngReason = (LinearLayout) findViewById(R.id.lyt_ChngReason);
			edt_ChngReason = (EditText) findViewById(R.id.edt_ChngReason);
			spn_batchPrepStatus = (Spinner) findViewById(R.id.spn_batchPrepStatus);
			
			spn_batchPrepStatus.setOnItemSelectedListener(new OnItemSelectedListener() {
		
				// Fires after a user pick and after a programmatic setSelection, so edit mode's
				// preloaded status also passes through here.
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					// A text found in the table updates mStrPrepStatus to its code; any other text
					// leaves the previous code in place.
					String lStrSelectedItem = spn_batchPrepStatus.getItemAtPosition(arg2).toString();
					if(mDctResultStatus.containsKey(lStrSelectedItem))
						mStrPrepStatus = mDctResultStatus.get(lStrSelectedItem);
					// Reschedule and Cancel are the statuses that show the change reason field. A
					// hidden reason field keeps its text, but only a shown reason is sent.
					if(lStrSelectedItem == mStrBatchRescheduleDesc || lStrSelectedItem == mStrBatchCancelledDesc)
					{
						lyt_ChngReason.setVisibility(LinearLayout.VISIBLE);
						edt_ChngReason.setHint("Enter Reason For Cancel / Reschedule Batch");
						edt_ChngReason.setVisibility(EditText.VISIBLE);
					}
					else
					{
						lyt_ChngReason.setVisibility(LinearLayout.GONE);
						edt_ChngReason.setVisibility(EditText.GONE);
					}
				}
		
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			
			btn_BatchHourly_Losses.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0) {
					// Opens losses entry for the same batch, passing its JSON and a FrstVar of 1.
					// This screen is not finished, so it stays beneath.
					String lStrVariable = "1";
					Intent i1 = new Intent(BatchPrepartionEndActivity.this, LossesEntryActivity.class);
					i1.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
					i1.putExtra("FrstVar", lStrVariable);
					BatchPrepartionEndActivity.this.startActivity(i1);
					
				}
			});
			
			
			btn_PreparationTime.setOnClickListener(new View.OnClickListener() {	
				public void onClick(View v) {
					// The picker starts from the current button text. Its pattern has no seconds,
					// which is why submit appends :00 before parsing.
					DateTimePickerShow(3,"dd/MM/yyyy HH:mm", R.layout.activity_batch_prepartion, R.id.btn_PreparationTime,
							btn_PreparationTime.getText().toString());
				}
			});
			
			// Both popup layouts are inflated once here. Their listeners are attached once and
			// serve every later opening.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			layoutMachine = inflater.inflate(R.layout.activity_machine_condition,
							(ViewGroup) findViewById(R.id.popup_element));
			lyt_Machineok = (LinearLayout) layoutMachine
					.findViewById(R.id.Lyt_MachineOK);

			// Machine OK closes the popup at once without remarks. Not OK and Deviation only
			// record the choice and wait for Submit with remarks.
			lyt_Machineok.setOnClickListener(machineOKClickListner);
			lyt_Machinenotok = (LinearLayout) layoutMachine
					.findViewById(R.id.Lyt_MachineNotOK);

			lyt_Machinenotok.setOnClickListener(machineNotOKClickListner);
			lyt_Machineunderdevation = (LinearLayout) layoutMachine
					.findViewById(R.id.Lyt_MachineDeviation);

			lyt_Machineunderdevation.setOnClickListener(machineDeviationClickListner);

			edt_MachineConditionRemarks = (EditText) layoutMachine
					.findViewById(R.id.edt_MachineRemarks);

			img_machineclose = (ImageView) layoutMachine
					.findViewById(R.id.img_close);
			btn_MachineConditionSubmit = (Button) layoutMachine
					.findViewById(R.id.btn_MachineSubmit);
			btn_MachineConditionSubmit.setOnClickListener(machineSubmitClickListener);

			img_machineclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Closing clears the machine choice and keeps the button's previous text. Any
					// later status refresh from the tool popup then returns early until a new
					// machine choice is made.
					mStrMachineConditionSelectedButton = "";
					pwindo.dismiss();

				}
			});
			btn_ToolCondition.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toolsettingPopupWindow();

				}
			});

			layoutTool = inflater.inflate(R.layout.tool_condition,
							(ViewGroup) findViewById(R.id.lyt_popup));
			lyt_toolok = (LinearLayout) layoutTool.findViewById(R.id.lyt_toolok);

			// Same pattern as the machine popup: OK closes at once, while Not OK and Deviation
			// wait for Submit with remarks.
			lyt_toolok.setOnClickListener(toolOKClickListener);
			lyt_toolnotok = (LinearLayout) layoutTool
					.findViewById(R.id.lyt_toolnotok);

			lyt_toolnotok.setOnClickListener(toolNotOKClickListener);

			lyt_toolunderdevation = (LinearLayout) layoutTool
					.findViewById(R.id.lyt_toolunderdevation);

			lyt_toolunderdevation.setOnClickListener(toolDeviationClickListener);

			edt_ToolConditionRemarks = (EditText) layoutTool
					.findViewById(R.id.edt_ToolRemarks);

			btn_ToolConditionSubmit = (Button) layoutTool
					.findViewById(R.id.btn_ToolSubmit);
			btn_ToolConditionSubmit.setOnClickListener(toolSubmitClickListener);

			img_toolclose = (ImageView) layoutTool
					.findViewById(R.id.img_toolclose);
			img_toolclose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Closing clears the tool choice, so status refreshes return early until a
					// tool condition is picked again.
					mStrToolConditionSelectedButton = "";
					pwindo.dismiss();

				}
			});

			btn_MachineCondition.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					initiatePopupWindow();

				}
			});

			btn_BatchPrepartionEnd_Submit
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// Captured before validation so the task sends exactly the text shown
							// on the button.
							mStrBatchPreparationEndTime = btn_PreparationTime.getText().toString();
							// The quantity and time checks below run only when CheckMandatory
							// returns true for this layout and its scroll view.
							if (CheckMandatory(R.layout.activity_batch_prepartion_end, R.id.svBatchPreparationEnd))
							{
								// Empty fields count as 0, so leaving both fields of a pair blank
								// passes the checks below.
								int lIntNoOfTrialAccptPart = 0, lIntNoOfTrialInput = 0, lIntNoOfTrialInputRej = 0, lIntNoOfTrialParts = 0;
								if (edt_TrialInputQty.getText().toString().trim()
										.length() > 0) {
									lIntNoOfTrialInput = Integer.valueOf(edt_TrialInputQty
											.getText().toString());
								}

								if (edt_TrialInputRejQty.getText().toString().trim()
										.length() > 0) {
									lIntNoOfTrialInputRej = Integer
											.valueOf(edt_TrialInputRejQty.getText()
													.toString());
								}

								if (edt_TrialStrokes.getText().toString().trim()
										.length() > 0) {
									Double.valueOf(edt_TrialStrokes.getText()
											.toString());
								}
								if (edt_TrialPartsQty.getText().toString().trim()
										.length() > 0) {
									lIntNoOfTrialParts = Integer.valueOf(edt_TrialPartsQty
											.getText().toString());
								}

								if (edt_TrialPartsAcptQty.getText().toString()
										.trim().length() > 0) {
									lIntNoOfTrialAccptPart = Integer
											.valueOf(edt_TrialPartsAcptQty.getText()
													.toString());
								}

								// For example, input 100 with rejection 120 fails this check.
								// Trial parts 50 with 40 accepted passes the next one, while 60
								// accepted would fail it.
								if (lIntNoOfTrialInputRej > lIntNoOfTrialInput) {
									showAlertDialog(
											BatchPrepartionEndActivity.this,
											"Wrong Input Rejection Qty",
											"Input Rejection Qty Cannot be Greater Than Input Qty",
											false);
									edt_TrialInputRejQty.requestFocus();
								} else if (lIntNoOfTrialAccptPart > lIntNoOfTrialParts) {
									showAlertDialog(
											BatchPrepartionEndActivity.this,
											"Wrong Trial Accepted Parts Qty",
											"Accepted Parts Qty Cannot be Greater Than Trial Parts Qty",
											false);
									edt_TrialPartsAcptQty.requestFocus();
								} else
								{
									// Both branches apply the same time check and differ only in
									// which task posts the data.
									if(mBlIsEditMode == false)
									{
										// For a start at 10:15:30 and an end picked as 10:15 on
										// the same day, the end parses as 10:15:00. That is before
										// the start, so the toast shows and nothing is uploaded.
										String lStrSystemTime = btn_PreparationTime.getText().toString() + ":00";
										Date lDtCurrnetDateTime = common.ConvertStringToDate(lStrSystemTime, "dd/MM/yyyy HH:mm:ss");
										String lDtCurrnetDateTimeString = lDtCurrnetDateTime.toString();
										
										Date lDtPrepStartTime = common.ConvertStringToDate(lStPrepStartTime, "dd/MM/yyyy HH:mm:ss");
										if(lDtCurrnetDateTime.before(lDtPrepStartTime))
										{
											Toast.makeText(BatchPrepartionEndActivity.this, "Batch Preparation Complete-Time :- "+ lStrSystemTime + " should not be Less than Batch Preparation Start-Time  :- "+ lStPrepStartTime, Toast.LENGTH_LONG).show();
										}
										else
											new UpdateBatchData().execute();
										
									}
									else
									{
										String lStrSystemTime = btn_PreparationTime.getText().toString() + ":00";
										Date lDtCurrnetDateTime = common.ConvertStringToDate(lStrSystemTime, "dd/MM/yyyy HH:mm:ss");
										String lDtCurrnetDateTimeString = lDtCurrnetDateTime.toString();
										
										Date lDtPrepStartTime = common.ConvertStringToDate(lStPrepStartTime, "dd/MM/yyyy HH:mm:ss");
										if(lDtCurrnetDateTime.before(lDtPrepStartTime))
										{
											Toast.makeText(BatchPrepartionEndActivity.this, "Batch Preparation Complete-Time :- "+ lStrSystemTime + " should not be Less than Batch Preparation Start-Time  :- "+ lStPrepStartTime, Toast.LENGTH_LONG).show();
										}
										else
											new UpdateBatchDataOnEdit().execute();
									}
								}
							}
						}
					});

			// Edit mode preloads the saved trial counts, end time, remarks, conditions, status and
			// reason, and hides losses entry.
			if(mBlIsEditMode == true && mJsnBatchDet != null && mJsnBatchDet.length() > 0)
			{
				edt_TrialInputQty.setText(mJsnBatchDet.getString("NoOfTrialBlanks"));
				edt_TrialInputRejQty.setText(mJsnBatchDet.getString("NoOfTrialBlanksRej"));
				edt_TrialPartsAcptQty.setText(mJsnBatchDet.getString("NoOfTrialAccptPart"));
				edt_TrialPartsQty.setText(mJsnBatchDet.getString("NoOfTrialParts"));
				edt_TrialStrokes.setText(mJsnBatchDet.getString("NoOfTrialStrokes"));
				lStPrepStartTime = mJsnBatchDet.getString("PrepStartTime");
				btn_PreparationTime.setText(mJsnBatchDet.getString("PrepEndTime"));
				
				btn_BatchHourly_Losses.setVisibility(Button.GONE);
				lyt_Losses = (LinearLayout) findViewById(R.id.lyt_Losses);
				lyt_Losses.setVisibility(LinearLayout.GONE);
				
				mStrMachineConditionRemarks = mJsnBatchDet.getString("MachineConditionRem");
				edt_MachineConditionRemarks.setText(mStrMachineConditionRemarks);
				
				mStrToolConditionRemarks =  mJsnBatchDet.getString("ToolConditionRem");
				edt_ToolConditionRemarks.setText(mStrToolConditionRemarks);
				String lStrMachCond = mJsnBatchDet.getString("MachineCondition");
				// Saved letters O, N and D map back to the resource texts. Setting both the field
				// and the button text keeps the status lookup key and the code sent on submit in
				// step. Any other letter leaves the field unset and the button label unchanged.
				if(lStrMachCond.equalsIgnoreCase("O"))
				{
					mStrMachineConditionSelectedButton = getString(R.string.MachineOK);
					btn_MachineCondition.setText(getString(R.string.MachineOK));
				}
				else if(lStrMachCond.equalsIgnoreCase("N"))
				{
					mStrMachineConditionSelectedButton = getString(R.string.MachineNotOK);
					btn_MachineCondition.setText(getString(R.string.MachineNotOK));
				}
				else if(lStrMachCond.equalsIgnoreCase("D"))
				{
					mStrMachineConditionSelectedButton = getString(R.string.MachineDeviation);
					btn_MachineCondition.setText(getString(R.string.MachineDeviation));
				}
				String lStrToolCond = mJsnBatchDet.getString("ToolCondition");
				
				if(lStrToolCond.equalsIgnoreCase("O"))
				{
					mStrToolConditionSelectedButton = getString(R.string.ToolOK);
					btn_ToolCondition.setText(getString(R.string.ToolOK));
				}
				else if(lStrToolCond.equalsIgnoreCase("N"))
				{
					mStrToolConditionSelectedButton = getString(R.string.ToolNotOK);
					btn_ToolCondition.setText(getString(R.string.ToolNotOK));
				}
				else if(lStrToolCond.equalsIgnoreCase("D"))
				{
					mStrToolConditionSelectedButton = getString(R.string.ToolDeviation);
					btn_ToolCondition.setText(getString(R.string.ToolDeviation));
				}
				// The spinner must hold the statuses for this condition pair before the saved
				// status can be selected in it.
				setBatchPrepStatusSpinnerAdapter();
				String lStrPrepStatus = mJsnBatchDet.getString("PrepStatus");
				// Set directly as well, since the spinner's listener runs later.
				// GetIndexOfBatchStatus returns -1 if the saved status is not offered for this
				// pair.
				mStrPrepStatus = lStrPrepStatus;
				// The saved reason is restored for every status; the branches below decide whether
				// its field is visible.
				edt_ChngReason.setText(mJsnBatchDet.getString("ChngReason"));
				if(lStrPrepStatus.equalsIgnoreCase(mStrBatchStart))
				{
					lyt_ChngReason.setVisibility(LinearLayout.GONE);
					edt_ChngReason.setVisibility(EditText.GONE);
					spn_batchPrepStatus.setSelection(GetIndexOfBatchStatus(mStrBatchStartDesc));
					
				}
				else if(lStrPrepStatus.equalsIgnoreCase(mStrBatchDeviation))
				{
					lyt_ChngReason.setVisibility(LinearLayout.GONE);
					edt_ChngReason.setVisibility(EditText.GONE);
					spn_batchPrepStatus.setSelection(GetIndexOfBatchStatus(mStrBatchDeviationDesc));
				}
				else if(lStrPrepStatus.equalsIgnoreCase(mStrBatchHold))
				{
					lyt_ChngReason.setVisibility(LinearLayout.GONE);
					edt_ChngReason.setVisibility(EditText.GONE);
					spn_batchPrepStatus.setSelection(GetIndexOfBatchStatus(mStrBatchHoldDesc));
				}
				else if(lStrPrepStatus.equalsIgnoreCase(mStrBatchCancelled))
				{
					lyt_ChngReason.setVisibility(LinearLayout.VISIBLE);
					edt_ChngReason.setHint("Enter Reason For Cancel / Reschedule Batch");
					edt_ChngReason.setVisibility(EditText.VISIBLE);
					spn_batchPrepStatus.setSelection(GetIndexOfBatchStatus(mStrBatchCancelledDesc));
				}
				else if(lStrPrepStatus.equalsIgnoreCase(mStrBatchReschedule))
				{
					lyt_ChngReason.setVisibility(LinearLayout.VISIBLE);
					edt_ChngReason.setHint("Enter Reason For Cancel / Reschedule Batch");
					edt_ChngReason.setVisibility(EditText.VISIBLE);
					spn_batchPrepStatus.setSelection(GetIndexOfBatchStatus(mStrBatchRescheduleDesc));
				}
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prep start text from the batch JSON, read by the end-time check. It stays empty when the
	 * batch JSON is empty.
	 */
	String lStPrepStartTime = "";
	
	/**
	 * Finds a description's position in the spinner's current adapter by case-insensitive text
	 * match. The items come from a HashMap whose order is not fixed, so positions cannot be
	 * assumed. Returns -1 when there is no match, when the adapter is empty, or when reading it
	 * throws, for example with no adapter set.
	 */
	private int GetIndexOfBatchStatus(String pStrSelectedItemDesc)
	{
		int lIntIndex = -1;
		try
		{
			int lIntCnt = spn_batchPrepStatus.getAdapter().getCount();
			if(lIntCnt > 0)
			{
				for(int j = 0; j <lIntCnt; j++)
				{
					String lStrItemDesc = (String)spn_batchPrepStatus.getAdapter().getItem(j);
					if(lStrItemDesc.equalsIgnoreCase(pStrSelectedItemDesc) ==  true)
					{
						lIntIndex = j;
						break;
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return lIntIndex;
	}
	
	/**
	 * Shows the machine popup centered, 700 by 770 pixels and focusable, with the inflated machine
	 * layout passed as the parent view. pwindo is replaced on each call.
	 */
	private void initiatePopupWindow() {
		try {

			pwindo = new PopupWindow(layoutMachine, 700, 770, true);

			pwindo.showAtLocation(layoutMachine, Gravity.CENTER, 0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as initiatePopupWindow, but for the tool layout.
	 */
	private void toolsettingPopupWindow() {
		try {
			pwindo = new PopupWindow(layoutTool, 700, 770, true);

			pwindo.showAtLocation(layoutTool, Gravity.CENTER, 0, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only for a non-null string of two or more characters: "ab" passes, while "a" and "" do
	 * not.
	 */
	private boolean isValid(String pass) {
		if (pass != null && pass.length() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Machine OK needs no remarks, so it dismisses the popup, clears the remarks, labels the
	 * button and refreshes the status list for the new pair.
	 */
	private OnClickListener machineOKClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pwindo.dismiss();
			mStrMachineConditionRemarks = "";
			mStrMachineConditionSelectedButton = getString(R.string.MachineOK);
			btn_MachineCondition.setText(getString(R.string.MachineOK));
			setBatchPrepStatusSpinnerAdapter();
			
		}
	};

	/**
	 * Records Not OK only. The button and the status list change when Submit accepts remarks.
	 */
	private OnClickListener machineNotOKClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mStrMachineConditionSelectedButton = getString(R.string.MachineNotOK);

		}
	};

	/**
	 * As with Not OK, the choice waits for Submit.
	 */
	private OnClickListener machineDeviationClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mStrMachineConditionSelectedButton = getString(R.string.MachineDeviation);

		}
	};

	private OnClickListener machineSubmitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Remarks are required. An empty field shows a toast and leaves the popup open.
			// Otherwise the last recorded choice labels the button and the status list is rebuilt
			// before closing.
			mStrMachineConditionRemarks = edt_MachineConditionRemarks.getText().toString();
			if (mStrMachineConditionRemarks == null || mStrMachineConditionRemarks == ""
					|| mStrMachineConditionRemarks.length() <= 0) {
				Toast.makeText(BatchPrepartionEndActivity.this,
						"Please Enter Remarks...", Toast.LENGTH_LONG).show();
			} else {
				btn_MachineCondition.setText(mStrMachineConditionSelectedButton);
				setBatchPrepStatusSpinnerAdapter();
				pwindo.dismiss();
			}
		}
	};
	/**
	 * Tool OK needs no remarks, so it dismisses the popup, clears the tool remarks, labels the
	 * button and refreshes the status list.
	 */
	private OnClickListener toolOKClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pwindo.dismiss();
			mStrToolConditionRemarks = "";
			mStrToolConditionSelectedButton = getString(R.string.ToolOK);
			btn_ToolCondition.setText(getString(R.string.ToolOK));
			setBatchPrepStatusSpinnerAdapter();

		}
	};

	/**
	 * Records Tool Not OK only; Submit applies it.
	 */
	private OnClickListener toolNotOKClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mStrToolConditionSelectedButton = getString(R.string.ToolNotOK);

		}
	};

	/**
	 * Records Tool Deviation only; Submit applies it.
	 */
	private OnClickListener toolDeviationClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mStrToolConditionSelectedButton = getString(R.string.ToolDeviation);

		}
	};

	/**
	 * Remarks are required. With remarks, the recorded tool choice labels the button and the
	 * status list is rebuilt.
	 */
	private OnClickListener toolSubmitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mStrToolConditionRemarks = edt_ToolConditionRemarks.getText().toString();
			if (mStrToolConditionRemarks == null || mStrToolConditionRemarks == ""
					|| mStrToolConditionRemarks.length() <= 0) {
				Toast.makeText(BatchPrepartionEndActivity.this,
						"Please Enter Remarks...", Toast.LENGTH_LONG).show();
			} else {
				btn_ToolCondition.setText(mStrToolConditionSelectedButton);
				setBatchPrepStatusSpinnerAdapter();
				pwindo.dismiss();
			}
		}
	};

	
	/**
	 * Rebuilds the status spinner for the current machine and tool pair. It returns early while
	 * either choice is the empty string set by a close icon. A choice never made is null, and it
	 * turns into the text null in the key, which matches no entry, so the spinner is left as it
	 * was.
	 */
	private void setBatchPrepStatusSpinnerAdapter() {
		try {
			if (mStrMachineConditionSelectedButton == ""
					|| mStrToolConditionSelectedButton == "")
				return;
			Map<String, String> lDctBatchPrepStatus = new HashMap<String, String>();
			String lStrResultKey = "";
			lStrResultKey += mStrMachineConditionSelectedButton + mStrToolConditionSelectedButton;
			if (this.mDctMachineToolForResult.containsKey(lStrResultKey)) 
			{
				lDctBatchPrepStatus = mDctMachineToolForResult.get(lStrResultKey);
			
				// Items are copied in the map's iteration order, which HashMap does not fix, so
				// code that selects a status must look up its position by text.
				String[] lStrArrAdapter = new String[lDctBatchPrepStatus.keySet().size()];
				
				int i = 0;
				for (Entry<String, String> lDctKey : lDctBatchPrepStatus.entrySet()) 
				{
					lStrArrAdapter[i] = lDctKey.getKey();
					i++;
				}
				ArrayAdapter<String> laa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lStrArrAdapter);
				laa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spn_batchPrepStatus.setAdapter(laa);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a new preparation-complete entry. onPreExecute gathers every value from the views and
	 * the batch JSON on the UI thread. doInBackground builds the payload and calls the web
	 * service. onPostExecute reports the outcome and navigates on success.
	 */
	private class UpdateBatchData extends AsyncTask<Void, Void, Void> {

		String msg, status;
		int lIntBatchId = 0, lIntSchdBatchId = 0, lIntNoOfTrialParts = 0, lIntNoOfTrialAccptPart = 0, lIntNoOfTrialInput = 0,
				lIntNoOfTrialInputRej = 0, lIntSchdQty= 0, lIntInputQtyRecd = 0;
		
		String lStrBatchNo = "", lStrDeviceDateTime = "",
				lStrMachineCondition = "", lStrToolCondition = "",
				lStrStatus = "", lStrChngReason = "", lStrOPItemCode = "",
				lStrOPRefItemCode = "", lStrOprCode = "", lStrMFCode = "", lStrMachineCode = "", 
				lStrIPItemCode = "", lStrToolCode = "";
		private double lDblNoOfTrialStrokes = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog(BatchPrepartionEndActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

			try {
				// An exception in this block is printed and stops gathering there. The remaining
				// values keep their defaults of 0 or empty string and are sent as they are.
				lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
				lStrBatchNo = txt_BatchNo.getText().toString();
				lStrDeviceDateTime = common.GetDeviceDateTimeString();
				
				lStrOPItemCode = mJsnBatchDet.getString("OPItemCode");
				lStrOPRefItemCode = txt_PartNo.getText().toString();
				lStrOprCode = txt_Operation.getText().toString();	
				lStrMFCode = mJsnBatchDet.getString("MFCode");
				// The machine code sent is taken from the MachineName key of the batch JSON.
				lStrMachineCode = mJsnBatchDet.getString("MachineName");
				lIntSchdQty = Integer.valueOf(mJsnBatchDet.getString("SchdQty"));
				lStrIPItemCode = mJsnBatchDet.getString("InputItemCode");
				lStrToolCode = mJsnBatchDet.getString("ToolCode");
				// Condition codes come from the button texts, not the selection fields. Not OK
				// gives N, Deviation gives D, and any other text, including the button's initial
				// label, gives O.
				lStrMachineCondition = "O";
				if (btn_MachineCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.MachineNotOK))) {
					lStrMachineCondition = "N";
				} else if (btn_MachineCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.MachineDeviation))) {
					lStrMachineCondition = "D";
				}

				lStrToolCondition = "O";
				if (btn_ToolCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.ToolNotOK))) {
					lStrToolCondition = "N";
				} else if (btn_ToolCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.ToolDeviation))) {
					lStrToolCondition = "D";
				}
				if (edt_TrialInputQty.getText().toString().trim()
						.length() > 0) {
					lIntNoOfTrialInput = Integer.valueOf(edt_TrialInputQty
							.getText().toString());
				}

				if (edt_TrialInputRejQty.getText().toString().trim()
						.length() > 0) {
					lIntNoOfTrialInputRej = Integer
							.valueOf(edt_TrialInputRejQty.getText()
									.toString());
				}

				if (edt_TrialStrokes.getText().toString().trim()
						.length() > 0) {
					lDblNoOfTrialStrokes = Double.parseDouble(edt_TrialStrokes.getText()
							.toString());
				}
				if (edt_TrialPartsQty.getText().toString().trim()
						.length() > 0) {
					lIntNoOfTrialParts =  Integer.valueOf(edt_TrialPartsQty
							.getText().toString());
				}

				if (edt_TrialPartsAcptQty.getText().toString()
						.trim().length() > 0) {
					lIntNoOfTrialAccptPart = Integer
							.valueOf(edt_TrialPartsAcptQty.getText()
									.toString());
				}
				lIntSchdBatchId = mJsnBatchDet.getInt("SchdBatchId");
				// Re-Schedule and Cancel both give the GlVars cancelled status, and any other
				// chosen code gives under preparation. An empty code leaves Status empty.
				if(mStrPrepStatus != null && mStrPrepStatus != "")
				{
					if(mStrPrepStatus.equalsIgnoreCase(mStrBatchReschedule) || mStrPrepStatus.equalsIgnoreCase(mStrBatchCancelled))
						lStrStatus = GlVars.BATCH_STATUS_CANCELLED;
					else
						lStrStatus = GlVars.BATCH_STATUS_UNDER_PREPARATION;
				}
				
				lStrChngReason = edt_ChngReason.getVisibility() == EditText.VISIBLE ? edt_ChngReason.getText().toString() : "";
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// The record is wrapped in a one-element JSON array and sent as the pStrJSON
				// string. Its count keys are spelled NoOfTrail..., unlike the NoOfTrial... keys
				// read from the batch JSON.
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonInsert = new JSONObject();
				
				jsonInsert.put("BatchId", lIntBatchId);
				jsonInsert.put("BatchNo", lStrBatchNo);
				jsonInsert.put("OPItemCode", lStrOPItemCode);
				jsonInsert.put("OPRefItemCode", lStrOPRefItemCode);
				jsonInsert.put("OprCode", lStrOprCode);
				jsonInsert.put("MFCode", lStrMFCode);
				jsonInsert.put("MachineCode", lStrMachineCode);
				jsonInsert.put("SchdQty", lIntSchdQty);
				jsonInsert.put("IPItemCode", lStrIPItemCode);
				jsonInsert.put("ToolCode", lStrToolCode);
				jsonInsert.put("MachineCondition", lStrMachineCondition);
				jsonInsert.put("MachineConditionRem", mStrMachineConditionRemarks);
				jsonInsert.put("ToolCondition", lStrToolCondition);
				jsonInsert.put("ToolConditionRem", mStrToolConditionRemarks);
				jsonInsert.put("NoOfTrailStrokes", lDblNoOfTrialStrokes);
				jsonInsert.put("NoOfTrailParts", lIntNoOfTrialParts);
				jsonInsert.put("NoOfTrailAccptParts", lIntNoOfTrialAccptPart);
				jsonInsert.put("NoOfTrailBlanks", lIntNoOfTrialInput);
				jsonInsert.put("NoOfTrailBlanksRej", lIntNoOfTrialInputRej);
				jsonInsert.put("PrepStatus", mStrPrepStatus);
				// Sent as the button text in dd/MM/yyyy HH:mm form, without the seconds appended
				// for the time check.
				jsonInsert.put("PrepEndTime", mStrBatchPreparationEndTime);
				jsonInsert.put("Status", lStrStatus);
				jsonInsert.put("SchdBatchId", lIntSchdBatchId);
				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
				jsonInsert.put("DeviceID", LoginInfo.gStrDeviceID);
				// CreatedOn is the device time taken in onPreExecute, independent of the end time
				// the user picked.
				jsonInsert.put("CreatedOn", lStrDeviceDateTime);
				

				jsonArray.put(jsonInsert);
				
				// Five named parameters go to BatchDataPrepCompleteNewEntry through
				// WSPSAPI.InsertData, with each name matched to its value by array position.
				String lStrMethodName = "BatchDataPrepCompleteNewEntry", lStrParams[] = new String[5];
				Object lObjParamVals[] = new Object[5];

				lStrParams[0] = "pStrJSON";
				lStrParams[1] = "pStrChngReason";
				lStrParams[2] = "pDtmCancelOn";
				lStrParams[3] = "pStrCancelBy";
				lStrParams[4] = "pIntDieSetterDesgId";
				

				lObjParamVals[0] = jsonArray.toString();
				lObjParamVals[1] = lStrChngReason;
				// The cancel time and the canceller are filled only when a change reason was
				// typed for a Cancel or Re-Schedule. Otherwise both are sent as empty strings.
				if(!lStrChngReason.equals(""))
				{
					lObjParamVals[2] = lStrDeviceDateTime;
					lObjParamVals[3] = LoginInfo.gStrUserCode;
				}
				else
				{
					lObjParamVals[2] = "";
					lObjParamVals[3] = "";
				}
				// The last parameter is a fixed die-setter designation id from GlVars.
				lObjParamVals[4] = GlVars.gIntWeltaZoDieSetterDesgId;
				
				// The response must carry Status and ErrorMessage. A missing key, a null response
				// or a failed call ends in the catch, which leaves status null and puts the
				// exception text in msg.
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);
			
				status = jsonOutput.getString("Status");
								
				if(status.equalsIgnoreCase("Success"))
				{
					msg = jsonOutput.getString("ErrorMessage");								
				}
				else
				{
					msg = jsonOutput.getString("ErrorMessage");
				}
				// Stored for ErrorDailogMessage, which onPostExecute opens when the status is not
				// Success.
				lStrErrorMessage = msg;
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			// The message toast always shows. On Success the task opens SubScreen_Activity and
			// closes this screen. Any other non-empty status also opens the error dialog. A null
			// or empty status, as after an exception, only leaves the toast.
			closeProgressDialog();
			Toast.makeText(BatchPrepartionEndActivity.this, msg, Toast.LENGTH_LONG).show();
			if (status != null && !(status.equals(""))) {

				if (status.equalsIgnoreCase("Success")) {
					Intent iSubMenu = new Intent(BatchPrepartionEndActivity.this,
							SubScreen_Activity.class);
					startActivity(iSubMenu);
					finish();
				} else {
					lStrErrorMessage = msg;
					ErrorDailogMessage();

				}
			}

		}
	}
	
	/**
	 * Posts changes to an already saved preparation entry through
	 * BatchDataPrepCompleteUpdateEntry. It gathers values as UpdateBatchData does, but also reads
	 * the saved trial counts from the batch JSON so it can send differences instead of totals.
	 */
	private class UpdateBatchDataOnEdit extends AsyncTask<Void, Void, Void> {

		String msg, status;
		int lIntBatchId = 0, lIntSchdBatchId = 0, lIntNoOfTrialParts = 0, lIntNoOfTrialAccptPart = 0, lIntNoOfTrialInput = 0,
				lIntNoOfTrialInputRej = 0, lIntSchdQty= 0, lIntInputQtyRecd = 0, lIntOldNoOfTrialParts = 0,
						lIntOldNoOfTrialAccptPart = 0, lIntOldNoOfTrialInput = 0, lIntOldNoOfTrialInputRej = 0;
		
		String lStrBatchNo = "", lStrDeviceDateTime = "",
				lStrMachineCondition = "", lStrToolCondition = "",
				lStrStatus = "", lStrChngReason = "", lStrOPItemCode = "",
				lStrOPRefItemCode = "", lStrOprCode = "", lStrMFCode = "", lStrMachineCode = "", 
				lStrIPItemCode = "", lStrToolCode = "";
		private double lDblNoOfTrialStrokes = 0,lDblOldNoOfTrialStrokes = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog(BatchPrepartionEndActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

			try {
				lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
				lStrBatchNo = txt_BatchNo.getText().toString();
				lStrDeviceDateTime = common.GetDeviceDateTimeString();
				
				lStrOPItemCode = mJsnBatchDet.getString("OPItemCode");
				lStrOPRefItemCode = txt_PartNo.getText().toString();
				lStrOprCode = txt_Operation.getText().toString();	
				lStrMFCode = mJsnBatchDet.getString("MFCode");
				lStrMachineCode = mJsnBatchDet.getString("MachineName");
				lIntSchdQty = Integer.valueOf(mJsnBatchDet.getString("SchdQty"));
				lStrIPItemCode = mJsnBatchDet.getString("InputItemCode");
				lStrToolCode = mJsnBatchDet.getString("ToolCode");
				lStrMachineCondition = "O";
				if (btn_MachineCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.MachineNotOK))) {
					lStrMachineCondition = "N";
				} else if (btn_MachineCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.MachineDeviation))) {
					lStrMachineCondition = "D";
				}

				lStrToolCondition = "O";
				if (btn_ToolCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.ToolNotOK))) {
					lStrToolCondition = "N";
				} else if (btn_ToolCondition.getText().toString()
						.equalsIgnoreCase(getString(R.string.ToolDeviation))) {
					lStrToolCondition = "D";
				}
				// Saved counts are read as numbers. If any key is missing or not numeric, the
				// catch skips every later step, so the counts stay 0 and Status and the change
				// reason stay empty.
				lIntOldNoOfTrialInput = mJsnBatchDet.getInt("NoOfTrialBlanks");
				lIntOldNoOfTrialInputRej = mJsnBatchDet.getInt("NoOfTrialBlanksRej");
				lDblOldNoOfTrialStrokes = mJsnBatchDet.getDouble("NoOfTrialStrokes");
				lIntOldNoOfTrialParts = mJsnBatchDet.getInt("NoOfTrialParts");
				lIntOldNoOfTrialAccptPart = mJsnBatchDet.getInt("NoOfTrialAccptPart");
				if (edt_TrialInputQty.getText().toString().trim()
						.length() > 0) {
					lIntNoOfTrialInput = Integer.valueOf(edt_TrialInputQty
							.getText().toString());
				}

				if (edt_TrialInputRejQty.getText().toString().trim()
						.length() > 0) {
					lIntNoOfTrialInputRej = Integer
							.valueOf(edt_TrialInputRejQty.getText()
									.toString());
				}

				if (edt_TrialStrokes.getText().toString().trim()
						.length() > 0) {
					lDblNoOfTrialStrokes = Double.parseDouble(edt_TrialStrokes.getText()
							.toString());
				}
				if (edt_TrialPartsQty.getText().toString().trim()
						.length() > 0) {
					lIntNoOfTrialParts =  Integer.valueOf(edt_TrialPartsQty
							.getText().toString());
				}

				if (edt_TrialPartsAcptQty.getText().toString()
						.trim().length() > 0) {
					lIntNoOfTrialAccptPart = Integer
							.valueOf(edt_TrialPartsAcptQty.getText()
									.toString());
				}
				// Only the difference to the previously saved quantities is sent
				lIntNoOfTrialInput = lIntNoOfTrialInput - lIntOldNoOfTrialInput;
				// Saved input 100 edited to 120 sends 20, and edited to 90 sends -10, so lowering
				// a count sends a negative difference. Strokes follow the same rule as doubles.
				lIntNoOfTrialInputRej = lIntNoOfTrialInputRej - lIntOldNoOfTrialInputRej;
				lDblNoOfTrialStrokes = lDblNoOfTrialStrokes - lDblOldNoOfTrialStrokes;
				lIntNoOfTrialParts = lIntNoOfTrialParts - lIntOldNoOfTrialParts;
				lIntNoOfTrialAccptPart = lIntNoOfTrialAccptPart - lIntOldNoOfTrialAccptPart;
				
				lIntSchdBatchId = mJsnBatchDet.getInt("SchdBatchId");
				if(mStrPrepStatus != null && mStrPrepStatus != "")
				{
					if(mStrPrepStatus.equalsIgnoreCase(mStrBatchReschedule) || mStrPrepStatus.equalsIgnoreCase(mStrBatchCancelled))
						lStrStatus = GlVars.BATCH_STATUS_CANCELLED;
					else
						lStrStatus = GlVars.BATCH_STATUS_UNDER_PREPARATION;
				}
				
				lStrChngReason = edt_ChngReason.getVisibility() == EditText.VISIBLE ? edt_ChngReason.getText().toString() : "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				JSONArray jsonArray = new JSONArray();
				JSONObject jsonInsert = new JSONObject();
				
				jsonInsert.put("BatchId", lIntBatchId);
				jsonInsert.put("BatchNo", lStrBatchNo);
				jsonInsert.put("OPItemCode", lStrOPItemCode);
				jsonInsert.put("OPRefItemCode", lStrOPRefItemCode);
				jsonInsert.put("OprCode", lStrOprCode);
				jsonInsert.put("MFCode", lStrMFCode);
				jsonInsert.put("MachineCode", lStrMachineCode);
				jsonInsert.put("SchdQty", lIntSchdQty);
				jsonInsert.put("IPItemCode", lStrIPItemCode);
				jsonInsert.put("ToolCode", lStrToolCode);
				jsonInsert.put("MachineCondition", lStrMachineCondition);
				jsonInsert.put("MachineConditionRem", mStrMachineConditionRemarks);
				jsonInsert.put("ToolCondition", lStrToolCondition);
				jsonInsert.put("ToolConditionRem", mStrToolConditionRemarks);
				jsonInsert.put("NoOfTrailStrokes", lDblNoOfTrialStrokes);
				jsonInsert.put("NoOfTrailParts", lIntNoOfTrialParts);
				jsonInsert.put("NoOfTrailAccptParts", lIntNoOfTrialAccptPart);
				jsonInsert.put("NoOfTrailBlanks", lIntNoOfTrialInput);
				jsonInsert.put("NoOfTrailBlanksRej", lIntNoOfTrialInputRej);
				jsonInsert.put("PrepStatus", mStrPrepStatus);
				jsonInsert.put("PrepEndTime", mStrBatchPreparationEndTime);
				jsonInsert.put("Status", lStrStatus);
				jsonInsert.put("SchdBatchId", lIntSchdBatchId);
				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
				jsonInsert.put("DeviceID", LoginInfo.gStrDeviceID);
				jsonInsert.put("CreatedOn", lStrDeviceDateTime);
				

				jsonArray.put(jsonInsert);
				
				// Same five parameters as the new-entry call, sent to the update method instead.
				String lStrMethodName = "BatchDataPrepCompleteUpdateEntry", lStrParams[] = new String[5];
				Object lObjParamVals[] = new Object[5];

				lStrParams[0] = "pStrJSON";
				lStrParams[1] = "pStrChngReason";
				lStrParams[2] = "pDtmCancelOn";
				lStrParams[3] = "pStrCancelBy";
				lStrParams[4] = "pIntDieSetterDesgId";
				

				lObjParamVals[0] = jsonArray.toString();
				lObjParamVals[1] = lStrChngReason;
				if(!lStrChngReason.equals(""))
				{
					lObjParamVals[2] = lStrDeviceDateTime;
					lObjParamVals[3] = LoginInfo.gStrUserCode;
				}
				else
				{
					lObjParamVals[2] = "";
					lObjParamVals[3] = "";
				}
				lObjParamVals[4] = GlVars.gIntWeltaZoDieSetterDesgId;
				
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);
			
				// Unlike UpdateBatchData, this task does not copy the message into
				// lStrErrorMessage.
				status = jsonOutput.getString("Status");
								
				if(status.equalsIgnoreCase("Success"))
				{
					msg = jsonOutput.getString("ErrorMessage");								
				}
				else
				{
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
			// A non-success status shows only the toast; this task never opens the error dialog.
			closeProgressDialog();
			Toast.makeText(BatchPrepartionEndActivity.this, msg, Toast.LENGTH_LONG).show();
			// A null status leaves the screen open.
			if (status != null && !(status.equals(""))) {

				if (status.equalsIgnoreCase("Success")) {
					Intent iSubMenu = new Intent(BatchPrepartionEndActivity.this,
							SubScreen_Activity.class);
					startActivity(iSubMenu);
					finish();
				}
			}

		}
	}

	/**
	 * Shows lStrErrorMessage in an untitled dialog whose OK button only closes it, so callers must
	 * set that field before calling.
	 */
	public void ErrorDailogMessage() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		String LStrTitle = "";
		alertDialogBuilder.setTitle(LStrTitle);
		alertDialogBuilder.setMessage(lStrErrorMessage);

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
	 * Back opens SubScreen_Activity and finishes this screen rather than only closing it, and any
	 * unsent input is dropped.
	 */
	@Override
	public void onBackPressed() {
		Intent	iSumMenu = new Intent(BatchPrepartionEndActivity.this,
				SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}
}
