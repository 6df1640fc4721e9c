/*
 * Lists every rejection entry of one batch. onCreate parses the batch JSON from the intent, fills
 * three header texts and starts GetRejectionsSummary, which fetches the batch's rejections in the
 * background and then inflates one row per record into lyt_frst. Back always returns to
 * SubScreen_Activity.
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

public class Rejection_SummaryActivity extends DashBoardActivity{

	private CustomText txt_BatchNo,txt_ScheduleNo,txt_PartNo;
	private LayoutInflater layoutInflater;
	private LinearLayout lyt_frst;
	private Commons common;
	private JSONObject mJsnBatchDet;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
  	  	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menjc1415);
        setHeader("Rejection Summary", true, true);
        
        Intent i=getIntent();
        try {
			// A malformed extra throws JSONException, which is caught, so no headers are filled
			// and the summary task is never started.
			mJsnBatchDet=new JSONObject(i.getStringExtra("JsnBatchDetails"));
			
        	common = new Commons(this);
			layoutInflater=getLayoutInflater();
			lyt_frst=(LinearLayout)findViewById(R.id.lyt_frst);
			txt_BatchNo=(CustomText)findViewById(R.id.txt_BatchNo);
			txt_ScheduleNo=(CustomText)findViewById(R.id.txt_ScheduleNo);
			txt_PartNo=(CustomText)findViewById(R.id.txt_PartNo);
			if(mJsnBatchDet!=null){
				 txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
			}
			txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
			txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
			
			int lIntBatchId = mJsnBatchDet.getInt("BatchId");
			
			new GetRejectionsSummary().execute();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onBackPressed() {
		// Unlike the entry screen, no "Variable" extra is consulted here.
		Intent iSumMenu=new Intent(Rejection_SummaryActivity.this,SubScreen_Activity.class);
   		startActivity(iSumMenu);
   		finish();
    }

    private class GetRejectionsSummary extends AsyncTask<Void, Void, Void>{
    	
    	String status,msg;
    	/**
    	 * Set only when the service reports "Success".
    	 */
    	JSONArray jsonRejectionsInfo;
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		showProgressDialog(Rejection_SummaryActivity.this, "Loading....", ProgressDialog.STYLE_SPINNER, false);
    		
    	}
    	
    	@Override
    	protected Void doInBackground(Void... params) {
    		try {

    			// The batch id is read again from the shared batch JSON, since onCreate's local
    			// copy is not passed to the task.
    			int lIntBatchId = mJsnBatchDet.getInt("BatchId");
    			
    			JSONObject jsonOutput = WSPSAPI.Instance().GetData("GetBatchRejectionsSummary", "pIntBatchId" , lIntBatchId);
				status = jsonOutput.getString("Status");
				if(status.equalsIgnoreCase("Success"))
				{
					jsonRejectionsInfo = jsonOutput.getJSONArray("Data");
					 
				}else{
					// On failure only the error message is kept, and onPostExecute shows it as a
					// toast.
					msg = jsonOutput.getString("ErrorMessage");
				}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}


    	@Override
    	protected void onPostExecute(Void args) {
    		closeProgressDialog();
    		// A null status means the call threw, so neither rows nor a message are shown.
    		if (status != null && !status.equals("")) {
    			if(status.equalsIgnoreCase("Success")){
    				try{
    					if(jsonRejectionsInfo != null && jsonRejectionsInfo.length() > 0){
        					int len = jsonRejectionsInfo.length();
        					for (int i = 0; i < len; i++) {
        						JSONObject object = jsonRejectionsInfo.getJSONObject(i);
        						
    							// Inflating with a null parent means the row root's layout
    							// parameters from the XML are not applied before addView.
    							View vwRow = layoutInflater.inflate(R.layout.activity_test_, null);
    							
    							CustomText input_out = (CustomText)vwRow.findViewById(R.id.input_out);
    							CustomText txt_input_output_code = (CustomText)vwRow.findViewById(R.id.txt_input_output_code);
                                CustomText rejection_qty = (CustomText)vwRow.findViewById(R.id.rejection_qty);
                                CustomText rejection_reason = (CustomText)vwRow.findViewById(R.id.rejection_reason);
                                CustomText txt_EntryTime = (CustomText) vwRow.findViewById(R.id.txt_EntryTime);
                                CustomText txt_remark = (CustomText)vwRow.findViewById(R.id.txt_remark);
                                
                                	input_out.setText(object.getString("InputOutput"));
                                	txt_input_output_code.setText(object.getString("ItemCode"));
                                	rejection_qty.setText(object.getString("RejQty"));
                                	// The reason is read from "RejReason" here, while the entry
                                	// screen reads "RejectionReason".
                                	rejection_reason.setText(object.getString("RejReason"));
                                	txt_EntryTime.setText(object.getString("EntryTime"));
                                	txt_remark.setText(object.getString("Remarks"));
                                	
                                	// Rows are appended in the order the service returns them.
                                	lyt_frst.addView(vwRow);
        					
        					}
        				}
    				}catch (JSONException e) {
    		    		e.printStackTrace();
    		    	}
    			}else{
    				Toast.makeText(Rejection_SummaryActivity.this, msg, Toast.LENGTH_LONG).show();
    			}
    			
    		}
    	}
    }
}
