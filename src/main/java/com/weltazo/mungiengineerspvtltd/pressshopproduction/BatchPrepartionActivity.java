/*
 * Drives the press-shop screen where a batch is prepared for a scheduled part. It loads the
 * schedule row passed in the starting intent and fills die setter and machine choices from the web
 * service. It then takes tool timings, blank quantities and the electric start reading, and
 * submits the batch as a new entry or as an update. onCreate runs its lookups synchronously, then
 * chains background tasks: the issued-box fetch runs first, followed by either the machine's last
 * meter reading (new batch) or the received-box flag (edit). Scanned box QR codes are matched
 * against the fetched boxes, summed through the session value "Qty", and collected into a list
 * that the submit tasks send with the batch, while manpower picked on another screen returns
 * through onActivityResult and is merged into the submitted manpower rows.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.local.database.scanboxes.SystemSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one batch; the new or edit mode read from the intent in onCreate decides which keys
 * are read from the batch JSON, which task follows the box fetch, and whether submit creates or
 * updates.
 */
public class BatchPrepartionActivity extends DashBoardActivity {

	private TextView txt_ScheduleNo, txt_SchdDate, txt_PartNo, txt_PartDesc,
			txt_Operation, txt_ToolSettingTimeStart, txt_ToolSettingTimeEnd,
			txt_HiddenDateTime;
	private cCtrlAutoTextView spn_machine_family, spn_machine_name,
			spn_diesetter_name;
	private EditText edt_BlanksReceived;
	private CheckBox checkBox_issetup;
	private Button btn_PreparationTime, btn_BatchPrepartion_Submit,
			btn_ToolSettingTimeStart,btn_ToolRemovalTime, btn_ToolSettingTimeEnd,
			btn_BatchHourly_Losses,btn_Manpower;
	Button btn_QRCodeScan;
	private TextView txt_IMEI, txt_BatchNo;
	/**
	 * Schedule or batch row parsed from the "JsnBatchDetails" extra; the submit tasks, addManPower
	 * and the child screens all read from it, so it has to be set before any button is used.
	 */
	private JSONObject mJsnBatchDet;
	/**
	 * Set from the "InEditMode" extra; it stays false when the extra is absent.
	 */
	private boolean mBlIsEditMode = false;
	/**
	 * Saved batch id, read only in edit mode; for a new batch it stays 0.
	 */
	private int mIntBatchId = 0;
	/**
	 * Copied from the preparation time button on each submit click and sent both as InputRecdOn
	 * and as PrepStartTime.
	 */
	private String mStrBatchPreparationStartTime;

	private Commons common;
	private EditText edt_ElectricStartReading;
	/**
	 * Machine family to its machine names, built from GetMachines in onCreate and read by
	 * MachineFamilyOnItemClick to fill the machine dropdown.
	 */
	HashMap<String, List<String>> mDctMachines;
	ArrayList<String> machineFamilyList, machinelist, diesetterlist,
			dieSetterCode;

	/**
	 * jsonArraySubmitList gets one object per matched scanned box (SiteId, BatchId, BoxNo,
	 * TrnIssueId) and is sent as pStrJSONBoxReceived by both submit tasks.
	 */
	JSONArray jsonArrResult,jsonArraySubmitList;
	ArrayList<HashMap<String, String>> HashcontactList;
	ArrayList<HashMap<String, JSONObject>> HashNewtList;
	/**
	 * Box numbers already scanned on this screen, checked first on each scan so the same box text
	 * is not counted twice.
	 */
	ArrayList<String> mScanBoxes;

	/**
	 * Session store holding the running "Qty" total of scanned boxes; onCreate clears it so each
	 * opening of the screen starts from zero.
	 */
	SystemSession session;
	String lStrFinalBoxNo;
	/**
	 * Response of GetMachineElecEndReading from the latest meter reading fetch.
	 */
	JSONObject jsonMsebReadingResult;

	ArrayList<String> mListOfBoxes;
	/**
	 * jsonResultOutput holds the whole GetBoxesForWeltaZo response that each scan is matched
	 * against; EditjsonResultOutput holds the IsBoxesReceived response.
	 */
	JSONObject jsonResultOutput,EditjsonResultOutput;
	/**
	 * IntBoxReceived is the last BoxReceived value from IsBoxesReceived; in edit mode a value
	 * above 0 makes a scan add to the saved blanks instead of unlocking the field for typing.
	 */
	int pressed = 0, InSiteId = 0,IntBoxReceived=0;
	// Button Controlls
	Button btnSearch, btnCancel;
	EditText etSearch;
	Dialog dialog;
	private JSONObject mJsnEmpDetails;
	/**
	 * flag is 1 while the current scan has matched no box and becomes 0 on a match; the not-found
	 * alert is shown only while it is 1.
	 */
	int flag=1,EdtFlag=0;
	ArrayList<Integer> listIssueQty;
	Button btn;
	/**
	 * String sent as IsNewSetup; it starts as "true", takes the record's value in edit mode, and
	 * otherwise changes only when the checkbox is clicked.
	 */
	String isNewSetUp="true";
	/**
	 * mIntScannedQty is the running sum of IssueQty over matched scans; IntGetTempQty is the sum
	 * read back from the session before the new box is added.
	 */
	int IntGetTempQty=0,IntTrnIssueId=0,IntIssueQty=0,mIntScannedQty=0;
	ImageView img_mic;
	/**
	 * Request code for speech input, told apart in onActivityResult from request code 0 used for
	 * the QR scanner.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	

	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android requires window features to be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_batch_prepartion);

		try {
			Intent iBtchPrep = getIntent();
			HashcontactList = new ArrayList<HashMap<String, String>>();
			HashNewtList= new ArrayList<HashMap<String, JSONObject>>();

			// A missing extra makes this constructor throw, and the catch at the end of the block
			// then skips all of the loading below.
			mJsnBatchDet = new JSONObject(
					iBtchPrep.getStringExtra("JsnBatchDetails"));
			Log.d("mJsnBatchDet", mJsnBatchDet.toString());

			if (iBtchPrep.hasExtra("InEditMode")) {
				mBlIsEditMode = iBtchPrep.getBooleanExtra("InEditMode", false);
			}

			String lStrHeader = getString(R.string.title_activity_batch_Preparation);
			if (mBlIsEditMode) {
				lStrHeader += " (Edit)";
			}
			this.setHeader(lStrHeader, true, true);

			// Every operation is permitted on the main thread, and the GetData calls below run
			// synchronously on it, so this has to come before the first of them.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			
			listIssueQty = new ArrayList<Integer>();

			common = new Commons(BatchPrepartionActivity.this);
			session = new SystemSession(BatchPrepartionActivity.this);

			// Resets the running scanned quantity; onActivityResult reads "" as 0.
			session.addData("Qty", "");

			txt_ScheduleNo = (TextView) findViewById(R.id.txt_ScheduleNo);
			txt_SchdDate = (TextView) findViewById(R.id.txt_SchdDate);
			txt_PartNo = (TextView) findViewById(R.id.txt_PartNo);
			txt_PartDesc = (TextView) findViewById(R.id.txt_PartDesc);
			txt_Operation = (TextView) findViewById(R.id.txt_Operation);
			spn_machine_family = (cCtrlAutoTextView) findViewById(R.id.edt_machnine_family);
			spn_machine_name = (cCtrlAutoTextView) findViewById(R.id.edt_machnine_name);
			spn_diesetter_name = (cCtrlAutoTextView) findViewById(R.id.spn_diesetter_name);
			checkBox_issetup = (CheckBox) findViewById(R.id.checkBox_issetup);
			
			img_mic = (ImageView) findViewById(R.id.img_mic);

			txt_BatchNo = (TextView) findViewById(R.id.txt_BatchNo);
			edt_BlanksReceived = (EditText) findViewById(R.id.edt_BlanksReceived);
			edt_ElectricStartReading = (EditText) findViewById(R.id.edt_ElectricStartReading);

			btn_ToolRemovalTime = (Button) findViewById(R.id.btn_ToolRemovalTime);
			btn_ToolSettingTimeStart = (Button) findViewById(R.id.btn_ToolSettingTimeStart);
			btn_ToolSettingTimeEnd = (Button) findViewById(R.id.btn_ToolSettingTimeEnd);
			btn_BatchPrepartion_Submit = (Button) findViewById(R.id.btn_BatchPrepartion_Submit);
			btn_PreparationTime = (Button) findViewById(R.id.btn_PreparationTime);
			btn_BatchHourly_Losses = (CustomButton) findViewById(R.id.btn_BatchHourly_Losses);
			btn_QRCodeScan = (CustomButton)findViewById(R.id.btn_QRCodeScan);
			
			

			// JSONObject.length counts keys, so an empty batch object skips all the filling below.
			if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
				// A new batch shows the schedule's own number and date, and its preparation time
				// starts as the device's current date and time.
				if (!mBlIsEditMode) {
					txt_ScheduleNo.setText(mJsnBatchDet.getString("BatchNo"));
					txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
					btn_PreparationTime.setText(common.GetDeviceDateTimeString());
					
				} else {
					// In edit mode the keys come from the saved batch; IsNewSetup is compared
					// ignoring case, so "TRUE" also ticks the box and any other value clears it.
					mIntBatchId = mJsnBatchDet.getInt("BatchId");
					isNewSetUp= mJsnBatchDet.getString("IsNewSetup");
					txt_ScheduleNo.setText(mJsnBatchDet
							.getString("SchdBatchNo"));
					txt_SchdDate.setText(mJsnBatchDet.getString("SchdDate"));
					btn_PreparationTime.setText(mJsnBatchDet
							.getString("PrepStartTime"));
					if(isNewSetUp.equalsIgnoreCase("true")){
						checkBox_issetup.setChecked(true);
					}else{
						checkBox_issetup.setChecked(false);
					}
					
				}

				// Part, operation, family and machine come from the same keys in both modes.
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
				txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
				txt_Operation.setText(mJsnBatchDet.getString("Operation"));

				spn_machine_family.setText(mJsnBatchDet
						.getString("MachineFamily"));
				spn_machine_name
						.setText(mJsnBatchDet.getString("MachineName"));

				// Cleared here, then filled by the mode-specific branch below.
				txt_BatchNo.setText("");

				// Only a new batch asks the service for a number, using the part number and
				// today's device date; a non-Success reply or empty Data leaves the batch number
				// blank.
				if (!mBlIsEditMode) {
					String[] lStrParamArr = { "pStrOutputItemCode",
							"pDtmBatchDate" };
					Object[] lObjParamValsArr = {
							mJsnBatchDet.getString("PartNo"),
							common.GetDeviceDateString()

					};

					JSONObject jsonBatchNo = WSPSAPI.Instance().GetData(
							"GetBatchNo", lStrParamArr, lObjParamValsArr);

					String lStrStatus = jsonBatchNo.getString("Status");
					if (lStrStatus.equalsIgnoreCase("Success")) {
						JSONArray jsonArr = jsonBatchNo.getJSONArray("Data");
						if (jsonArr != null && jsonArr.length() > 0) {
							String lStrBatchNo = jsonArr.getJSONObject(0)
									.getString("BatchNo");
							txt_BatchNo.setText(lStrBatchNo);
						}
					}

				} else {
					// Edit mode shows the saved batch number, received blanks and electric
					// reading; UpdateBatchData later subtracts this saved InputQtyRecd from the
					// field.
					txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
					edt_BlanksReceived.setText(mJsnBatchDet
							.getString("InputQtyRecd"));
					edt_ElectricStartReading.setText(mJsnBatchDet
							.getString("ElecStartReading"));

				}

				// Die setters present today are fetched for the login site with the department and
				// designation ids from GlVars, each id sent as a string.
				String[] lStrArrParams = new String[] { "pStrSiteCode",
						"pDtmDutyDate", "pIntParentDept", "pIntDesgId" };
				Object[] lObjArrParamVals = new Object[] {
						LoginInfo.gStrSiteCode, common.GetDeviceDateString(),
						String.valueOf(GlVars.gIntWeltaZoDeptId),
						String.valueOf(GlVars.gIntWeltaZoDieSetterDesgId) };
				
				JSONObject jsonEmps = WSPSAPI.Instance().GetData(
						"GetPresentDieSetters", lStrArrParams,
						lObjArrParamVals);
		
				diesetterlist = new ArrayList<String>();
				dieSetterCode = new ArrayList<String>();
				{

					// If the call fails or returns no rows, the die setter dropdown gets no
					// adapter and both lists stay empty, so submit adds no die setter row.
					String lStrStatus = jsonEmps.getString("Status");
					if (lStrStatus.equalsIgnoreCase("Success")) {
						JSONArray jsonArr = jsonEmps.getJSONArray("Data");

						if (jsonArr != null && jsonArr.length() > 0) {
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jsonCurr = jsonArr.getJSONObject(i);

								String lStrEmpCode = jsonCurr
										.getString("EmpCode");
								String lStrEmpName = jsonCurr
										.getString("FullName");

								// Die setters are de-duplicated by EmpCode, and names and codes
								// are appended together. This keeps dieSetterCode index-aligned
								// with the dropdown, which the submit tasks rely on when they look
								// up EmpCode by the shown name's index.
								if (!dieSetterCode.contains(lStrEmpCode)) {
									diesetterlist.add(lStrEmpName);
									dieSetterCode.add(lStrEmpCode);
								}
							}

							spn_diesetter_name
									.setAdapter(
											BatchPrepartionActivity.this,
											android.R.layout.simple_spinner_dropdown_item,
											diesetterlist);
						}
					}
				}

				// Machines of the batch's workstation are grouped by family in first-seen order;
				// rows (F1,M1), (F1,M2), (F2,M3) give the family list [F1, F2] and the map F1 to
				// [M1, M2], F2 to [M3].
				mDctMachines = new HashMap<String, List<String>>();
				machineFamilyList = new ArrayList<String>();
				{

					JSONObject json = WSPSAPI.Instance().GetData(
							"GetMachines", "pStrStoreCode",
							mJsnBatchDet.getString("WorkStation"));
					String lStrStatus = json.getString("Status");

					if (lStrStatus.equalsIgnoreCase("Success")) {
						JSONArray jsonArr = json.getJSONArray("Data");

						if (jsonArr != null && jsonArr.length() > 0) {
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jsonCurr = jsonArr.getJSONObject(i);

								String lStrMachineFamily = jsonCurr
										.getString("MachineFamily");
								String lStrMachineName = jsonCurr
										.getString("MachineName");

								if (!machineFamilyList
										.contains(lStrMachineFamily)) {
									machineFamilyList.add(lStrMachineFamily);
									mDctMachines.put(lStrMachineFamily,
											new ArrayList<String>());
								}

								mDctMachines.get(lStrMachineFamily).add(
										lStrMachineName);
							}

							spn_machine_family.setAdapter(
									BatchPrepartionActivity.this,
									android.R.layout.simple_spinner_dropdown_item,
									machineFamilyList);
							// Called directly with the family text already set from the batch, so
							// the machine dropdown is filled for that family; the method does not
							// read the position and id arguments.
							MachineFamilyOnItemClick(spn_machine_family, 0, R.id.edt_machnine_family);
						}
					}

					// Set again because MachineFamilyOnItemClick clears the machine name when it
					// is not in the family's list; this puts the batch's own values back in both
					// fields.
					spn_machine_family.setText(mJsnBatchDet
							.getString("MachineFamily"));
					spn_machine_name.setText(mJsnBatchDet
							.getString("MachineName"));
				}

				// Edit mode loads the saved die setter name and the three tool times from the
				// first returned row; a missing Status or empty Data leaves those fields as they
				// are.
				if (mBlIsEditMode) {
					JSONObject lJsnDieSetter = WSPSAPI.Instance().GetData(
							"GetDiesetterAndToolTiminigsOfBatchPreparation",
							"pStrBatchId", String.valueOf(mIntBatchId));
					if (lJsnDieSetter != null && lJsnDieSetter.has("Status")) {
						String lStrDSStatus = lJsnDieSetter
								.getString("Status");
						if (lStrDSStatus.equalsIgnoreCase("Success")) {
							JSONArray lJSNArr = lJsnDieSetter
									.getJSONArray("Data");
							if (lJSNArr != null && lJSNArr.length() > 0) {
								JSONObject lJsonObj = lJSNArr.getJSONObject(0);
								spn_diesetter_name.setText(lJsonObj
										.getString("EmpName"));
								btn_ToolRemovalTime.setText(lJsonObj.getString("ToolRemovalTime"));
								btn_ToolSettingTimeStart.setText(lJsonObj
										.getString("ToolSettingStartTime"));
								btn_ToolSettingTimeEnd.setText(lJsonObj
										.getString("ToolSettingEndTime"));
							}
						}
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Second block; it runs even when the loading above threw.
		try {
			
			mScanBoxes = new ArrayList<String>();
			jsonArraySubmitList = new JSONArray();
			mListOfBoxes = new ArrayList<String>();
			txt_ToolSettingTimeStart = (TextView) findViewById(R.id.txt_ToolSettingTimeStart);
			txt_ToolSettingTimeEnd = (TextView) findViewById(R.id.txt_ToolSettingTimeEnd);
			txt_HiddenDateTime = (TextView) findViewById(R.id.txt_HiddenDateTime);
			edt_BlanksReceived = (EditText) findViewById(R.id.edt_BlanksReceived);
			btn_Manpower = (Button) findViewById(R.id.btn_Manpower);
			// Opens the manpower screen with the batch JSON and any manpower returned earlier as
			// JsnManPower; the result comes back through onManpowerResult.
			btn_Manpower.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showProgressDialog(BatchPrepartionActivity.this,
							"Loading Assing Manpower....", ProgressDialog.STYLE_SPINNER, false);
					Intent i = new Intent(BatchPrepartionActivity.this,
							Assign_OperatorActivity.class);
					i.putExtra("JsnBatchDetails", mJsnBatchDet.toString());

					if (mJsnEmpDetails != null && mJsnEmpDetails.length() > 0) {
						i.putExtra("JsnManPower", mJsnEmpDetails.toString());
					}

					i.putExtra("CalledFromBatchPrep", true);

					// GlVars.RESULT_OK is used as the request code, and onManpowerResult checks
					// for the same value.
					startActivityForResult(i, GlVars.RESULT_OK);
					closeProgressDialog();
				}
			});
			
			checkBox_issetup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Keeps isNewSetUp in step with the box as the string "true" or "false" used
					// in the submit JSON.
					if (checkBox_issetup.isChecked()) {
						System.out.println("Checked");
						isNewSetUp="true";
					} else {
						System.out.println("Un-Checked");
						isNewSetUp="false";
					}
				}
			});

			// The losses screen gets the batch JSON and "FrstVar" set to "1".
			btn_BatchHourly_Losses.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String lStrVariable="1";
					Intent i1 = new Intent(BatchPrepartionActivity.this,
							LossesEntryActivity.class);
				

					i1.putExtra("JsnBatchDetails", mJsnBatchDet.toString());
					i1.putExtra("FrstVar", lStrVariable);
					startActivity(i1);

				}
			});
			
			// Each of the four time buttons opens the base picker seeded with its own text in
			// "dd/MM/yyyy HH:mm"; the submit checks read that same format back with ":00" added.
			btn_ToolRemovalTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
							R.layout.activity_batch_prepartion,
							R.id.btn_ToolRemovalTime, btn_ToolRemovalTime
									.getText().toString());
				}
			});
			
			btn_PreparationTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
							R.layout.activity_batch_prepartion,
							R.id.btn_PreparationTime, btn_PreparationTime
									.getText().toString());
				}
			});

			btn_ToolSettingTimeStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
							R.layout.activity_batch_prepartion,
							R.id.btn_ToolSettingTimeStart,
							btn_ToolSettingTimeStart.getText().toString());
				}
			});

			btn_ToolSettingTimeEnd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
							R.layout.activity_batch_prepartion,
							R.id.btn_ToolSettingTimeEnd,
							btn_ToolSettingTimeEnd.getText().toString());
				}
			});
			
			// Submit is gated first by CheckMandatory on the preparation scroll view, then by
			// three time checks in order; the first failing check shows its toast and nothing is
			// sent.
			btn_BatchPrepartion_Submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
						// Captured at click time, so both tasks send the preparation time exactly
						// as shown when submit was pressed.
						mStrBatchPreparationStartTime = btn_PreparationTime
								.getText().toString();

						if (CheckMandatory(R.layout.activity_batch_prepartion,
								R.id.svBatchPreparationStart)) {

							// The new and edit branches run the same checks and differ only in the
							// task they start.
							if (!mBlIsEditMode) {
								
								String	lStrSystemTime =
											BatchPrepartionActivity.this.common.GetDeviceDateTimeString().toString();
									Date lDtCurrnetDateTime =
											BatchPrepartionActivity.this.common.ConvertStringToDate(lStrSystemTime,
													"dd/MM/yyyy HH:mm:ss");

									// ":00" is appended so the minute-precision button text parses
									// with the seconds pattern also used for the device time.
									String lStrToolSettingTimeEnd = btn_ToolSettingTimeEnd.getText()
											.toString()
											+ ":00";
									String lStrToolSettingStartTime = btn_ToolSettingTimeStart.getText()
											.toString()				
											+ ":00";

									String lStrbtn_PreparationTime = btn_PreparationTime.getText()
											.toString()				
											+ ":00";
									
									Date lDtbtn_PreparationTime = common.ConvertStringToDate(
											lStrbtn_PreparationTime, "dd/MM/yyyy HH:mm:ss");
									Date lDtToolSettingTimeStart = common.ConvertStringToDate(
											lStrToolSettingStartTime, "dd/MM/yyyy HH:mm:ss");
									Date lDtToolSettingTimeEnd = common.ConvertStringToDate(
											lStrToolSettingTimeEnd, "dd/MM/yyyy HH:mm:ss");

									// Date.after and before are strict, so equal times pass;
									// preparation 10:00, tool start 10:15, end 10:45 and device
									// time 11:00 pass all three, while tool start 10:50 with end
									// 10:45 fails the first.
									if (lDtToolSettingTimeStart.after(lDtToolSettingTimeEnd)) {
										Toast.makeText(
												BatchPrepartionActivity.this,
												"Tool Setting End-Time should be greater than Tool Setting Start-Time",
												Toast.LENGTH_LONG).show();
									}
									
									else 
									if (lDtbtn_PreparationTime
											.after(lDtToolSettingTimeStart)) {
										Toast.makeText(
												BatchPrepartionActivity.this,
												"Tool Setting Start-Time should not be Less than Batch Preparation Start-Time",
												Toast.LENGTH_LONG).show();
									} else if
									(
											lDtCurrnetDateTime.before(lDtbtn_PreparationTime)
										) {
										Toast.makeText(
												BatchPrepartionActivity.this,
												"Batch Preparation Start-Time should not be greater than Current Date & Time",
												Toast.LENGTH_LONG).show();
									}else {
								// Only reached when every check passed; the task posts the batch
								// as a new entry.
								new CreateBatchData().execute();
									}
							} else {
								
								// Same three checks as the new branch, in the same order.
								String	lStrSystemTime =
											BatchPrepartionActivity.this.common.GetDeviceDateTimeString().toString();
									Date lDtCurrnetDateTime =
											BatchPrepartionActivity.this.common.ConvertStringToDate(lStrSystemTime,
													"dd/MM/yyyy HH:mm:ss");

									String lStrToolSettingTimeEnd = btn_ToolSettingTimeEnd.getText()
											.toString()
											+ ":00";
									String lStrToolSettingStartTime = btn_ToolSettingTimeStart.getText()
											.toString()				
											+ ":00";

									String lStrbtn_PreparationTime = btn_PreparationTime.getText()
											.toString()				
											+ ":00";
									
									Date lDtbtn_PreparationTime = common.ConvertStringToDate(
											lStrbtn_PreparationTime, "dd/MM/yyyy HH:mm:ss");
									Date lDtToolSettingTimeStart = common.ConvertStringToDate(
											lStrToolSettingStartTime, "dd/MM/yyyy HH:mm:ss");
									Date lDtToolSettingTimeEnd = common.ConvertStringToDate(
											lStrToolSettingTimeEnd, "dd/MM/yyyy HH:mm:ss");

									if (lDtToolSettingTimeStart.after(lDtToolSettingTimeEnd)) {
										Toast.makeText(
												BatchPrepartionActivity.this,
												"Tool Setting End-Time should be greater than Tool Setting Start-Time",
												Toast.LENGTH_LONG).show();
									}
									
									else 
									if (lDtbtn_PreparationTime
											.after(lDtToolSettingTimeStart)) {
										Toast.makeText(
												BatchPrepartionActivity.this,
												"Tool Setting Start-Time should not be Less than Batch Preparation Start-Time",
												Toast.LENGTH_LONG).show();
									} else if
									(
											lDtCurrnetDateTime.before(lDtbtn_PreparationTime)
										) {
										Toast.makeText(
												BatchPrepartionActivity.this,
												"Batch Preparation Start-Time should not be greater than Current Date & Time",
												Toast.LENGTH_LONG).show();
									}else {
								// Edit submit sends the changes through UpdateBatchData.
								new UpdateBatchData().execute();
									}
							}
						}
					}

				});
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Launches the scanner app by its intent action in QR mode with request code 0; when no
		// app handles that action, the dialog below offers a store search.
		btn_QRCodeScan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent intent = new Intent(
							"com.google.zxing.client.android.SCAN");
					intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
					startActivityForResult(intent, 0);
				} catch (ActivityNotFoundException anfe) {
					showDialog(BatchPrepartionActivity.this,
							"No Scanner Found",
							"Download a scanner code activity?", "Yes", "No")
							.show();
				}

			}
		});

		// Started after the listeners are set; its onPostExecute chains the next fetch according
		// to the mode.
		new GetBoxesForWeltaZo().execute();

		spn_machine_name
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,
							int position, long arg3) {

						// The changed flag is set only when the picked position differs from the
						// stored one; a reading is fetched only when the flag is set and the
						// picked text is not empty.
						if (position != spn_machine_name.mIntSelectedItemIndex) {
							spn_machine_name.mBlIsItemChanged = true;
						}

						spn_machine_name.mIntSelectedItemIndex = position;

						if (!parent.getItemAtPosition(position).toString()
								.equalsIgnoreCase("")) {
							if (spn_machine_name.mBlIsItemChanged) {
								new GetLastMeteReading().execute();
							}
						}
					}
				});
		
		// The mic fills the die setter field by voice through GetSpeechText and onActivityResult.
		img_mic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetSpeechText();
			}
		});

	}

	static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    /**
     * Builds, shows and returns an alert; Yes opens a store search for the scanner app and
     * swallows an ActivityNotFoundException, while No only dismisses.
     */
    private static AlertDialog showDialog(final Activity act,
			CharSequence title, CharSequence message, CharSequence buttonYes,
			CharSequence buttonNo) {
		AlertDialog.Builder downloadDialog = new AlertDialog.Builder(act);
		downloadDialog.setTitle(title);
		downloadDialog.setMessage(message);
		downloadDialog.setPositiveButton(buttonYes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						Uri uri = Uri
								.parse("market://search?q=pname:com.google.zxing.client.android");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						try {
							act.startActivity(intent);
						} catch (ActivityNotFoundException anfe) {

						}
					}
				});
		
		downloadDialog.setNegativeButton(buttonNo,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				});
		return downloadDialog.show();
	}

	/**
	 * Every result first goes to onManpowerResult, which acts only on its own request and result
	 * codes; after that, request 0 is the QR scan and REQ_CODE_SPEECH_INPUT is the speech result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		/*Activity.RESULT_OK 属性值通常为 -1*/
		onManpowerResult(requestCode, resultCode, intent);
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				// Handle successful scan
				Log.d("Scan Result",contents);

			    // The box number is the first seven characters of the scanned text, so a scan of
			    // ABC1234-XY is matched as ABC1234; anything after the seventh character is
			    // ignored, and a shorter scan is matched whole.
			    String lStrBoxNo=contents.substring(0,Math.min(7, contents.length()));
				// Running total of earlier scans; "" as set in onCreate counts as 0.
				String lStrGetQty = session.getData("Qty");

				if (lStrGetQty.equalsIgnoreCase("")) {
					IntGetTempQty = 0;
				} else {
					IntGetTempQty = Integer.parseInt(lStrGetQty);
				}	
				
				if (!lStrBoxNo.equalsIgnoreCase("Select BoxNo")) {	
					// each scan starts as "not found" until a matching box is seen
					flag=1;
				   try{
					   // When the box list failed to load, the response is null or not Success; a
					   // null throws into the catch below, and in both cases flag stays 1 and the
					   // not-found alert shows.
					   if ("Success".equalsIgnoreCase(jsonResultOutput.getString("Status"))){
						   // A repeated box only toasts and returns, so it neither counts again
						   // nor shows the not-found alert.
						   if (mScanBoxes .contains(lStrBoxNo)){
								Toast.makeText(getApplication(), "This Box is already scanned for this batch", Toast.LENGTH_SHORT).show();
								return;
							}

							mScanBoxes.add(lStrBoxNo);
							jsonArrResult = jsonResultOutput.getJSONArray("Data");
							if (jsonArrResult != null && jsonArrResult.length() > 0) {
								 // Every Data row is compared ignoring case with the scanned box
								 // number; a match records its ids, adds its IssueQty to the
								 // session total and sets flag to 0.
								 for(int j= 0; j<jsonArrResult.length(); j++ ){
									 JSONObject lJsn = jsonArrResult.getJSONObject(j);
									 String BoxNo =lJsn.getString("BoxNo");
								       if(BoxNo.equalsIgnoreCase(lStrBoxNo)){
										   IntTrnIssueId = lJsn.getInt("TrnIssueId");// for backend id
										   InSiteId =lJsn.getInt("SiteId");//for backend id
										   lStrFinalBoxNo =lJsn.getString("BoxNo");//for backend
											int IntIssueQty =  lJsn.getInt("IssueQty");//for frontend test and print
											edt_BlanksReceived.setEnabled(false);
											mListOfBoxes.add(lJsn.getString("BoxNo"));
											// Scans of boxes with IssueQty 50 and then 30 give
											// totals 50 and 80, and "80" is stored in the session
											// for the next scan.
											mIntScannedQty= IntGetTempQty+IntIssueQty;  
											session.addData("Qty", String.valueOf(mIntScannedQty));
										// A new batch shows the scanned total in the blanks field
										// and locks it, and the box row carries BatchId 0.
										if (!mBlIsEditMode)			{
											JSONObject lJsonNewSubmit = new JSONObject();
											 lJsonNewSubmit.put("SiteId", InSiteId);
											 lJsonNewSubmit.put("BatchId",0);
											 lJsonNewSubmit.put("BoxNo", lStrFinalBoxNo);
											 lJsonNewSubmit.put("TrnIssueId", IntTrnIssueId);
											 jsonArraySubmitList.put(lJsonNewSubmit);
										    edt_BlanksReceived.setText(String.valueOf(mIntScannedQty));
											edt_BlanksReceived.setFocusable(false);
											edt_BlanksReceived.setFocusableInTouchMode(false);	
											edt_BlanksReceived.setClickable(false);
											edt_BlanksReceived.setEnabled(false);
										}else{
											
											// In edit mode the box row carries the saved batch id,
											// and the field is first reset to the saved
											// InputQtyRecd.
											JSONObject lJsonNewSubmit = new JSONObject();
											lJsonNewSubmit.put("SiteId", InSiteId);
											lJsonNewSubmit.put("BatchId",mIntBatchId);
											lJsonNewSubmit.put("BoxNo", lStrFinalBoxNo);
											lJsonNewSubmit.put("TrnIssueId", IntTrnIssueId);
											jsonArraySubmitList.put(lJsonNewSubmit);
											
											edt_BlanksReceived.setText(mJsnBatchDet.getString("InputQtyRecd"));
											String lStrInputQty =edt_BlanksReceived.getText().toString();
											
											int IntAddQty=Integer.parseInt(lStrInputQty);
											
											// When IsBoxesReceived reported boxes, the field shows
											// the saved quantity plus the scanned total, so 100
											// saved plus 80 scanned gives 180; otherwise the field
											// is unlocked for typing and still shows the saved
											// quantity.
											if(IntBoxReceived>0){
												
												edt_BlanksReceived.setText(String.valueOf(mIntScannedQty+IntAddQty));
										}else{
										
											edt_BlanksReceived.setEnabled(true);
											edt_BlanksReceived.setFocusable(true);
											edt_BlanksReceived.setFocusableInTouchMode(true);
											edt_BlanksReceived.setClickable(true);
										}
													
									}
										flag=0;
								    	  
								}
								
							}
                            
					   }
					  
					}		
							

					}catch(Exception e){
						e.printStackTrace();
					}
					// Reached when no Data row matched, when the list did not load, or after any
					// exception during matching.
					if ( flag==1)
						{
					    Toast.makeText(this, "Scanned Box No Dosen't Exist",Toast.LENGTH_LONG).show();
					    WrongResultAlert();
						}
				}
			} 
		}
					else if (requestCode == REQ_CODE_SPEECH_INPUT) {
						// Only the first recognition result is used; it goes into the die setter
						// field and counts at submit only if it equals a listed name exactly,
						// since indexOf compares with equals.
						if (resultCode == RESULT_OK && null != intent) {

							ArrayList<String> result = intent
									.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
							spn_diesetter_name.setText(result.get(0));
						}
						
					}
		}

	/**
	 * Failed-scan alert; both of its buttons only dismiss it.
	 */
	public void WrongResultAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Wrong Code");

		// Setting Dialog Message
		alertDialog.setMessage("Scanned Box No Doesn't Exist ");

		// Setting Icon to Dialog

		alertDialog.setIcon(R.drawable.fail);

		// On pressing Settings button
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Success alert of the same shape; both of its buttons only dismiss it.
	 */
	public void RightResultAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Right Code");

		// Setting Dialog Message
		alertDialog.setMessage("Succesfully Scaned");

		// Setting Icon to Dialog

		alertDialog.setIcon(R.drawable.success);

		// On pressing Settings button
		alertDialog.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		// Showing Alert Message
		alertDialog.show();
	}
	
	/**
	 * Fills the machine dropdown from the family text currently in the family field, not from the
	 * arguments. For a known family with a non-blank machine name that is not in its list, the
	 * name is cleared; an unknown family leaves the machine adapter unchanged.
	 */
	public void MachineFamilyOnItemClick(View view, int position, long id) {
		machinelist = new ArrayList<String>();
		String lStrMachineFamily = spn_machine_family.getText()
				.toString();
		String lStrMachineName = spn_machine_name.getText().toString();

		if (mDctMachines != null
				&& mDctMachines.containsKey(lStrMachineFamily)) {
			// machinelist becomes the map's own list object for that family, not a new list.
			machinelist = (ArrayList<String>) mDctMachines.get(lStrMachineFamily);	
			if (
					lStrMachineName.trim().length() > 0 
					&&					
					machinelist != null
					&&
					machinelist.size() > 0 
					&& 
					!machinelist.contains(lStrMachineName))
			{
				spn_machine_name.setText("");
			}
			
			spn_machine_name.setAdapter(BatchPrepartionActivity.this,
					android.R.layout.simple_spinner_dropdown_item, machinelist);			
		}
	}
	
	/**
	 * Acts only when both codes equal GlVars.RESULT_OK; the returned "result" extra is parsed as
	 * the manpower JSON, and a non-empty object relabels the button. If parsing throws, the error
	 * is printed and the earlier manpower stays.
	 */
	protected void onManpowerResult(int pIntRequestCode, int pIntResultCode, Intent pIData) {

		try {
			if (pIntRequestCode == GlVars.RESULT_OK
					&& pIntResultCode == GlVars.RESULT_OK) {
				Bundle lBndlResult = pIData.getExtras();
				if (lBndlResult != null) {
					mJsnEmpDetails = new JSONObject(lBndlResult.getString("result"));

					if (mJsnEmpDetails != null && mJsnEmpDetails.length() > 0) {
						btn_Manpower
								.setText(getString(R.string.manpowerSelected));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Adds the manpower picked through the Manpower button (die setters, operators, helpers) to
	 * the manpower rows sent with the batch.
	 */
	private void addManPower(JSONArray pJsnArrEmp, int pIntBatchId) throws Exception {
		// Keys are read in the order DieSetter, Operator, Helper, and a missing key or a null
		// mJsnEmpDetails adds nothing. optString gives "" for a missing time, so a blank or absent
		// FromTime or ToTime adds no InTime or OutTime. A non-numeric SchdBatchId or a row without
		// EmpCode throws to the calling task, which then shows the error and sends nothing.
		for (String lStrKey : new String[] { "DieSetter", "Operator", "Helper" }) {
			JSONArray lJsnArr = mJsnEmpDetails == null ? null : mJsnEmpDetails.optJSONArray(lStrKey);
			for (int i = 0; lJsnArr != null && i < lJsnArr.length(); i++) {
				JSONObject lJsnCurr = lJsnArr.getJSONObject(i);
				JSONObject lJsnEmp = new JSONObject();
				lJsnEmp.put("BatchId", pIntBatchId);
				lJsnEmp.put("SchdBatchId", Integer.valueOf(mJsnBatchDet.getString("SchdBatchId")));
				lJsnEmp.put("EmpCode", lJsnCurr.getString("EmpCode"));
				if (lJsnCurr.optString("FromTime").trim().length() > 0) {
					lJsnEmp.put("InTime", lJsnCurr.getString("FromTime"));
				}
				if (lJsnCurr.optString("ToTime").trim().length() > 0) {
					lJsnEmp.put("OutTime", lJsnCurr.getString("ToTime"));
				}
				pJsnArrEmp.put(lJsnEmp);
			}
		}
	}

	/**
	 * True only for a non-null string of two or more characters, so "a" gives false and "ab" gives
	 * true.
	 */
	private boolean isValid(String pass) {
		if (pass != null && pass.length() > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Back always opens SubScreen_Activity and closes this screen instead of returning to the
	 * previous one.
	 */
	@Override
	public void onBackPressed() {
		Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}

	/**
	 * Starts free-form recognition in the device locale with request code REQ_CODE_SPEECH_INPUT;
	 * when no recognizer is installed, only a toast is shown.
	 */
	private void GetSpeechText() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				getString(R.string.speech_prompt));
		intent.putExtra("inWhichCondition", 3);

		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

		} catch (ActivityNotFoundException a) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.speech_not_supported), Toast.LENGTH_SHORT)
					.show();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private class CreateBatchData extends AsyncTask<Void, Void, Void> {
		/**
		 * Most UI values are copied into these fields in onPreExecute on the main thread; the die
		 * setter name and the tool start time are still read from the views inside doInBackground.
		 */
		String status;
		String msg;
		String lStrNewBatchNo = "";
		/**
		 * lIntBatchId is never assigned, so the new batch and its manpower rows go out with
		 * BatchId 0.
		 */
		int lIntBatchId = 0;
		String lStrStoreCode = "";
		String lStrDeviceDateTime = "";
		String lStrOPItemCode = "";
		String lStrOPRefItemCode = "";
		String lStrOprCode = "";
		String lStrMFCode = "";
		String lStrMachineCode = "";
		String lStrIPItemCode = "";
		String lStrToolCode = "";
		String lStrToolRemovalTime="";
		String lStrToolSettingStartTime = "";
		String lStrToolSettingEndTime = "";
		int lIntSchdQty = 0;
		int lIntInputQtyRecd = 0;
		int lIntSchdBatchId = 0;
		double lDbNoOfOpr = 0.0;
		double lDbElecStartReading = 0.0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog(BatchPrepartionActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

			// Any parse or key failure here sets msg; doInBackground then returns at once, and
			// onPostExecute shows msg without leaving the screen.
			try {
				lStrNewBatchNo = txt_BatchNo.getText().toString();
				lStrDeviceDateTime = common.GetDeviceDateString();
				lStrStoreCode = mJsnBatchDet.getString("WorkStation");
				lStrOPItemCode = mJsnBatchDet.getString("OPItemCode");
				lStrOPRefItemCode = txt_PartNo.getText().toString();
				lStrOprCode = txt_Operation.getText().toString();
				lStrMFCode = spn_machine_family.getText().toString();
				lStrMachineCode = spn_machine_name.getText().toString();
				lIntSchdQty = Integer.valueOf(mJsnBatchDet
						.getString("SchdQty"));
				lDbNoOfOpr = Double.valueOf(mJsnBatchDet
						.getString("NoOfStrokes"));
				lStrIPItemCode = mJsnBatchDet.getString("InputItemCode");
				lStrToolCode = mJsnBatchDet.getString("ToolCode");
				// Parsing stops at the first bad value; its error is then shown and nothing is
				// submitted.
				lDbElecStartReading = Double.valueOf(edt_ElectricStartReading
						.getText().toString());
				lIntSchdBatchId = Integer.valueOf(mJsnBatchDet
						.getString("SchdBatchId"));
				lStrToolRemovalTime=btn_ToolRemovalTime.getText().toString();
				lStrToolSettingStartTime = btn_ToolSettingTimeStart.getText()
						.toString();
				lStrToolSettingEndTime = btn_ToolSettingTimeEnd.getText()
						.toString();
				lIntInputQtyRecd = Integer.valueOf(edt_BlanksReceived.getText()
						.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (msg != null)
				return null;
			try {
				// The batch goes as a one-element JSON array in pStrJSON, while the tool times go
				// separately as the raw button text, without the ":00" used during validation.
				JSONArray jsonArray = new JSONArray();

				JSONObject jsonInsert = new JSONObject();
				jsonInsert.put("BatchId", lIntBatchId);
				jsonInsert.put("BatchNo", lStrNewBatchNo);
				jsonInsert.put("BatchDate", lStrDeviceDateTime);
				jsonInsert.put("StoreCode", lStrStoreCode);
				jsonInsert.put("OPItemCode", lStrOPItemCode);
				jsonInsert.put("OPRefItemCode", lStrOPRefItemCode);
				jsonInsert.put("OprCode", lStrOprCode);
				jsonInsert.put("MFCode", lStrMFCode);
				jsonInsert.put("IsNewSetup", isNewSetUp);
				jsonInsert.put("MachineCode", lStrMachineCode);
				jsonInsert.put("SchdQty", lIntSchdQty);
				jsonInsert.put("NoOfOpr", lDbNoOfOpr);
				jsonInsert.put("IPItemCode", lStrIPItemCode);
				jsonInsert.put("InputQtyRecd", lIntInputQtyRecd);
				jsonInsert.put("InputRecdOn",
						mStrBatchPreparationStartTime);
				jsonInsert.put("ToolCode", lStrToolCode);
				jsonInsert.put("PrepStartTime", mStrBatchPreparationStartTime);
				jsonInsert.put("ElecStartReading", lDbElecStartReading);
				jsonInsert.put("Status", GlVars.BATCH_STATUS_UNDER_PREPARATION);
				jsonInsert.put("SchdBatchId", lIntSchdBatchId);
				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
				jsonInsert.put("DeviceID", LoginInfo.gStrDeviceID);
				jsonInsert.put("CreatedOn",
						common.GetDeviceDateTimeString());

				jsonArray.put(jsonInsert);

				JSONArray jsonArrayEmp = new JSONArray();
				String lStrJSONMP = "";

				// The die setter row is for the name shown in the field, whether it was picked,
				// said or loaded for edit; a name that is not in the list adds no die setter row.
				if (diesetterlist.indexOf(spn_diesetter_name.getText().toString()) != -1) {
					JSONObject lJsnEmp = new JSONObject();

					lJsnEmp.put("BatchId", lIntBatchId);
					lJsnEmp.put("SchdBatchId",
							Integer.valueOf(mJsnBatchDet
									.getString("SchdBatchId")));
					lJsnEmp.put("EmpCode",
							dieSetterCode
									.get(diesetterlist.indexOf(spn_diesetter_name.getText().toString())));

					
					// The die setter row carries InTime only when the tool setting start button
					// has text.
					String lStrInTime = btn_ToolSettingTimeStart.getText().toString();
					String lStrOutTime ="";
					
					if (lStrInTime != null && lStrInTime.trim().length() > 0) {
						lJsnEmp.put("InTime", lStrInTime);
					}

					if (lStrOutTime != null && lStrOutTime.trim().length() > 0) {
						lJsnEmp.put("OutTime", lStrOutTime);
					}
					jsonArrayEmp.put(lJsnEmp);

					lStrJSONMP = jsonArrayEmp.toString();
				
				}
				// Picked manpower is appended after the die setter row, so the array holds the die
				// setter from the field first, then the DieSetter, Operator and Helper entries.
				addManPower(jsonArrayEmp, lIntBatchId);
				lStrJSONMP = jsonArrayEmp.toString();

				String lStrMethodName = "BatchDataNewEntry";

				// jsonArrayEmp is empty only when no listed die setter is shown and no manpower
				// was picked, and in that case no manpower JSON is sent.
				if (jsonArrayEmp == null || jsonArrayEmp.length() <= 0) {
					lStrJSONMP = "";
				}

				String[] lStrParams = new String[] { "pStrJSON",
						"pStrJSONMP","pStrToolRemovalTime",
						"pStrToolSettingStartTime", "pStrToolSettingEndTime","pStrJSONBoxReceived" };

				Object[] lObjParamVals = new Object[] { jsonArray.toString(),
						lStrJSONMP,lStrToolRemovalTime, lStrToolSettingStartTime,
						lStrToolSettingEndTime,jsonArraySubmitList.toString() };
				
				Log.d("jsonArraySubmitList", jsonArraySubmitList.toString());

				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);

				// In both branches msg is the service's ErrorMessage; only a Success status makes
				// onPostExecute leave the screen.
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
			// msg is toasted in every case; on Success the sub screen starts with CLEAR_TOP and
			// this activity finishes.
			closeProgressDialog();

			txt_BatchNo.setText(lStrNewBatchNo);

			Toast.makeText(BatchPrepartionActivity.this, msg,
					Toast.LENGTH_LONG).show();
			if (status != null && !status.equals("")) {
				if (status.equalsIgnoreCase("Success")) {

					Intent iSubMenu = new Intent(BatchPrepartionActivity.this,
							SubScreen_Activity.class);
					iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iSubMenu.addCategory(Intent.CATEGORY_HOME);
					startActivity(iSubMenu);
					finish();
				}
			}
		}
	}

	/**
	 * Loads all boxes for the login site and keeps the response in jsonResultOutput for scan
	 * matching; an exception is only printed and leaves that field as it was.
	 */
	public class GetBoxesForWeltaZo extends AsyncTask<Void, Void, Void> {
		String status;
		String msg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchPrepartionActivity.this,
					"Please Wait Fetching Boxes....", ProgressDialog.STYLE_SPINNER, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			String lStrMethodName = "GetBoxesForWeltaZo";

			String[] lStrParams = new String[] { "pStrSiteCode" };

			Object[] lObjParamVals = new Object[] { LoginInfo.gStrSiteCode };

			try {
				jsonResultOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);

				status = jsonResultOutput.getString("Status");
				Log.d("Result", jsonResultOutput.toString());
				if (status.equalsIgnoreCase("Success")) {
					JSONArray jsonArrResult = jsonResultOutput
							.getJSONArray("Data");

					if (jsonArrResult != null && jsonArrResult.length() > 0) {

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * The follow-up fetch starts only after the box fetch ends, so the two requests run one
		 * after the other: a new batch gets the machine's last meter reading, and an edit gets the
		 * received-box flag.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			closeProgressDialog();
			if (!mBlIsEditMode) {
				new GetLastMeteReading().execute();
			}
			
			if (mBlIsEditMode) 
            {
            	new IsBoxesReceived().execute();        
            }
		}

	}
	
	/**
	 * Fetches the last electric end reading of the chosen machine and writes it into the start
	 * reading field, replacing what is there.
	 */
	public class GetLastMeteReading extends AsyncTask<Void, Void, Void> {
		String status;
		String msg;

		/**
		 * Captured when the task object is built on the main thread, so later edits of the machine
		 * field do not change this request.
		 */
		String lStspn_machine_name = spn_machine_name.getText().toString();
		double lDblGetReading = 0.0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(BatchPrepartionActivity.this,
					"Please Wait Fetching MSEB Reading....", ProgressDialog.STYLE_SPINNER, false);

		}

		@Override
		protected Void doInBackground(Void... params) {

			String lStrMethodName = "GetMachineElecEndReading";

			String[] lStrParams = new String[] { "pStrMachineCode" };

			Object[] lObjParamVals = new Object[] { lStspn_machine_name };

			try {
				jsonMsebReadingResult = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);

				status = jsonMsebReadingResult.getString("Status");
				Log.d("Result", jsonMsebReadingResult.toString());
				if (status.equalsIgnoreCase("Success")) {
					JSONArray jsonArrResult = jsonMsebReadingResult
							.getJSONArray("Data");

					if (jsonArrResult != null && jsonArrResult.length() > 0) {
						// When several rows come back, the last row's LastReading wins; no rows, a
						// failed status or an exception leave 0.0, which is still written to the
						// field.
						for (int k = 0; k < jsonArrResult.length(); k++) {
							JSONObject lJsn = jsonArrResult.getJSONObject(k);

							lDblGetReading = lJsn.getDouble("LastReading");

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
			super.onPostExecute(result);

			closeProgressDialog();

			// Runs on the main thread after the request, so the field is written even when the
			// fetch failed.
			edt_ElectricStartReading.setText(String.valueOf(lDblGetReading));

		}

	}
	
	 /**
	  * Asks whether boxes were received for the edited batch; the last row's BoxReceived becomes
	  * IntBoxReceived, which the edit branch of scan handling reads. The batch id goes as an int.
	  */
	 public class IsBoxesReceived extends AsyncTask<Void, Void, Void> 
	    {
		   String status;
		    String msg;	    

		@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog(BatchPrepartionActivity.this,
						"Please Wait Fetching Issue Boxes", ProgressDialog.STYLE_SPINNER, false);

			}

			@Override
			protected Void doInBackground(Void... params) {

				String lStrMethodName = "IsBoxesReceived";
				
				String[] lStrParams = new String[] { "pStrSiteCode","pIntBatchId" };

				Object[] lObjParamVals = new Object[] { LoginInfo.gStrSiteCode,mIntBatchId };

				try {
					EditjsonResultOutput = WSPSAPI.Instance().InsertData(
							lStrMethodName, lStrParams, lObjParamVals);

					status = EditjsonResultOutput.getString("Status");
					Log.d("Result", EditjsonResultOutput.toString());
					if (status.equalsIgnoreCase("Success")) {
						JSONArray jsonArrEditResult = EditjsonResultOutput
								.getJSONArray("Data");

						if (jsonArrEditResult != null && jsonArrEditResult.length() > 0) {
							
							for(int j= 0; j<jsonArrEditResult.length(); j++ ){
								JSONObject lJsn = jsonArrEditResult.getJSONObject(j);
						     // Each row overwrites the value, so only the last row's BoxReceived
						     // is kept.
						     IntBoxReceived =lJsn.getInt("BoxReceived");
							 								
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
				super.onPostExecute(result);

				closeProgressDialog();

			}

	    }
	
	/**
	 * Builds the same payload as CreateBatchData, but keyed to mIntBatchId, sends only the change
	 * in blanks and calls BatchDataUpdateEntry.
	 */
	private class UpdateBatchData extends AsyncTask<Void, Void, Void> {
		String status;
		String msg;
		String lStrNewBatchNo = "";
		int lIntBatchId = 0;
		String lStrStoreCode = "";
		String lStrDeviceDateTime = "";
		String lStrOPItemCode = "";
		String lStrOPRefItemCode = "";
		String lStrOprCode = "";
		String lStrMFCode = "";
		String lStrMachineCode = "";
		String lStrIPItemCode = "";
		String lStrToolCode = "";
		String lStrToolRemovalTime="";
		String lStrToolSettingStartTime = "";
		String lStrToolSettingEndTime = "";
		int lIntSchdQty = 0;
		int lIntInputQtyRecd = 0;
		int lIntSchdBatchId = 0;
		double lDbNoOfOpr = 0.0;
		double lDbElecStartReading = 0.0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			showProgressDialog(BatchPrepartionActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

			try {
				lStrNewBatchNo = txt_BatchNo.getText().toString();
				lStrDeviceDateTime = common.GetDeviceDateString();
				lStrStoreCode = mJsnBatchDet.getString("WorkStation");
				lStrOPItemCode = mJsnBatchDet.getString("OPItemCode");
				lStrOPRefItemCode = txt_PartNo.getText().toString();
				lStrOprCode = txt_Operation.getText().toString();
				lStrMFCode = spn_machine_family.getText().toString();
				lStrMachineCode = spn_machine_name.getText().toString();
				lIntSchdQty = Integer.valueOf(mJsnBatchDet
						.getString("SchdQty"));
				lDbNoOfOpr = Double.valueOf(mJsnBatchDet
						.getString("NoOfStrokes"));
				lStrIPItemCode = mJsnBatchDet.getString("InputItemCode");
				
				// A blank or non-numeric blanks field throws here; its error is then shown and
				// nothing is submitted.
				lIntInputQtyRecd = Integer.valueOf(edt_BlanksReceived.getText()
						.toString());
				// Only the change in blanks is sent, so 100 saved and 180 in the field send
				// InputQtyRecd 80, and an untouched field sends 0; getInt also accepts a saved
				// value stored as a numeric string.
				lIntInputQtyRecd=lIntInputQtyRecd - mJsnBatchDet
						.getInt("InputQtyRecd");
				
				lStrToolCode = mJsnBatchDet.getString("ToolCode");
				lDbElecStartReading = Double.valueOf(edt_ElectricStartReading
						.getText().toString());
				lIntSchdBatchId = Integer.valueOf(mJsnBatchDet
						.getString("SchdBatchId"));
				lStrToolRemovalTime=btn_ToolRemovalTime.getText().toString();
				lStrToolSettingStartTime = btn_ToolSettingTimeStart.getText()
						.toString();
				lStrToolSettingEndTime = btn_ToolSettingTimeEnd.getText()
						.toString();
				
			} catch (Exception e) {
				e.printStackTrace();
				msg = e.toString();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (msg != null)
				return null;
			try {
				JSONArray jsonArray = new JSONArray();

				JSONObject jsonInsert = new JSONObject();
				// Uses the saved batch id rather than the task's lIntBatchId, which stays 0.
				jsonInsert.put("BatchId", mIntBatchId);
				jsonInsert.put("BatchNo", lStrNewBatchNo);
				jsonInsert.put("BatchDate", lStrDeviceDateTime);
				jsonInsert.put("StoreCode", lStrStoreCode);
				jsonInsert.put("OPItemCode", lStrOPItemCode);
				jsonInsert.put("OPRefItemCode", lStrOPRefItemCode);
				jsonInsert.put("OprCode", lStrOprCode);
				jsonInsert.put("MFCode", lStrMFCode);
				jsonInsert.put("IsNewSetup", isNewSetUp);
				jsonInsert.put("MachineCode", lStrMachineCode);
				jsonInsert.put("SchdQty", lIntSchdQty);
				jsonInsert.put("NoOfOpr", lDbNoOfOpr);
				jsonInsert.put("IPItemCode", lStrIPItemCode);
				     jsonInsert.put("InputQtyRecd", lIntInputQtyRecd);
				jsonInsert.put("InputRecdOn",
						mStrBatchPreparationStartTime);
				jsonInsert.put("ToolCode", lStrToolCode);
				jsonInsert.put("PrepStartTime", mStrBatchPreparationStartTime);
				jsonInsert.put("ElecStartReading", lDbElecStartReading);
				jsonInsert.put("Status", GlVars.BATCH_STATUS_UNDER_PREPARATION);
				jsonInsert.put("SchdBatchId", lIntSchdBatchId);
				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
				jsonInsert.put("DeviceID", LoginInfo.gStrDeviceID);
				jsonInsert.put("CreatedOn",
						common.GetDeviceDateTimeString());

				jsonArray.put(jsonInsert);	
				
				JSONArray jsonArrayEmp = new JSONArray();
				String lStrJSONMP = "";
				if (diesetterlist.indexOf(spn_diesetter_name.getText().toString()) != -1) {
					JSONObject lJsnEmp = new JSONObject();

					lJsnEmp.put("BatchId", mIntBatchId);
					lJsnEmp.put("SchdBatchId",
							Integer.valueOf(mJsnBatchDet
									.getString("SchdBatchId")));
					lJsnEmp.put("EmpCode",
							dieSetterCode
									.get(diesetterlist.indexOf(spn_diesetter_name.getText().toString())));

					
					String lStrInTime = btn_ToolSettingTimeStart.getText().toString();
					String lStrOutTime ="";
					
					if (lStrInTime != null && lStrInTime.trim().length() > 0) {
						lJsnEmp.put("InTime", lStrInTime);
					}

					if (lStrOutTime != null && lStrOutTime.trim().length() > 0) {
						lJsnEmp.put("OutTime", lStrOutTime);
					}
					jsonArrayEmp.put(lJsnEmp);

					lStrJSONMP = jsonArrayEmp.toString();
				
				}
				// Picked manpower rows are keyed to the saved batch id, like the die setter row
				// above.
				addManPower(jsonArrayEmp, mIntBatchId);
				lStrJSONMP = jsonArrayEmp.toString();

				String lStrMethodName = "BatchDataUpdateEntry";
				if (jsonArrayEmp == null || jsonArrayEmp.length() <= 0) {
					lStrJSONMP = "";
				}

				String[] lStrParams = new String[] { "pStrJSON",
						"pStrJSONMP", "pStrToolRemovalTime",
						"pStrToolSettingStartTime", "pStrToolSettingEndTime","pStrJSONBoxReceived" };

				Object[] lObjParamVals = new Object[] { jsonArray.toString(),
						lStrJSONMP,lStrToolRemovalTime, lStrToolSettingStartTime,
						lStrToolSettingEndTime ,jsonArraySubmitList.toString()};

				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethodName, lStrParams, lObjParamVals);

				// As in CreateBatchData, msg is the service's ErrorMessage either way, and only
				// Success leaves the screen.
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

			txt_BatchNo.setText(lStrNewBatchNo);

			Toast.makeText(BatchPrepartionActivity.this, msg,
					Toast.LENGTH_LONG).show();
			if (status != null && !status.equals("")) {
				if (status.equalsIgnoreCase("Success")) {

					Intent iSubMenu = new Intent(BatchPrepartionActivity.this,
							SubScreen_Activity.class);
					iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iSubMenu.addCategory(Intent.CATEGORY_HOME);
					startActivity(iSubMenu);
					finish();
				}
			}
		}
	}
	
	
}
