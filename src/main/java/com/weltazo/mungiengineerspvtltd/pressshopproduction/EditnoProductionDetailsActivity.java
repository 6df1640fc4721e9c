/*
 * Edits the start and end times of one non-production entry. onCreate parses the entry's JSON from
 * the NonProductionDetails extra, shows its batch number and times, and keeps those old times in
 * lStrOldFromDt and lStrOldToDt. After the user picks new times, submit runs
 * UpdateNonProductionEntry, which sends the batch number, old times and new times to the
 * UpdateNonProductionEntry service. On a Success status it shows the reply message and opens
 * SubScreen_Activity; otherwise it only shows the message.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.WSPSAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class EditnoProductionDetailsActivity extends DashBoardActivity {
	private Commons common;
	CustomText txt_edit_fromdate, txt_edit_todate, txt_edit_Batchno;
	ImageView img_fromDate, img_toDate;
	CustomButton btn_edit_submit;
	private JSONObject mJsnNonProductionDetails;
	/**
	 * Holds the old times as reformatted in onCreate. They are sent as pStrOldFromDate and
	 * pStrOldToDate, and stay null if onCreate could not set them.
	 */
	String lStrOldFromDt;
	String lStrOldToDt;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editno_production_details);
		setHeader("Change Date And Time", true, true);

		common = new Commons(this);
		img_fromDate = (ImageView) findViewById(R.id.img_fromDate);
		img_toDate = (ImageView) findViewById(R.id.img_toDate);
		txt_edit_fromdate = (CustomText) findViewById(R.id.txt_edit_fromdate);
		txt_edit_todate = (CustomText) findViewById(R.id.txt_edit_todate);
		txt_edit_Batchno = (CustomText) findViewById(R.id.txt_edit_Batchno);
		btn_edit_submit = (CustomButton) findViewById(R.id.btn_edit_submit);

		img_fromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both pickers use the dd/MM/yyyy HH:mm pattern and target the text views that
				// doInBackground reads on submit.
				DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
						R.layout.activity_new_manpower,
						R.id.txt_edit_fromdate);

			}
		});

		img_toDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickerShow(3, "dd/MM/yyyy HH:mm",
						R.layout.activity_new_manpower, R.id.txt_edit_todate);

			}
		});

		btn_edit_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new UpdateNonProductionEntry().execute();
			}
		});
		
		Intent in= getIntent();
		
		try {
			// A parse failure is only printed. mJsnNonProductionDetails then stays null and the
			// fields stay empty.
			mJsnNonProductionDetails  = new JSONObject(in.getStringExtra("NonProductionDetails"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        if (mJsnNonProductionDetails != null && mJsnNonProductionDetails.length() > 0)
        {
        
        	try
        	{
        		
        		  lStrOldFromDt=mJsnNonProductionDetails.getString("FromDate");
        		  // Replaces whatever character sits at index 10 with a space and keeps the rest,
        		  // so a 19-character value becomes "dd/MM/yyyy HH:mm:ss" in shape. Text shorter
        		  // than 11 characters throws, and the catch below handles it.
        		  lStrOldFromDt=lStrOldFromDt.substring(0,10) + " " + lStrOldFromDt.substring(11);
     			 txt_edit_fromdate.setText(lStrOldFromDt);
     			 
     			  // If the from time threw, this line and the batch number are skipped, and those
     			  // views stay empty.
     			  lStrOldToDt=mJsnNonProductionDetails.getString("ToDate");
     			 lStrOldToDt=lStrOldToDt.substring(0,10) + " " + lStrOldToDt.substring(11);
    			 txt_edit_todate.setText(lStrOldToDt);
     			 txt_edit_Batchno.setText(mJsnNonProductionDetails.getString("BatchNo"));
     			
        	}
        	catch(Exception ex)
        	{
        		ex.printStackTrace();
        	}
        }

	}

	
	
	private class UpdateNonProductionEntry extends AsyncTask<Void, Void, Void> 
	{
		 String status, msg;
		 JSONObject	jsonOutput;
	     @Override
         protected void onPreExecute() 
         {
             super.onPreExecute();
             showProgressDialog(
            		 EditnoProductionDetailsActivity.this,
                   "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
         }
		@Override
		protected Void doInBackground(Void... params) 
		{
			// The values are read when the task runs, so they reflect the latest picker choices.
			String lStrNewFromDate = txt_edit_fromdate.getText().toString();
			String lStrNewToDate = txt_edit_todate.getText().toString();
			String lStrBatchno = txt_edit_Batchno.getText().toString();
		
			Object[] lObjParamValsArr  = null;
			String[] lStrParamArr = null;

			 // The picker pattern is dd/MM/yyyy HH:mm, so ":00" is added for seconds: a picked
			 // "14:30" is sent as "14:30:00". A pre-filled value already carries seconds.
			 lObjParamValsArr = new Object[] {
					 lStrBatchno,
					 lStrOldFromDt,
					 lStrOldToDt,
					 lStrNewFromDate.length() > 16 ? lStrNewFromDate : lStrNewFromDate + ":00",
					 lStrNewToDate.length() > 16 ? lStrNewToDate : lStrNewToDate + ":00"
		
			};
			 // Names are matched to values by position, in the same order as the array above.
			 lStrParamArr = new String[] { "pStrBatchNo","pStrOldFromDate","pStrOldToDate","pStrNewFromDate","pStrNewToDate" };

			try 
			{
				jsonOutput = WSPSAPI.Instance().InsertData(
						"UpdateNonProductionEntry", lStrParamArr,
						lObjParamValsArr);

				status = jsonOutput.getString("Status");
				
				// msg is taken from ErrorMessage whatever the status, and it is the toast text in
				// both branches below.
				msg = jsonOutput.getString("ErrorMessage");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			return null;
		}
		@Override
        protected void onPostExecute(Void args) {
			closeProgressDialog();

			// status stays null when the request failed
			if ("Success".equalsIgnoreCase(status)) {

				Toast.makeText(EditnoProductionDetailsActivity.this, msg,
						Toast.LENGTH_LONG).show();

				Intent iSubMenu = new Intent(
						EditnoProductionDetailsActivity.this,
						SubScreen_Activity.class);
				
				// This activity is not finished, so it stays in the back stack under
				// SubScreen_Activity.
				startActivity(iSubMenu);
			}


			else {

				// On failure the screen stays open with the picked times, so submit can be pressed
				// again.
				Toast.makeText(EditnoProductionDetailsActivity.this, msg,
						Toast.LENGTH_LONG).show();

			}
		}


	}
}
