/*
 * Shows a machine-wise losses report. On start it fills the workstation dropdown in the
 * background. Picking a workstation reloads the machine dropdown for that store code. Search sends
 * the chosen machine and the displayed date to the GetLossesMachineAndDateWise service and
 * inflates one row per returned record into lyt_frst. The date text starts at the device date and
 * can be changed through a picker. mBlIsNewEntry and mBlIsFirstTimeValueSet keep their initial
 * values in this class, so the item handlers take the clicked list entry rather than the control's
 * existing text.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineWise_Losses_Activity extends DashBoardActivity implements View.OnClickListener {
	/**
	 * Reset to today's date each time the picker opens from onClick, then used as the picker's
	 * starting date.
	 */
	private int mYear, mMonth, mDay;
	private CustomButton btn_Submit,btn_Search;
	private JSONObject mJsnBatchDet;
	/**
	 * Read together with mBlIsNewEntry to pick the reschedule path in the item handlers; nothing
	 * in this class changes it.
	 */
	private boolean mBlIsFirstTimeValueSet = true;

	private cCtrlAutoTextView spn_MachineName,spn_MachineFamily,spn_workstation;

	Boolean isInternetPresent = false;
	private String datedisplay,machin_name,wrk_station,machine_family;
	private LinearLayout lyt_frst;
	/**
	 * Replaced with a new empty map on every workstation pick.
	 */
	HashMap<String, List<String>> mDctMachines;
	ProgressDialog mProgressDialog;
	JSONArray jsonarray;
	private LayoutInflater layoutInflater;
	/**
	 * workStationList is rebuilt by DownloadJSON and machinelist by WorkstationOnItemClick; the
	 * item handlers index both by the clicked dropdown position.
	 */
	ArrayList<String> machinelist,workStationList,machineFamilyList;
	private TextView txt_machine_name,txt_DisplayDate,txt_workstation;
	private ImageView btn_SelectDate;
	private String lstrMchinName;
	private int mHour;
	private int mMinute;
	private Commons common;
	CustomText txt_lossDate,txt_LossMachn,txt_LossReason,txt_totalLoss,txt_Remarks,txt_shiftinchrg,txt_Reason;

	// flag for No Entry Condition
	private boolean mBlIsNewEntry = true;
	// flag for reschedule Condition
	private boolean mBlIsReschedule = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.activity_machine_wise__losses_);
		setHeader(" Losses Machine Wise",true,true);
		btn_SelectDate = (ImageView) findViewById(R.id.btn_SelectDate);
		spn_workstation=(cCtrlAutoTextView)findViewById(R.id.spn_Workstation);
		spn_MachineName = (cCtrlAutoTextView) findViewById(R.id.spn_MachineName);
		layoutInflater=getLayoutInflater();
		lyt_frst=(LinearLayout)findViewById(R.id.lyt_frst);

		common = new Commons(this);
		txt_DisplayDate = (TextView) this.findViewById(R.id.txt_DisplayDate);
		// This text is what Search later sends as pStrFromDate, so the report defaults to the
		// device's current date.
		txt_DisplayDate.setText(common.GetDeviceDateString());
		btn_SelectDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the dd/MM/yyyy pattern and the txt_DisplayDate id to the base-class
				// picker helper.
				DateTimePickerShow(1, "dd/MM/yyyy",
						R.layout.activity_new_manpower, R.id.txt_DisplayDate);
			}
		});
		// Loads the workstation dropdown on a background thread; workStationList holds entries
		// only once this task has run.
		new DownloadJSON().execute();


		//-----to search for Machine wise losses---------------------
		btn_Search=(CustomButton)findViewById(R.id.btn_Search);
		btn_Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report request starts only when CheckMandatory returns true; otherwise
				// nothing is sent.
				if (CheckMandatory(R.layout.activity_machine_wise__rejection_,R.id.svMainCreateBatch)) {
					// Each press starts a new task, and its onPostExecute clears lyt_frst before
					// drawing, so a new result replaces the old rows rather than adding to them.
					new GetMchineWiseLosses().execute();
				}

			}
		});

	}
	@Override
	public void onClick(View v) {
		// The picker callback writes to this local view, which is the same view as the field of
		// that name.
		TextView txt_DisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
		// ---------------------------------------------------------------
		if (v == btn_SelectDate) {
			// Get Current Date
			final Calendar c = Calendar.getInstance();
			// Calendar months are zero-based, as DatePickerDialog expects, so mMonth is passed on
			// unchanged.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DATE);

			DatePickerDialog dpd = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
							// Display Selected date in textbox

							String lStrDay = String.format("%2d", dayOfMonth)
									.replace(' ', '0');
							// %2d pads to width two with a space that is then replaced by 0, and
							// the month is raised by one from the picker's zero-based value: day 5
							// in zero-based month 2 gives "05" and "03".
							String lStrMonth = String
									.format("%2d", monthOfYear + 1).replace(
											' ', '0');
							// Builds dd/MM/yyyy, e.g. "05/03/" followed by the four-digit year.
							txt_DisplayDate.setText(lStrDay + "/" + lStrMonth
									+ "/" + year);

						}
					}, mYear, mMonth, mDay);
			dpd.show();
		}

	}
	protected void onPostExecute(Void args) {
		// Resets the date to the device date while mBlIsNewEntry holds, which is its starting
		// value.
		if (mBlIsNewEntry) {
			TextView txt_displaydate = (TextView) findViewById(R.id.txt_DisplayDate);
			txt_displaydate.setText(common.GetDeviceDateString());
		}

	}
	public void WorkstationOnItemClick(View view, int position, long id) {
		TextView txt_workstation = (TextView) findViewById(R.id.txt_workstation);
		// The store code comes from workStationList at the clicked position, so that list must
		// follow the dropdown's order.
		String lStrStoreCode = workStationList.get(position);

		// to take last selected value when reschedule is done


		if (!mBlIsNewEntry && mBlIsFirstTimeValueSet) {
			// In the reschedule case the text already in the control wins over the clicked entry.
			lStrStoreCode = spn_workstation.getText().toString();
		}
		txt_workstation.setText(lStrStoreCode);

		try {
			// When the workstation changed, the machine choice is cleared so a machine from the
			// previous workstation is not kept.
			if (spn_workstation.mBlIsItemChanged
					|| (!mBlIsNewEntry && mBlIsFirstTimeValueSet)) {

				spn_MachineName.setAdapter(null);
				spn_MachineName.setText("");
			}

			// The machine adapter is dropped on every call and then rebuilt from the service, with
			// the new store code as its only parameter.
			spn_MachineName.setAdapter(null);
			JSONObject json = new JSONObject();
			json.put("pStrStoreCode", lStrStoreCode);

			spn_MachineName.mJSNDataSourceParams = json;
			// setAdapter both binds the dropdown and returns the loaded rows; a null result leaves
			// machinelist as it was.
			JSONArray jsonArr = spn_MachineName.setAdapter(this,
					android.R.layout.simple_spinner_dropdown_item);
			if (jsonArr != null) {

				machinelist = common.GetArrayList(jsonArr, "MachineName");

			}

			mDctMachines = new HashMap<String, List<String>>();

		} catch (Exception e) {
			// A failure while building parameters or loading machines is only printed; the
			// workstation text set above stays.
			e.printStackTrace();
		}// end of catch
	}
	public void MachineNameOnItemClick(View view, int position, long id) {
		TextView txt_machine_name = (TextView) findViewById(R.id.txt_MachineName);

		// The clicked name is copied only when the view exists and machinelist has entries.
		if (txt_machine_name != null && machinelist.size() > 0) {

			txt_machine_name.setText(machinelist.get(position));
		}
		// After a change, or in the reschedule case, the control's own text replaces the list
		// entry.
		if (spn_MachineName.mBlIsItemChanged
				|| (!mBlIsNewEntry && mBlIsFirstTimeValueSet)) {
			String lStrMachineName = spn_MachineName.getText().toString();
			txt_machine_name.setText(lStrMachineName);
		}
	}
	@Override
	public void onBackPressed() {
		// Back always opens SubScreen_Activity and finishes this screen, so it does not stay on
		// the back stack.
		Intent iSumMenu = new Intent(MachineWise_Losses_Activity.this,SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}
	//	------------To fill workstation  starts--------
	private class DownloadJSON extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// An empty list remains if the request throws or returns null.
			workStationList = new ArrayList<String>();
			try {
				JSONObject lJSNObj = new JSONObject();
				// Workstations are requested for the parent id held in GlVars.gIntWeltaZoParent.
				lJSNObj.put("pIntParentId", GlVars.gIntWeltaZoParent);
				spn_workstation.mJSNDataSourceParams = lJSNObj;
				JSONArray jsonArr = spn_workstation.setAdapter(MachineWise_Losses_Activity.this,android.R.layout.simple_spinner_dropdown_item);
				if (jsonArr != null) {
					workStationList = common.GetArrayList(jsonArr,"WorkStation");
				}
			} catch (Exception e) {
				// String.valueOf turns a null exception message into the text "null".
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return null;
		}
	}
	//	------------To fill workstation  ends--------
	private class GetMchineWiseLosses extends AsyncTask<Void, Void, Void> {
		/**
		 * Set in doInBackground and read in onPostExecute; status stays null if the request
		 * throws.
		 */
		JSONArray jsonLossesReport ;
		String status,msg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(MachineWise_Losses_Activity.this,"Loading....",ProgressDialog.STYLE_SPINNER,false);
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// These locals shadow the fields of the same names, which stay unset.
				final String datedisplay=txt_DisplayDate.getText().toString();
				final String machin_name=spn_MachineName.getText().toString();

				// Names and values pair by index: the machine text goes as pStrMachineCode and the
				// date text as pStrFromDate.
				final Object[] lObjParamValsArr = {machin_name,datedisplay};
				final String[] lStrParamArr = {"pStrMachineCode","pStrFromDate"};
				JSONObject jsonOutput=WSPSAPI.Instance().GetData("GetLossesMachineAndDateWise",lStrParamArr, lObjParamValsArr);
				// getString throws if Status is missing, and the catch then leaves status null,
				// which leads to the "No Records Found" toast.
				status=jsonOutput.getString("Status");
				if(status.equalsIgnoreCase("Success"))
				{
					jsonLossesReport=jsonOutput.getJSONArray("Data");
				}
				else{
					// On a non-success status the server's ErrorMessage is kept for the toast.
					msg=jsonOutput.getString("ErrorMessage");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void args) {
			closeProgressDialog();
			// Old rows are removed before any outcome, so a failed search leaves the list empty.
			lyt_frst.removeAllViews();
			// "No Records Found" shows when no status came back, and a non-success status shows
			// the server's message. Empty data leaves the list empty without a message.
			if(status!=null&&!status.equals("")){

				if(status.equalsIgnoreCase("Success")){
					try {
						if (jsonLossesReport == null || jsonLossesReport.length()<=0) {
						}else{
							int len=jsonLossesReport.length();
							for (int i = 0; i < len; i++) {
								JSONObject object=jsonLossesReport.getJSONObject(i);
								// Each record gets its own row inflated with no parent; addView
								// below attaches it.
								final View vwRow = layoutInflater.inflate(R.layout.machine_wise_losses, null);
								CustomText txt_lossDate=(CustomText)vwRow.findViewById(R.id.txt_lossDate);
								CustomText txt_LossMachn=(CustomText)vwRow.findViewById(R.id.txt_LossMachn);
								CustomText txt_LossReason=(CustomText)vwRow.findViewById(R.id.txt_LossReason);
								CustomText txt_totalLoss=(CustomText)vwRow.findViewById(R.id.txt_totalLoss);
								CustomText txt_Remarks=(CustomText)vwRow.findViewById(R.id.txt_Remarks);
								// getString throws JSONException if a key is missing, which ends
								// the loop at that record; rows added before it stay shown.
								txt_lossDate.setText(object.getString("BatchDate"));
								txt_LossMachn.setText(object.getString("Machine"));
								txt_LossReason.setText(object.getString("LossReason"));
								txt_totalLoss.setText(object.getString("TotalLoss"));
								txt_Remarks.setText(object.getString("Remarks"));
								lyt_frst.addView(vwRow);
							}
						return;}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else
				{
					// Shows the ErrorMessage kept in doInBackground.
					Toast.makeText(MachineWise_Losses_Activity.this,msg, Toast.LENGTH_LONG).show();
				}

			}
			else
			{
				Toast.makeText(MachineWise_Losses_Activity.this,"No Records Found", Toast.LENGTH_LONG).show();
			}
		}
		private void getText(String string){

		}
	}
}
