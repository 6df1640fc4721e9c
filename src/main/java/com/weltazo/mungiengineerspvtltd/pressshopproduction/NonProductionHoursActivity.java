/*
 * Fetches running batches that have no end time from the web service while the screen is being
 * created, and lists them with one checkbox each so the user can pick batches to send a
 * zero-quantity stop entry for an hour window. The CustomAdapter keeps two selection records in
 * step: the mChecked sparse array, which drives how rows are drawn, and the batch int array, which
 * the upload reads. The flag field records whether "select all" is in effect. On submit,
 * HourlyBatchData builds one JSON row per chosen batch before going off the UI thread, posts the
 * rows with the from and to times, and on success returns to SubScreen_Activity.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NonProductionHoursActivity extends DashBoardActivity {

	private ListView mListView;
	/**
	 * Static and only refreshed by getCount, so the select-all and header loops see 0 until the
	 * ListView has first asked the adapter for its count.
	 */
	private static int count = 0;
	private Commons common;
	private CustomButton btn_Time, btn_End,btn_Submit;
	CustomButton btn_Selct_btchs;
	String lStrMethodName = "";
	String[] lStrParams = new String[] {};
	Object[] lObjParamVals = new Object[] {};
	public JSONObject lJsnBatches;
	private JSONArray mJsnArrBatches = new JSONArray();
	/**
	 * Keyed by list position; a missing key reads as false, which is why unchecking deletes the
	 * key instead of storing false.
	 */
	SparseBooleanArray mChecked = new SparseBooleanArray();
	/**
	 * Built during field initialisation with this activity, before onCreate has fetched any data;
	 * getCount reads mJsnArrBatches live, so the rows appear once the adapter is set on the list.
	 */
	final CustomAdapter adapter = new CustomAdapter(this);
	String mStrClickedBatch = "";
	TextView txt_show;
	/**
	 * 1 means every batch is to be sent, and HourlyBatchData then ignores the batch array; 0 means
	 * only positions whose batch entry is 1 are sent.
	 */
	int flag = 0;
	int lIntSchdBatchId = 0;
	private CheckBox checkBox_header;
	public String lStrMethod, lStrFromTime, lStrToTime;
	/**
	 * One entry per fetched batch, 1 if chosen and 0 if not; it is sized from len, so it must be
	 * allocated after the fetch and before any row can be checked.
	 */
	public int[] batch;
	int lIntbatchId = 0;
	private JSONArray jsonArray;
	public int len;
	private boolean isNotAdded = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_non_production_hours);
		setHeader("Non Production Hours", true, true);

		btn_Time = (CustomButton) findViewById(R.id.btn_Timenph);
		btn_End = (CustomButton) findViewById(R.id.btn_Endnph);
		btn_Submit = (CustomButton) findViewById(R.id.btn_Submitnph);
		btn_Selct_btchs = (CustomButton) findViewById(R.id.btn_Selct_btchs);

		common = new Commons(this);

		checkBox_header = (CheckBox) findViewById(R.id.checkBox_header2);

		try {

			lStrMethodName = "GetBatchDetails";
			lStrParams = new String[] { "pStrBatchFilter", "pStrAddnFilter",
					"pStrPSOrAssy" };
			lObjParamVals = new Object[] {
					"'" + GlVars.BATCH_STATUS_RUNNING + "'",
					"BatchEndTime is null", "P" };

			// The request runs in onCreate itself, so the screen waits for the reply before the
			// buttons and list are set up.
			lJsnBatches = WSPSAPI.Instance().GetData(lStrMethodName, lStrParams, lObjParamVals);
			// On any other status, or an exception, mJsnArrBatches stays empty and len stays 0.
			if (lJsnBatches.getString("Status").equalsIgnoreCase("Success")) {
				mJsnArrBatches = lJsnBatches.getJSONArray("Data");
				len = mJsnArrBatches.length();
			}

		} catch (Exception lExp) {
			lExp.printStackTrace();
		}

		btn_Time.setText(common.GetDeviceDateTimeString());
		btn_Time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DateTimePickerShow(3, "dd/MM/yyyy HH:mm:ss",
						R.layout.activity_losses_entry, R.id.btn_Timenph,
						btn_Time.getText().toString());

			}
		});
		btn_End.setText(common.GetDeviceDateTimeString());
		btn_End.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DateTimePickerShow(3, "dd/MM/yyyy HH:mm:ss",
						R.layout.activity_losses_entry, R.id.btn_Endnph,
						btn_End.getText().toString());

			}
		});

		btn_Selct_btchs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 0) {
					btn_Selct_btchs.setText("Unchecked All Batches");
					// Writes both mChecked and batch so that drawing and upload agree; the loop
					// bound is count, not len.
					for (int i = 0; i < count; i++) {
						mChecked.put(i, true);
						batch[i] = 1;
					}
					// Rebinding the rows redraws every checkbox from the new mChecked values.
					adapter.notifyDataSetChanged();
					flag = 1;
				} else {
					flag = 0;
					btn_Selct_btchs.setText("Select All Batches");
					for (int i = 0; i < count; i++) {
						mChecked.put(i, false);
						batch[i] = 0;

					}

					adapter.notifyDataSetChanged();
				}

			}
		});

		btn_Submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Keep "dd/MM/yyyy HH:" and reset minutes and seconds
				lStrFromTime = btn_Time
						.getText()
						.toString()
						.substring(0, 14)
						+ "00:00";
				lStrToTime = btn_End
						.getText()
						.toString()
						.substring(0, 14)
						+ "00:00";

				// The rows are built in onPreExecute, so they pick up the selection as it stands
				// at the moment of this click.
				new HourlyBatchData().execute();

			}
		});

		// If the fetch failed, len is 0 and the array is empty.
		batch = new int[len];
		for (int i = 0; i < len; i++) {
			batch[i] = 0;
		}

		mListView = (ListView) findViewById(R.id.list_view);

		 if(isNotAdded) {
		checkBox_header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only mChecked is written here; batch entries follow when the rebound row
				// checkboxes fire their listeners.
				for (int i = 0; i < count; i++) {
					mChecked.put(i, checkBox_header.isChecked());
				}
				adapter.notifyDataSetChanged();

			}
		});
		 isNotAdded = false; }

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					// A row click only records the batch and shows a hint; selection changes only
					// through the checkbox.
					mStrClickedBatch = mJsnArrBatches.getString(position);

					Toast.makeText(getApplicationContext(),
							"Please Select the Checkbox", Toast.LENGTH_SHORT)
							.show();
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});

	}

	public class CustomAdapter extends BaseAdapter {

		Activity sActivity;

		public CustomAdapter(Activity mActivity) {

			sActivity = mActivity;
		}

		@Override
		public int getCount() {

			// Each call also refreshes the shared static count used by the selection loops.
			count = mJsnArrBatches.length();

			return count;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View mView, ViewGroup parent) {
			View convertView = mView;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) sActivity
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.custom_list_view, null,
						false);
			}

			TextView sTV1 = (TextView) convertView.findViewById(R.id.textView);
			TextView machinename = (TextView) convertView
					.findViewById(R.id.machinename);

			final CheckBox mCheckBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);

			JSONObject lJsnBatch;
			try {
				lJsnBatch = mJsnArrBatches.getJSONObject(position);

				sTV1.setText(lJsnBatch.getString("BatchNo"));

				machinename
						.setText("(" + lJsnBatch.getString("MachineName") + ")");
			} catch (JSONException e1) {

				e1.printStackTrace();
			}

			// The listener is attached before the state is restored on the next statement, so a
			// recycled view's old listener for another position is replaced first, and the restore
			// call re-syncs batch for this position whenever the recycled checkbox's state
			// differs.
			mCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								mChecked.put(position, isChecked);
								if (mChecked.get(position)) {
									mCheckBox.setChecked(true);
									batch[position] = 1;

								} else {
									mCheckBox.setChecked(false);
									batch[position] = 0;
								}
								if (isAllValuesChecked()) {
									btn_Selct_btchs
											.setText("UnSelect All Batches");
									checkBox_header.setChecked(isChecked);
									flag = 1;
								}

							} else {
								// Clearing any single row cancels select-all, so the upload falls
								// back to the batch array.
								flag = 0;
								mChecked.delete(position);
								batch[position] = 0;
								btn_Selct_btchs.setText("Select All Batches");
								checkBox_header.setChecked(isChecked);
							}
						}
					});
			mCheckBox.setChecked((mChecked.get(position) ? true : false));

			return convertView;
		}

		protected boolean isAllValuesChecked() {

			// Returns true when count is 0, since the loop never runs.
			for (int i = 0; i < count; i++) {
				if (!mChecked.get(i)) {
					return false;
				}
			}
			return true;
		}
	}

	private class HourlyBatchData extends AsyncTask<Void, Void, Void> {
		String msg, status;
		int lIntBatchId = 0, lIntSchdBatchId = 0;
		int lIntPlannedQty = 0, lIntAchievedQty = 0, lIntRejectionQty = 0,
				lIntAddnlInputQty = 0, lIntInputRejQty = 0;
		int lIntOldAchievedQty = 0, lIntOldAddnlInputQty = 0;
		String lStrStatus = "", lStrBatchEndTime = "", lStrHourProdTime = "";
		String lStrOPItemCode = "", lStrIPItemCode = "", lStrUserCode = "",
				lStrDeviceId = "", lStrCreatedOn = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(NonProductionHoursActivity.this,
					"Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);

			JSONObject lJsnBatch;
			JSONObject jsonInsert;
			try {
				// A fresh array on each submit; if any batch lacks a field, the exception stops
				// the loop and the rows built so far are still sent.
				jsonArray = new JSONArray();

				if (flag == 1) {
					for (int i = 0; i < mJsnArrBatches.length(); i++) {
						jsonInsert = new JSONObject();
						lJsnBatch = mJsnArrBatches.getJSONObject(i);
						jsonInsert.put("BatchId", lJsnBatch.getInt("BatchId"));
						jsonInsert.put("SchdBatchId",
								lJsnBatch.getInt("SchdBatchId"));
						// Every row carries the hour-truncated from time; the to time is sent only
						// as a separate call parameter.
						jsonInsert.put("HourProdTime", lStrFromTime);
						jsonInsert.put("OPItemCode",
								lJsnBatch.getString("OPItemCode"));
						jsonInsert.put("IPItemCode",
								lJsnBatch.getString("InputItemCode"));
						jsonInsert.put("PlannedQty", 0);
						jsonInsert.put("AchievedQty", 0);
						jsonInsert.put("RejectionQty", 0);
						jsonInsert.put("AddnlInputQty", 0);
						jsonInsert.put("InputRejQty", 0);
						jsonInsert.put("UserCode",
								String.valueOf(LoginInfo.gStrUserCode));
						jsonInsert.put("DeviceId",
								String.valueOf(LoginInfo.gStrDeviceID));
						jsonInsert.put("CreatedOn",
								common.GetDeviceDateTimeString());
						jsonArray.put(jsonInsert);

					}
				} else {
					for (int i = 0; i < mJsnArrBatches.length(); i++) {
						jsonInsert = new JSONObject();
						lJsnBatch = mJsnArrBatches.getJSONObject(i);
						if (batch[i] == 1) {
							jsonInsert.put("BatchId", lJsnBatch.getInt("BatchId"));
							jsonInsert.put("SchdBatchId",
									lJsnBatch.getInt("SchdBatchId"));
							jsonInsert.put("HourProdTime", lStrFromTime);
							jsonInsert.put("OPItemCode", lJsnBatch.getString("OPItemCode"));
							jsonInsert.put("IPItemCode", lJsnBatch.getString("InputItemCode"));
							jsonInsert.put("PlannedQty", 0);
							jsonInsert.put("AchievedQty", 0);
							jsonInsert.put("RejectionQty", 0);
							jsonInsert.put("AddnlInputQty", 0);
							jsonInsert.put("InputRejQty", 0);
							jsonInsert.put("UserCode", String.valueOf(LoginInfo.gStrUserCode));
							jsonInsert.put("DeviceId", String.valueOf(LoginInfo.gStrDeviceID));
							jsonInsert.put("CreatedOn", common.GetDeviceDateTimeString());
							jsonArray.put(jsonInsert);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				lStrMethod = "StopProduction_Insert";

				String[] lStrParam = new String[3];
				Object[] lObjParamVals = new Object[3];

				lStrParam[0] = "pStrJSON";
				lStrParam[1] = "pstrFromDate";
				lStrParam[2] = "pStrToDate";

				lObjParamVals[0] = jsonArray.toString();
				lObjParamVals[1] = lStrFromTime;
				lObjParamVals[2] = lStrToTime;
				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(
						lStrMethod, lStrParam, lObjParamVals);

				// When an exception is thrown, status stays null, so onPostExecute shows only the
				// exception text and stays on this screen.
				status = jsonOutput.getString("Status");
				if (status.equalsIgnoreCase("Success")) {
					msg = jsonOutput.getString("ErrorMessage");

				} else {
					msg = jsonOutput.getString("ErrorMessage");

				}

			} catch (Exception ex) {
				ex.printStackTrace();
				msg = ex.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			closeProgressDialog();
			Toast.makeText(NonProductionHoursActivity.this, msg,
					Toast.LENGTH_LONG).show();
			if (status != null && !status.equals("")) {
				if (status.equalsIgnoreCase("Success")) {
					Intent iSubMenu = new Intent(NonProductionHoursActivity.this,
							SubScreen_Activity.class);
					// CLEAR_TOP removes the activities above an existing SubScreen_Activity
					// instead of stacking a new one on top of this screen.
					iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					iSubMenu.addCategory(Intent.CATEGORY_HOME);
					startActivity(iSubMenu);
					finish();

				} else {
					Toast.makeText(NonProductionHoursActivity.this, msg,
							Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}
}
