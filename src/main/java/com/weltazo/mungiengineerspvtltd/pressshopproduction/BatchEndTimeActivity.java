/*
 * Runs the screen that ends a press-shop batch, or edits an ended one when the intent carries
 * InEditMode true. onCreate parses the batch JSON from the JsnBatchDetails extra and fills the
 * labels. In edit mode it also pre-fills the saved times and readings. It calls
 * GetBatchProductionNew directly to show scheduled, produced, rejected and balance quantities,
 * while the GetData task asks GetEndStatus whether the submit button should be shown. The status
 * spinner writes its label into edt_BatchEndResons, which the submit tasks map back to a status
 * code through mDctResultStatus. Submit validates the meter reading and time order, then
 * EndBatchData or EndBatchDataOnEdit posts ten parameters and returns to SubScreen_Activity on
 * Success.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchEndTimeActivity extends DashBoardActivity implements AdapterView.OnItemSelectedListener{
	int pressed = 0;
	private String btchrsn;
	/**
	 * The three labels are both the spinner entries and the keys of mDctResultStatus, and
	 * onItemSelected compares the selected text against them ignoring case.
	 */
	private String mStrBatchCompleted = "Batch Completed SucessFully";
	private String mStrBatchCancelled = "Batch Cancelled";
	private String mStrBatchRescheduled = "Batch Re-Scheduled";
	/**
	 * Maps each spinner label to its GlVars status code. As a HashMap its key order is
	 * unspecified, and the spinner entries follow that order, so position 0 need not be the
	 * completed label.
	 */
	private Map<String, String> mDctResultStatus;

	public ArrayList<HashMap<String, String>> arrtL_creatbatch_details;
	private Commons common;
	/**
	 * Taken from the InEditMode extra. It adds " (Edit)" to the header, turns on pre-filling of
	 * saved values, and makes submit run EndBatchDataOnEdit instead of EndBatchData.
	 */
	private boolean mBlIsEditMode = false;

	private CustomButton btn_BatchEndTime, btn_BatchEnd_Submit, btn_BatchHourly_Losses,btn_BatchEnd_Edit;
	private TextView txt_BatchEndTime,txt_BatchNo,edt_BatchEndResons,txt_ToolUnloadTimeStart, txt_ToolUnloadTimeEnd,
	txt_ScheduleNo,txt_SchdDate,txt_PartNo,txt_PartDesc,txt_lastMSEBEndReading,txt_BatchEndCreatedOn, txt_EmpCode, txt_IMEI;
	private EditText edt_MSEBEndReading, edt_Remark;
	/**
	 * Written by GetData in the background from the first row's "ht" value and read in its
	 * onPostExecute. Any value above 0 hides the submit button, and the field stays 0 when the
	 * lookup fails.
	 */
	int IntStatus = 0;
	CustomText txt_btch_start_time;
	/**
	 * Parsed from the JsnBatchDetails extra and the source of BatchId, SchdBatchId, BatchDate and
	 * the other keys read below. It is passed on as a string to LossesEntryActivity and
	 * BatchEndTimeEdit.
	 */
	private JSONObject mJsnBatchDet;
	private DataBase db;
	private CustomButton btn_ToolUnloadTimeStart, btn_ToolUnloadTimeEnd,btn_ToolReceivedTime;
	/**
	 * lDecEleEndReading is shared between the submit listener and EndBatchData, which both parse
	 * it from edt_MSEBEndReading. lDecEleStartReading is parsed from the label text, and only in
	 * the tasks. mDecElecStartReading is the JSON ElecStartReading used by the submit check.
	 */
	double lDecEleStartReading;double lDecEleEndReading = 0; double mDecElecStartReading = 0 ;
	/**
	 * Holds BatchStartTime from the JSON and is parsed with the seconds pattern "dd/MM/yyyy
	 * HH:mm:ss". The JSON value must therefore carry seconds, unlike the picker texts, which get
	 * ":00" appended.
	 */
	String lStrBatchStartTime = "";
	private Spinner spn_batchresons;

	CustomText txt_ScheduleQty ,txt_ProductionQty ,txt_RejectionQty ,txt_BalanceQty ;
	/**
	 * These four come from the first row of GetBatchProductionNew, and all stay 0 when that call
	 * fails. mDecBalance is also shown in txt_BalanceQty.
	 */
	private double mDecBalance = 0;
	private double mDecBalStrokes = 0;
	private double mDecStrokesPerQty = 0;
	private double mDecStrokesPerHr = 0;
	/**
	 * Builds the views and listeners inside one try block whose exceptions are caught below with
	 * no message, so a missing extra or JSON key ends setup at that step. GetData and the
	 * production lookup after the block still run either way.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_batch_end_time);
		common = new Commons(this);
		try {
			Intent i = getIntent();
			this.mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));
			if (i.hasExtra("InEditMode"))
				this.mBlIsEditMode = i.getBooleanExtra("InEditMode", false);
			String lStrHeader = getString(R.string.title_activity_batch_end_time);
			if (mBlIsEditMode)
				lStrHeader += " (Edit)";

			this.setHeader(lStrHeader, true, true);

			// Keys are the display labels, and values are the codes sent as pStrStatus and matched
			// in GetBatchStatusIndex.
			HashMap<String, String> lDctResultStatus = new HashMap<String, String>();
			lDctResultStatus.put(mStrBatchCompleted, GlVars.BATCH_STATUS_COMPLETED);
			lDctResultStatus.put(mStrBatchCancelled, GlVars.BATCH_STATUS_CANCELLED);
			lDctResultStatus
			.put(mStrBatchRescheduled, GlVars.BATCH_STATUS_RESCHEDULED);
			this.mDctResultStatus = lDctResultStatus;

			txt_ScheduleQty = (CustomText) findViewById(R.id.txt_schduledqty);
			txt_ProductionQty = (CustomText) findViewById(R.id.txt_prdfar);
			txt_RejectionQty = (CustomText) findViewById(R.id.txt_RejectionQtySoFar);
			txt_BalanceQty = (CustomText) findViewById(R.id.txt_balance);
			txt_btch_start_time = (CustomText) findViewById(R.id.txt_btch_start_time);

			btn_ToolUnloadTimeStart = (CustomButton) findViewById(R.id.btn_ToolUnloadTimeStart);
			btn_ToolUnloadTimeEnd = (CustomButton) findViewById(R.id.btn_ToolUnloadTimeEnd);
			btn_ToolReceivedTime = (CustomButton) findViewById(R.id.btn_ToolReceivedTime);
			btn_BatchEndTime = (CustomButton) findViewById(R.id.btn_BatchEndTime);
			btn_BatchEnd_Submit = (CustomButton) findViewById(R.id.btn_BatchEnd_Submit);
			btn_BatchHourly_Losses = (CustomButton) findViewById(R.id.btn_BatchHourly_Losses);
			// Done before lStrBatchStartTime is assigned from the same key further down.
			txt_btch_start_time.setText(this.mJsnBatchDet.getString("BatchStartTime"));

			// Checks run in this order: read the end reading, CheckMandatory on lyt_BatchEnd,
			// reading not below the start reading, then three time checks. The task starts only
			// when every check passes. The two branches differ only in which task they run.
			btn_BatchEnd_Submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// An empty field skips the parse, so lDecEleEndReading keeps its earlier
					// value, which is 0 on the first press.
					if (!edt_MSEBEndReading.getText().toString().equalsIgnoreCase("")) {
						lDecEleEndReading = Double.valueOf(edt_MSEBEndReading.getText().toString());
					}
					if (CheckMandatory(R.layout.activity_batch_end_time, R.id.lyt_BatchEnd)) {
						if (!mBlIsEditMode) {
							// The comparison is >=, so an end reading equal to the start reading
							// is accepted. mDecElecStartReading holds ElecStartReading from the batch
							// details.
							if (lDecEleEndReading >= mDecElecStartReading) {
								// The device time is parsed with the same seconds pattern so that
								// all the Date objects compare on one scale.
								String lStrSystemTime = common.GetDeviceDateTimeString().toString();

								// Picker texts use "dd/MM/yyyy HH:mm", so ":00" is added to fit
								// the seconds pattern; a value ending in 14:30 becomes 14:30:00.
								String lStrEndTime = btn_BatchEndTime.getText().toString()+":00";
								String lStrbtn_ToolReceivedTime = btn_ToolReceivedTime.getText().toString()+":00";

								common.ConvertStringToDate(lStrbtn_ToolReceivedTime,  "dd/MM/yyyy HH:mm:ss");

								Date lDtCurrnetDateTime = common.ConvertStringToDate(lStrSystemTime, "dd/MM/yyyy HH:mm:ss");
								Date lDtEndTime = common.ConvertStringToDate(lStrEndTime, "dd/MM/yyyy HH:mm:ss");

								Date lDtBatchStartTime = common.ConvertStringToDate(lStrBatchStartTime,"dd/MM/yyyy HH:mm:ss");

								long lLngDiff = lDtBatchStartTime.getTime() - lDtEndTime.getTime();
								TimeUnit.MILLISECONDS.toMinutes(lLngDiff);

								String lStrToolSettingTimeEnd =btn_ToolUnloadTimeEnd.getText().toString()+":00";
								String lStrToolSettingStartTime =btn_ToolUnloadTimeStart.getText().toString()+":00";

								Date lDtToolSettingTimeStart =common.ConvertStringToDate(lStrToolSettingStartTime,"dd/MM/yyyy HH:mm:ss");
								Date lDtToolSettingTimeEnd =common.ConvertStringToDate(lStrToolSettingTimeEnd,"dd/MM/yyyy HH:mm:ss");

								// before and after are strict, so equal times pass: an end time
								// equal to the batch start is accepted. Only the first failed
								// check shows its toast, and the tool received time is not
								// compared with anything.
								if (lDtCurrnetDateTime.before(lDtEndTime)) {
									Toast.makeText(BatchEndTimeActivity.this ,"Batch End-Time should not be greater than Current Date & Time" ,Toast.LENGTH_LONG ).show();

								} else if (lDtBatchStartTime.after(lDtEndTime)) {
									Toast.makeText(BatchEndTimeActivity.this ,"Batch End-Time should not be less than Batch Start-Time" ,Toast.LENGTH_LONG ).show();
								} else if (lDtToolSettingTimeStart.after(lDtToolSettingTimeEnd)) {
									Toast.makeText(BatchEndTimeActivity.this ,"Tool Unload End-Time should be greater than Tool Setting Start-Time" ,Toast.LENGTH_LONG ).show();
								} else {
									// Reached only when the end time is not after now, not before
									// the batch start, and the unload start is not after the
									// unload end.
									new EndBatchData().execute();
								}
							} else {
								edt_MSEBEndReading.setError("End Meter Reading Should be Greater Than Start Meter Reading");
							}
						} else {
							if (lDecEleEndReading >= mDecElecStartReading) {
								String lStrSystemTime = common.GetDeviceDateTimeString().toString();
								String lStrEndTime = btn_BatchEndTime.getText().toString()+":00";
								String lStrbtn_ToolReceivedTime = btn_ToolReceivedTime.getText().toString()+":00";
								common.ConvertStringToDate(lStrbtn_ToolReceivedTime,  "dd/MM/yyyy HH:mm:ss");

								Date lDtCurrnetDateTime = common.ConvertStringToDate(lStrSystemTime, "dd/MM/yyyy HH:mm:ss");
								Date lDtEndTime = common.ConvertStringToDate(lStrEndTime, "dd/MM/yyyy HH:mm:ss");

								Date lDtBatchStartTime = common.ConvertStringToDate(lStrBatchStartTime,"dd/MM/yyyy HH:mm:ss");

								long lLngDiff = lDtBatchStartTime.getTime() - lDtEndTime.getTime();
								TimeUnit.MILLISECONDS.toMinutes(lLngDiff);

								String lStrToolSettingTimeEnd =btn_ToolUnloadTimeEnd.getText().toString()+":00";
								String lStrToolSettingStartTime =btn_ToolUnloadTimeStart.getText().toString()+":00";

								Date lDtToolSettingTimeStart =common.ConvertStringToDate(lStrToolSettingStartTime,"dd/MM/yyyy HH:mm:ss");
								Date lDtToolSettingTimeEnd =common.ConvertStringToDate(lStrToolSettingTimeEnd,"dd/MM/yyyy HH:mm:ss");

								if (lDtCurrnetDateTime.before(lDtEndTime)) {
									Toast.makeText(BatchEndTimeActivity.this ,"Batch End-Time should not be greater than Current Date & Time" ,Toast.LENGTH_LONG ).show();

								} else if (lDtBatchStartTime.after(lDtEndTime)) {
									Toast.makeText(BatchEndTimeActivity.this ,"Batch End-Time should not be less than Batch Start-Time" ,Toast.LENGTH_LONG ).show();
								} else if (lDtToolSettingTimeStart.after(lDtToolSettingTimeEnd)) {
									Toast.makeText(BatchEndTimeActivity.this ,"Tool Unload End-Time should be greater than Tool Setting Start-Time" ,Toast.LENGTH_LONG ).show();
								} else {
									// Posts the same ten parameters as EndBatchData, but to
									// GetBatchEndTimeUpdateV2.
									new EndBatchDataOnEdit().execute();
								}
							} else {
								edt_MSEBEndReading.setError("End Meter Reading Should be Greater Than Start Meter Reading");
							}
						}
					}
				}
			});
			this.btn_BatchEnd_Edit = (CustomButton) findViewById(R.id.btn_BatchEnd_Edit);

			this.txt_BatchNo = ((TextView) findViewById(R.id.txt_BatchNo));
			this.txt_ScheduleNo = ((TextView) findViewById(R.id.txt_ScheduleNo));
			this.txt_SchdDate = ((TextView) findViewById(R.id.txt_SchdDate));
			this.txt_PartNo = ((TextView) findViewById(R.id.txt_PartNo));
			this.txt_PartDesc = ((TextView) findViewById(R.id.txt_PartDesc));
			this.txt_lastMSEBEndReading = ((TextView) findViewById(R.id.txt_lastMSEBEndReading));
			this.txt_ToolUnloadTimeStart = ((TextView) findViewById(R.id.txt_ToolUnloadTimeStart));
			this.txt_ToolUnloadTimeEnd = ((TextView) findViewById(R.id.txt_ToolUnloadTimeEnd));
			this.txt_BatchEndTime = ((TextView) findViewById(R.id.txt_BatchEndTime));
			this.spn_batchresons = ((Spinner) findViewById(R.id.spn_batchresons));
			// The array is filled in the map's iteration order, and that order fixes each label's
			// adapter position. GetBatchStatusIndex therefore looks the position up instead of
			// assuming it.
			String[] lStrArrAdapter = new String[mDctResultStatus.keySet().size()];
			{
				int iInt = 0;
				for (Map.Entry<String, String> entry : mDctResultStatus.entrySet()) {
					lStrArrAdapter[iInt] = entry.getKey();
					iInt++;
				}
			}
			ArrayAdapter<String> adapter_reason = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lStrArrAdapter);
			adapter_reason.setDropDownViewResource(
					android.R.layout.simple_spinner_dropdown_item);
			this.spn_batchresons.setAdapter(adapter_reason);
			// edt_BatchEndResons is assigned only inside onItemSelected, so the submit tasks
			// depend on a selection event from this spinner having reached it. The listener is set
			// before setSelection(0) so that this selection can reach it.
			this.spn_batchresons.setOnItemSelectedListener(this);
			this.spn_batchresons.setSelection(0);

			this.txt_BatchEndCreatedOn = ((TextView) findViewById(R.id.txt_BatchEndCreatedOn));
			this.txt_EmpCode = ((TextView) findViewById(R.id.txt_EmpCode));
			this.txt_IMEI = ((TextView) findViewById(R.id.txt_IMEI));
			this.edt_MSEBEndReading = ((EditText) findViewById(R.id.edt_MSEBEndReading));
			this.edt_Remark = ((EditText) findViewById(R.id.edt_Remark));

			// Pressing this button opens the picker and at once enables btn_ToolUnloadTimeStart.
			// That button in turn enables btn_ToolUnloadTimeEnd, so the three unlock in order.
			btn_BatchEndTime.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm", R.layout.activity_batch_end_time, R.id.btn_BatchEndTime, btn_BatchEndTime.getText().toString());
					btn_ToolUnloadTimeStart.setEnabled(true);
				}
			});
			btn_ToolUnloadTimeStart.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm", R.layout.activity_batch_end_time, R.id.btn_ToolUnloadTimeStart, btn_ToolUnloadTimeStart.getText().toString());
					btn_ToolUnloadTimeEnd.setEnabled(true);
				}
			});
			btn_ToolUnloadTimeEnd.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm", R.layout.activity_batch_end_time, R.id.btn_ToolUnloadTimeEnd, btn_ToolUnloadTimeEnd.getText().toString());
				}
			});
			btn_ToolReceivedTime.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm", R.layout.activity_batch_end_time, R.id.btn_ToolReceivedTime, btn_ToolReceivedTime.getText().toString());
				}
			});

			// Opens losses entry with the batch JSON and FrstVar "1". GlVars.RESULT_OK is passed
			// as the request code.
			btn_BatchHourly_Losses.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					final String lStrVariable = "1";
					Intent i = new Intent(BatchEndTimeActivity.this,LossesEntryActivity.class);
					i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
					i.putExtra("FrstVar", lStrVariable);
					startActivityForResult(i, GlVars.RESULT_OK);
				}
			});
			// Labels are filled only for a non-empty JSON. A getString on a missing key throws and
			// ends setup here.
			if ((this.mJsnBatchDet != null) && (this.mJsnBatchDet.length() > 0)) {
				this.txt_BatchNo.setText(this.mJsnBatchDet.getString("BatchNo"));
				this.txt_ScheduleNo.setText(this.mJsnBatchDet.getString("SchdBatchNo"));
				this.txt_SchdDate.setText(this.mJsnBatchDet.getString("BatchDate"));
				this.txt_PartNo.setText(this.mJsnBatchDet.getString("PartNo"));
				this.txt_PartDesc.setText(this.mJsnBatchDet.getString("PartName"));

				lStrBatchStartTime = mJsnBatchDet.getString("BatchStartTime");

				// The label shows Double.toString of the value, so 1250 appears as 1250.0. The
				// tasks later parse this label text back as pDecElecStartReading.
				this.mDecElecStartReading = this.mJsnBatchDet.getDouble("ElecStartReading");
				this.txt_lastMSEBEndReading.setText(Double.toString(mDecElecStartReading));

				// In edit mode the saved tool timings come from
				// GetDiesetterAndToolTiminigsOfBatchPreparation, called directly here. Only the
				// first row is read, and a blank time leaves the button text as it was.
				if (mBlIsEditMode) {
					JSONObject lJsnToolUnload = WSPSAPI
							.Instance()
							.GetData("GetDiesetterAndToolTiminigsOfBatchPreparation",
									"pStrBatchId",
									mJsnBatchDet.getString("BatchId"));
					if ((lJsnToolUnload != null)
							&& (lJsnToolUnload.has("Status"))) {
						String lStrDSStatus = lJsnToolUnload.getString("Status");
						if (lStrDSStatus.equalsIgnoreCase("Success")) {
							JSONArray lJSNArr = lJsnToolUnload.getJSONArray("Data");
							if ((lJSNArr != null) && (lJSNArr.length() > 0)) {
								JSONObject lJsonObj = lJSNArr.getJSONObject(0);
								String lStrTooReceivedTime = lJsonObj.getString("ToolReceivedTime");
								if (lStrTooReceivedTime.trim().length() > 0)
									this.btn_ToolReceivedTime.setText(lStrTooReceivedTime);
								String lStrToolUnloadStartTime = lJsonObj.getString("ToolUnloadStartTime");
								if (lStrToolUnloadStartTime.trim().length() > 0)
									this.btn_ToolUnloadTimeStart.setText(lStrToolUnloadStartTime);
								String lStrToolUnloadEndTime = lJsonObj.getString("ToolUnloadEndTime");
								if (lStrToolUnloadEndTime.trim().length() > 0) {
									this.btn_ToolUnloadTimeEnd.setText(lStrToolUnloadEndTime);
								}
							}
						}
					}

					// Pre-fills the saved end reading, end time and remark, so an unchanged form
					// resubmits the stored values.
					this.edt_MSEBEndReading.setText(this.mJsnBatchDet.getString("ElecEndReading"));	
					this.btn_BatchEndTime.setText(this.mJsnBatchDet.getString("BatchEndTime"));
					this.edt_Remark.setText(this.mJsnBatchDet.getString("BatchEndRemarks"));
					String lStrBatchStatus = this.mJsnBatchDet.getString("Status");
					LinearLayout lyt_Losses = (LinearLayout) findViewById(R.id.lyt_BatchEndLosses);
					// A completed batch hides the losses row and button. Cancelled and rescheduled
					// show them and set the cancel/reschedule hint. Any other status leaves the
					// layout's own visibility.
					if (lStrBatchStatus
							.equalsIgnoreCase(GlVars.BATCH_STATUS_COMPLETED)) {
						lyt_Losses.setVisibility(View.GONE);
						btn_BatchHourly_Losses.setVisibility(View.GONE);
					} else if (lStrBatchStatus
							.equalsIgnoreCase(GlVars.BATCH_STATUS_CANCELLED)) {
						lyt_Losses.setVisibility(View.VISIBLE);
						btn_BatchHourly_Losses.setVisibility(View.VISIBLE);
						this.edt_Remark.setHint("Enter Reason For Cancel / Reschedule Batch");
					} else if (lStrBatchStatus
							.equalsIgnoreCase(GlVars.BATCH_STATUS_RESCHEDULED)) {
						lyt_Losses.setVisibility(View.VISIBLE);
						btn_BatchHourly_Losses.setVisibility(View.VISIBLE);
						this.edt_Remark.setHint("Enter Reason For Cancel / Reschedule Batch");
					}
					// GetBatchStatusIndex returns -1 when the saved status matches no code in
					// mDctResultStatus.
					this.spn_batchresons.setSelection(GetBatchStatusIndex(lStrBatchStatus));
				}
			}
			db = new DataBase(this);
			// Switches to BatchEndTimeEdit with the same batch JSON, clears the activities above
			// it, and finishes this screen.
			btn_BatchEnd_Edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(BatchEndTimeActivity.this, BatchEndTimeEdit.class);
					i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
					i.addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}   
			});
		}
		catch (Exception e) {}
		// Started outside the try, so it runs even when setup failed; its onPreExecute reads
		// BatchId from mJsnBatchDet.
		new GetData().execute();
		// Names and values are parallel arrays: the value at each index is sent under the name at
		// the same index.
		String[] lStrParams = new String[5];
		Object[] lObjParamVals = new Object[5];
		lStrParams[0] = "pIntBatchId";
		lStrParams[1] = "pStrStoreCode";
		lStrParams[2] = "pStrItemCode";
		lStrParams[3] = "pStrOprCode";
		lStrParams[4] = "pStrMachineCode";

		try {
			// If BatchId is not an integer, slot 0 stays null and the call below is still made.
			lObjParamVals[0] = Integer.valueOf(Integer.parseInt(this.mJsnBatchDet.getString("BatchId")));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		catch (JSONException e1) {
			e1.printStackTrace();
		}
		try
		{
			lObjParamVals[1] = this.mJsnBatchDet.getString("WorkStation");
			lObjParamVals[2] = this.mJsnBatchDet.getString("OPItemCode");
			lObjParamVals[3] = this.mJsnBatchDet.getString("Operation");
			lObjParamVals[4] = this.mJsnBatchDet.getString("MachineName");	
			// Called directly from onCreate. The first row of Data is used only when Status is
			// Success.
			JSONObject lJsnRpt = WSPSAPI.Instance().GetData( "GetBatchProductionNew", lStrParams, lObjParamVals);
			if ((lJsnRpt != null) && (lJsnRpt.length() > 0)) {
				String lStrStatus = lJsnRpt.getString("Status");
				if (lStrStatus.equalsIgnoreCase("Success")) {
					JSONArray jsnArr = lJsnRpt.getJSONArray("Data");
					if ((jsnArr != null) && (jsnArr.length() > 0)) {
						JSONObject lJsn = jsnArr.getJSONObject(0);
						this.mDecBalance = lJsn.getDouble("BalQty");
						this.mDecBalStrokes = lJsn.getDouble("BalStrokes");
						this.mDecStrokesPerQty = lJsn.getDouble("StrokesPerQty");
						this.mDecStrokesPerHr = lJsn.getDouble("StrokesPerHr");
						
						double lDecSchdQty = lJsn.getDouble("SchdQty");
						double lDecProdQty = lJsn.getDouble("ProdQty");
						double lDecRejQty = lJsn.getDouble("RejQty");
						
						// String.valueOf on a double always shows a fraction, so a quantity of 500
						// appears as 500.0.
						this.txt_ScheduleQty.setText(String.valueOf(lDecSchdQty));
						this.txt_ProductionQty.setText(String.valueOf(lDecProdQty));
						this.txt_RejectionQty.setText(String.valueOf(lDecRejQty));					
						this.txt_BalanceQty.setText(String.valueOf(this.mDecBalance));
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Does a two-step reverse lookup. It first finds the label whose code equals the status,
	 * ignoring case, then returns that label's position in the spinner adapter. For
	 * BATCH_STATUS_CANCELLED it finds "Batch Cancelled" and returns its adapter index. It returns
	 * -1 when no code matches or when any exception occurs.
	 */
	private int GetBatchStatusIndex(String pStrBatchStatus) {
		int lIntIndex = -1;
		try {
			String lStrBatchStatusDesc = "";
			Iterator<String> itr = this.mDctResultStatus.keySet().iterator();

			while (itr.hasNext()) {
				String lStrItem = itr.next();
				if (this.mDctResultStatus.get(lStrItem)
						.equalsIgnoreCase(pStrBatchStatus)) {
					lStrBatchStatusDesc = lStrItem;
					break;
				}
			}

			// lStrBatchStatusDesc still refers to the initial literal when no code matched, and
			// any match replaces it with a map key, so this reference test tells the two cases
			// apart.
			if (lStrBatchStatusDesc != "") {
				int lIntCnt = this.spn_batchresons.getAdapter().getCount();
				for (int i = 0; i < lIntCnt; i++)
					if (lStrBatchStatusDesc
							.equalsIgnoreCase(this.spn_batchresons.getAdapter()
									.getItem(i).toString())) {
						lIntIndex = i;
						break;
					}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return lIntIndex;
	}

	/**
	 * True only for a non-null string of two or more characters; null, "" and a single character
	 * all give false.
	 */
	private boolean isValid(String pass) {
		if ((pass != null) && (pass.length() > 1)) {
			return true;
		}
		return false;
	}


	/**
	 * Handles only the status spinner. It copies the chosen label into edt_BatchEndResons, which
	 * the submit tasks map back to a code, and shows or hides the remark row.
	 */
	public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
	{
		if (parent == this.spn_batchresons)
		{


			spn_batchresons.setSelection(position);
			String btchrsn = (String) spn_batchresons.getSelectedItem();

			edt_BatchEndResons = (TextView) findViewById(R.id.edt_BatchEndResons);
			edt_BatchEndResons.setText(btchrsn);

			// Cancel and reschedule show the remark row, while completion clears and hides it.
			if (btchrsn.equalsIgnoreCase(mStrBatchCancelled)|| btchrsn.equalsIgnoreCase(mStrBatchRescheduled)) {

				LinearLayout	Lyt_remark = (LinearLayout) findViewById(R.id.Lyt_remark);

				Lyt_remark.setVisibility(View.VISIBLE);

			}
			if (btchrsn.equalsIgnoreCase(mStrBatchCompleted)) {
				LinearLayout	Lyt_remark = (LinearLayout) findViewById(R.id.Lyt_remark);
				// Clearing the remark means a completed batch is always sent with an empty
				// pStrRemarks.
				edt_Remark.setText("");
				Lyt_remark.setVisibility(View.GONE);

			}
		}

	}


	public void onNothingSelected(AdapterView<?> arg0)
	{
	}

	/**
	 * Opens SubScreen_Activity and finishes this screen instead of returning to the previous one.
	 */
	public void onBackPressed()
	{
		Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}

	/**
	 * onPreExecute collects every input from the views on the UI thread, and doInBackground posts
	 * them. onPostExecute toasts the server message and, on Success, clears back to
	 * SubScreen_Activity and finishes.
	 */
	private class EndBatchData extends AsyncTask<Void, Void, Void> {

		int lIntBatchId = 0;
		int lIntSchdBatchId = 0;
		String lStrStatus = "";
		String lDtBatchEndTime = "";
		String lDtToolUnloadStartTime = "";
		String lDtToolUnloadEndTime = "";
		String lDtToolReceivedTime = "";
		String lStrRemarks = "";
		String status;
		String msg;

		private EndBatchData() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchEndTimeActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
			try {
				// An exception at any step skips the rest of this block. The request still goes
				// out with the defaults 0 or "" for the skipped fields, including an empty status.
				this.lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId")).intValue();
				this.lDtBatchEndTime = btn_BatchEndTime.getText().toString();
				// Overwrites the activity-level fields shared with the submit listener. The start
				// reading is read from the label, not from the JSON.
				lDecEleEndReading = Double.valueOf(edt_MSEBEndReading.getText().toString());
				lDecEleStartReading = Double.valueOf(txt_lastMSEBEndReading.getText().toString());
				this.lIntSchdBatchId = Integer.valueOf(mJsnBatchDet.getString("SchdBatchId")).intValue();

				this.lDtToolUnloadStartTime = btn_ToolUnloadTimeStart.getText().toString();
				this.lDtToolUnloadEndTime = btn_ToolUnloadTimeEnd.getText().toString();
				this.lDtToolReceivedTime = btn_ToolReceivedTime.getText().toString();

				// The selected label is turned back into its status code. If the text matches no
				// key, BATCH_STATUS_COMPLETED is sent instead.
				if ((mDctResultStatus != null) && mDctResultStatus.containsKey(edt_BatchEndResons.getText().toString())) {
					lStrStatus = mDctResultStatus.get(edt_BatchEndResons.getText().toString());
				}
				if (lStrStatus.equalsIgnoreCase("")) {
					lStrStatus = GlVars.BATCH_STATUS_COMPLETED;
				}

				
				this.lStrRemarks = edt_Remark.getText().toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Void doInBackground(Void... params) {
			try {
				// Uses the same paired-array convention as onCreate; the order of the two arrays
				// fixes which value goes with which name.
				String[] lStrParams = new String[10];
				Object[] lObjParamVals = new Object[10];

				lStrParams[0] = "pIntBatchId";
				lStrParams[1] = "pStrBatchEndTime";
				lStrParams[2] = "pDecElecStartReading";
				lStrParams[3] = "pDecElecEndReading";
				lStrParams[4] = "pStrStatus";
				lStrParams[5] = "pIntSchdBatchId";
				lStrParams[6] = "pDtToolUnloadStartTime";
				lStrParams[7] = "pDtToolUnloadEndTime";
				lStrParams[8] = "pDtToolReceivedTime";
				lStrParams[9] = "pStrRemarks";

				lObjParamVals[0] = Integer.valueOf(this.lIntBatchId);
				lObjParamVals[1] = this.lDtBatchEndTime;
				lObjParamVals[2] = lDecEleStartReading;
				lObjParamVals[3] = lDecEleEndReading;
				lObjParamVals[4] = this.lStrStatus;
				lObjParamVals[5] = Integer.valueOf(this.lIntSchdBatchId);
				lObjParamVals[6] = this.lDtToolUnloadStartTime;
				lObjParamVals[7] = this.lDtToolUnloadEndTime;
				lObjParamVals[8] = this.lDtToolReceivedTime;
				lObjParamVals[9] = this.lStrRemarks;

				// If this call returns null or the result lacks Status, the exception is caught,
				// status stays null, and onPostExecute keeps this screen open.
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData("GetBatchEndTimeV2",lStrParams, lObjParamVals);

				this.status = jsonOutput.getString("Status");

				// Both branches take ErrorMessage, so msg holds the server's text on success and
				// on failure alike.
				if (this.status.equalsIgnoreCase("Success")) {
					this.msg = jsonOutput.getString("ErrorMessage");
				} else {
					this.msg = jsonOutput.getString("ErrorMessage");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void args) {
			closeProgressDialog();
			// Shown on every completion, so a failure that has a status shows the same message a
			// second time below.
			Toast.makeText(BatchEndTimeActivity.this, this.msg, Toast.LENGTH_LONG).show();

			// A null or empty status skips navigation and leaves the form open for another try.
			if ((this.status != null) && (!this.status.equals(""))) {
				if (this.status.equalsIgnoreCase("Success")) {					
					Intent iSubMenu = new Intent(BatchEndTimeActivity.this, SubScreen_Activity.class);
					iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iSubMenu.addCategory(Intent.CATEGORY_HOME);
					startActivity(iSubMenu);
					finish();
				} else {
					Toast.makeText(BatchEndTimeActivity.this, this.msg, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * Follows the same flow as EndBatchData but posts to GetBatchEndTimeUpdateV2 for a batch that
	 * has already ended.
	 */
	private class EndBatchDataOnEdit extends AsyncTask<Void, Void, Void> {

		int lIntBatchId = 0;
		int lIntSchdBatchId = 0;
		String lStrStatus = "";
		String lDtBatchEndTime = "";
		String lDtToolUnloadStartTime = "";
		String lDtToolUnloadEndTime = "";
		String lDtToolReceivedTime = "";
		String lStrRemarks = "";
		/**
		 * Shadows the activity field of the same name, so the end reading parsed here does not
		 * overwrite the listener's value. The start reading still writes the shared field.
		 */
		double lDecEleEndReading = 0 ;
		String status;
		String msg;

		private EndBatchDataOnEdit() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchEndTimeActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
			try {
				this.lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId")).intValue();
				this.lDtBatchEndTime = btn_BatchEndTime.getText().toString();
				lDecEleEndReading = Double.valueOf(edt_MSEBEndReading.getText().toString());
				lDecEleStartReading = Double.valueOf(txt_lastMSEBEndReading.getText().toString());
				this.lIntSchdBatchId = Integer.valueOf(mJsnBatchDet.getString("SchdBatchId")).intValue();

				this.lDtToolUnloadStartTime = btn_ToolUnloadTimeStart.getText().toString();
				this.lDtToolUnloadEndTime = btn_ToolUnloadTimeEnd.getText().toString();
				this.lDtToolReceivedTime = btn_ToolReceivedTime.getText().toString();
				if ((mDctResultStatus != null) && mDctResultStatus.containsKey(edt_BatchEndResons.getText().toString())) {
					lStrStatus = mDctResultStatus.get(edt_BatchEndResons.getText().toString());
				}
				if (lStrStatus.equalsIgnoreCase("")) {
					lStrStatus = GlVars.BATCH_STATUS_COMPLETED;
				}
				this.lStrRemarks = edt_Remark.getText().toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Void doInBackground(Void... params) {
			try {
				String[] lStrParams = new String[10];
				Object[] lObjParamVals = new Object[10];

				lStrParams[0] = "pIntBatchId";
				lStrParams[1] = "pStrBatchEndTime";
				lStrParams[2] = "pDecElecStartReading";
				lStrParams[3] = "pDecElecEndReading";
				lStrParams[4] = "pStrStatus";
				lStrParams[5] = "pIntSchdBatchId";
				lStrParams[6] = "pDtToolUnloadStartTime";
				lStrParams[7] = "pDtToolUnloadEndTime";
				lStrParams[8] = "pDtToolReceivedTime";
				lStrParams[9] = "pStrRemarks";

				lObjParamVals[0] = Integer.valueOf(this.lIntBatchId);
				lObjParamVals[1] = this.lDtBatchEndTime;
				lObjParamVals[2] = lDecEleStartReading;
				lObjParamVals[3] = lDecEleEndReading;
				lObjParamVals[4] = this.lStrStatus;
				lObjParamVals[5] = Integer.valueOf(this.lIntSchdBatchId);
				lObjParamVals[6] = this.lDtToolUnloadStartTime;
				lObjParamVals[7] = this.lDtToolUnloadEndTime;
				lObjParamVals[8] = this.lDtToolReceivedTime;
				lObjParamVals[9] = this.lStrRemarks;

				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						"GetBatchEndTimeUpdateV2", lStrParams, lObjParamVals);

				this.status = jsonOutput.getString("Status");

				if (this.status.equalsIgnoreCase("Success")) {
					this.msg = jsonOutput.getString("ErrorMessage");
				} else {
					this.msg = jsonOutput.getString("ErrorMessage");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(BatchEndTimeActivity.this, this.msg, Toast.LENGTH_LONG).show();

			if ((this.status != null) && (!this.status.equals(""))) {
				if (this.status.equalsIgnoreCase("Success")) {					
					Intent iSubMenu = new Intent(BatchEndTimeActivity.this, SubScreen_Activity.class);
					iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iSubMenu.addCategory(Intent.CATEGORY_HOME);
					startActivity(iSubMenu);
					finish();
				} else {
					Toast.makeText(BatchEndTimeActivity.this, this.msg, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Asks GetEndStatus about this batch and its BatchDate and stores the first row's "ht" in
	 * IntStatus. It then shows or hides the submit button from that value.
	 */
	private class GetData extends AsyncTask<Void, Void, Void> {
		String status;
		/**
		 * Left empty on Success, so the first toast then has no text; on failure it holds the
		 * server's ErrorMessage.
		 */
		String msg = "";
		int lIntBatchId = 0;

		private GetData() {
		}

		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchEndTimeActivity.this, "Loading....", ProgressDialog.STYLE_SPINNER,
					false);
			try {
				this.lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId")).intValue();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		protected Void doInBackground(Void... params) {
			try {
				String lStrBatchDate = mJsnBatchDet.getString("BatchDate");

				String[] lStrParams = new String[2];
				Object[] lObjParamVals = new Object[2];

				lStrParams[0] = "pIntBatchId";
				lStrParams[1] = "pStrBatchDate";

				lObjParamVals[0] = Integer.valueOf(this.lIntBatchId);
				lObjParamVals[1] = lStrBatchDate;

				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						"GetEndStatus", lStrParams, lObjParamVals);

				this.status = jsonOutput.getString("Status");

				if (this.status.equalsIgnoreCase("Success")) {
					if ((jsonOutput != null)
							&& (jsonOutput.length() > 0)
							&& (jsonOutput.getString("Status")
									.equalsIgnoreCase("Success"))) {
						JSONArray jsnArr = jsonOutput.getJSONArray("Data");
						if ((jsnArr != null) && (jsnArr.length() > 0)) {
							JSONObject lJsnObj = jsnArr.getJSONObject(0);

							// A missing or non-integer "ht" throws and is caught, leaving
							// IntStatus at 0, which keeps the submit button visible.
							IntStatus = lJsnObj.getInt("ht");
						}
					}

				} else {
					this.msg = jsonOutput.getString("ErrorMessage");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(BatchEndTimeActivity.this, this.msg, Toast.LENGTH_LONG).show();

			// A failed call leaves status null, so the button keeps the visibility it already had.
			if ((this.status != null) && (!this.status.equals(""))) {
				if (this.status.equalsIgnoreCase("Success")) {

					if (IntStatus > 0) {
						// INVISIBLE keeps the button's space in the layout, so the rest of the
						// form does not shift.
						btn_BatchEnd_Submit.setVisibility(View.INVISIBLE);
					} else {
						btn_BatchEnd_Submit.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(BatchEndTimeActivity.this, this.msg, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
