/*
 * Shows a machine's press loading plan. onCreate puts the machine code and the part number from
 * the passed batch JSON in the header, then starts GetPressLoadingPlan, which asks the web service
 * for the plan for that machine code. For every returned plan entry, it inflates one row layout
 * and appends it to lyt_frst on the UI thread. If the batch JSON cannot be parsed, the plan is
 * never requested.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.WSPSAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeltaZoTest_Activity  extends DashBoardActivity {
	
	private Commons common;
	private LinearLayout lyt_frst;
	private JSONObject mJsnBatchDet;
	private CustomText txt_BatchNo;
	private CustomText txt_ScheduleNo;
	private CustomText txt_PartNo;
	private CustomText txt_Machinecode;
	private LayoutInflater layoutInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nano);
		setHeader("Losses Summary", true, true);
		
		Intent i=getIntent();

		String MchnCode=getIntent().getStringExtra("MachineCode");

		txt_Machinecode=(CustomText) findViewById(R.id.txt_Machinecode);

		txt_Machinecode.setText(MchnCode);


		try {
			// Throws JSONException when the extra is absent or malformed, which skips everything
			// after it, including starting the task.
			mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));

			common=new Commons(this);

			layoutInflater=getLayoutInflater();

			lyt_frst = (LinearLayout) findViewById(R.id.lyt_frst);

			txt_BatchNo=(CustomText) findViewById(R.id.txt_BatchNo);
			txt_ScheduleNo=(CustomText) findViewById(R.id.txt_ScheduleNo);
			txt_PartNo=(CustomText) findViewById(R.id.txt_PartNo);



			if (mJsnBatchDet != null) {
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
			}



			// If BatchId is absent or not an int, getInt throws and control jumps to the catch, so
			// the loading plan is never requested.
			mJsnBatchDet.getInt("BatchId");
			new GetPressLoadingPlan().execute();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();
	}

	private class GetPressLoadingPlan extends AsyncTask<Void, Void, Void> {
		
		String msg, status;
		JSONArray jsonLoadingPlan;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog(WeltaZoTest_Activity.this, "Loading....", ProgressDialog.STYLE_SPINNER,
					false);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {


				String MchnCode=getIntent().getStringExtra("MachineCode");

				JSONObject jsonOutput = WSPSAPI.Instance()
						.GetData("GetPressLoadingPlan ",
								"pStrMachineCode",
								MchnCode);

				// On an exception status stays null, so onPostExecute only closes the dialog and
				// shows neither rows nor a message.
				status = jsonOutput.getString("Status");
				if (status.equalsIgnoreCase("Success")) {
					jsonLoadingPlan=jsonOutput.getJSONArray("Data");
				} 
				else
					msg = jsonOutput.getString("ErrorMessage");
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void args) {
			
			closeProgressDialog();
			if (status != null && !status.equals("")) 
			{
				if (status.equalsIgnoreCase("Success"))
				{
					try 
					{
						// A success reply with no entries leaves the layout unchanged.
						if (jsonLoadingPlan != null && jsonLoadingPlan.length() > 0) 
						{ 
							int len = jsonLoadingPlan.length();
								

		
							for (int i = 0; i < len; i++) 
							{
								JSONObject lJsnPlan = jsonLoadingPlan.getJSONObject(i);
								
								View vwRow = layoutInflater.inflate(R.layout.temp, null);

								CustomText txt_batchno = (CustomText) vwRow.findViewById(R.id.txt_batchno);
								CustomText txt_partno = (CustomText) vwRow.findViewById(R.id.txt_partno);
								CustomText txt_partdesc = (CustomText) vwRow.findViewById(R.id.txt_partdesc);
								CustomText txt_oprdesc = (CustomText) vwRow.findViewById(R.id.txt_oprdesc);
								CustomText txt_timefrom = (CustomText) vwRow.findViewById(R.id.txt_timefrom);
								CustomText txt_timeto = (CustomText) vwRow.findViewById(R.id.txt_timeto);
								CustomText txt_qty = (CustomText) vwRow.findViewById(R.id.txt_qty);
								CustomText txt_strokes = (CustomText) vwRow.findViewById(R.id.txt_strokes);

								txt_batchno.setText(lJsnPlan.getString("MachineCode"));
								txt_partno.setText(lJsnPlan.getString("PartNo"));
								txt_partdesc.setText(lJsnPlan.getString("PartDesc"));
								txt_oprdesc.setText(lJsnPlan.getString("Operations"));
								txt_timefrom.setText(lJsnPlan.getString("FromTime"));
								txt_timeto.setText(lJsnPlan.getString("Status"));
								txt_qty.setText(lJsnPlan.getString("Qty"));
								txt_strokes.setText(lJsnPlan.getString("Strokes"));

								// Rows are appended to whatever lyt_frst already holds; nothing
								// clears it first.
								lyt_frst.addView(vwRow);

							}
							
						}
					}
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				} 
				else
				{
					Toast.makeText(WeltaZoTest_Activity.this, msg, Toast.LENGTH_LONG).show();
				}
			}
			
		}
	}
}
