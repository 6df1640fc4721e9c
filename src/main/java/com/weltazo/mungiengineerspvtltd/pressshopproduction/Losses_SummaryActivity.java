/*
 * Shows a batch's identifying fields and lists its recorded losses. onCreate fills the header from
 * the JsnBatchDetails extra and starts GetLossesSummary. That task fetches the batch's loss rows
 * off the UI thread, then inflates one row view per loss and appends it to lyt_frst. A failed
 * status or exception shows the message instead.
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

public class Losses_SummaryActivity extends DashBoardActivity
{
	private JSONObject mJsnBatchDet;
    private CustomText txt_BatchNo,txt_ScheduleNo,txt_PartNo;
	private LinearLayout lyt_frst;
	private LayoutInflater layoutInflater;
	private Commons common;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_losses__summary);
		
		setHeader("Losses Summary", true, true);
		
		Intent i = getIntent();
		
		try 
		{
			// A JSONException from this parse or from any key read below skips execute, so no rows
			// load.
			mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));//For Previous Details
			
			common = new Commons(this);
			
			layoutInflater = getLayoutInflater();
			lyt_frst =(LinearLayout)findViewById(R.id.lyt_frst);
			txt_BatchNo = (CustomText)findViewById(R.id.txt_BatchNo);
			txt_ScheduleNo = (CustomText)findViewById(R.id.txt_ScheduleNo);
            txt_PartNo  =(CustomText)findViewById(R.id.txt_PartNo);
         
            if(mJsnBatchDet != null)
			{
				txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
				
				
			}
            
            txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
            txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
            
			mJsnBatchDet.getInt("BatchId");
			
			
			new GetLossesSummary().execute();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Unlike the entry screen, this always opens SubScreen_Activity and then finishes, whatever
	 * extras were passed.
	 */
	@Override
	public void onBackPressed()
	{
		Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
		startActivity(iSumMenu);
		finish();	
	}
	
	//-------------------------------------------------------------------------------
	
	private class GetLossesSummary extends AsyncTask<Void, Void, Void>
	{
		private String status,msg;
		/**
		 * Set only on a "Success" status; otherwise msg carries the server's ErrorMessage.
		 */
		JSONArray jsonLossesInfo;

		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			showProgressDialog(Losses_SummaryActivity.this, "Loading....", ProgressDialog.STYLE_SPINNER, false);
			
		}
		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try 
			{
				// If this throws, the catch sets an error status and the error is shown.
				int lIntBatchId = mJsnBatchDet.getInt("BatchId");
				
				JSONObject jsonOutput = WSPSAPI.Instance().GetData("GetBatchLossesSummary","pIntBatchId",lIntBatchId);
				status = jsonOutput.getString("Status");
				if(status.equalsIgnoreCase("Success"))
				{
					 jsonLossesInfo = jsonOutput.getJSONArray("Data");
				}
				else
				{
					msg = jsonOutput.getString("ErrorMessage");
				}
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Setting "Error" here makes onPostExecute toast the exception text instead of
				// skipping the message.
				status = "Error";
				msg = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) 
		{
			closeProgressDialog();
			if(status != null && !status.equals(""))
			{
				if(status.equalsIgnoreCase("Success"))
				{
					try 
					{
						// An empty or missing Data array adds no rows and shows no message.
						if(jsonLossesInfo != null && jsonLossesInfo.length() > 0)
						{
							 int len = jsonLossesInfo.length();
							 for(int i=0;i<len;i++)
							 {
								JSONObject object = jsonLossesInfo.getJSONObject(i);
								// Each row is inflated without a parent and appended in server
								// order beneath any rows already present.
								View vwRow =  layoutInflater.inflate(R.layout.test,null);
								
								 CustomText txt_estmtdperiod =(CustomText)vwRow.findViewById(R.id.txt_estmtdperiod);
								 CustomText txt_balance =(CustomText)vwRow.findViewById(R.id.txt_balance);
								 CustomText txt_prdfar =(CustomText)vwRow.findViewById(R.id.txt_prdfar);
								 CustomText txt_schduledqty =(CustomText)vwRow.findViewById(R.id.txt_schduledqty);
					             CustomText txt_estcompletion =(CustomText)vwRow.findViewById(R.id.txt_estcompletion);
						     
					             
					             // Each row shows the reason, to time, from time, loss minutes and
					             // remarks in the row's five text views.
					             txt_estmtdperiod.setText(object.getString("LossReason"));
					             txt_balance.setText(object.getString("ToTime"));
					             txt_prdfar.setText(object.getString("FromTime"));
					             txt_schduledqty.setText(object.getString("LossMin"));
					             txt_estcompletion.setText(object.getString("Remarks"));
					             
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
					Toast.makeText(Losses_SummaryActivity.this, msg, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
