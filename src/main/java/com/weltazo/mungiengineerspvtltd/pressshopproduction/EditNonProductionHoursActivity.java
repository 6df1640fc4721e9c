/*
 * Lets the user pick a date, list the non-production entries the server holds for it, and open one
 * of them for editing. Search runs GetStopProductionBatchList, which sends the displayed date text
 * to the GetNonProductionDetails service. It keeps the returned Data array in jsonArray and copies
 * each element into a row map in nonproductionList. onPostExecute binds those maps to the
 * ListView, and tapping a row sends the JSON text of the array element at the same position to
 * EditnoProductionDetailsActivity.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.WSPSAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditNonProductionHoursActivity  extends DashBoardActivity{
	private Commons common;
	private ImageView btn_SelectDate;
	private CustomButton btn_Search;
	private CustomButton btn_Submit;
	CustomText txt_DisplayDate;
	/**
	 * Holds one map per row, with BatchNo, FromDate, ToDate and Status keys. It is filled on the
	 * background thread and read by the adapter after the task finishes.
	 */
	ArrayList<HashMap<String, String>> nonproductionList;
	ListView list;
		
	/**
	 * Holds the raw Data array of the last Success reply and is null before the first one. Rows
	 * are built from it in order, so its positions match the list rows.
	 */
	JSONArray jsonArray ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_non_production_hours);
		setHeader("Edit Non Production Hours", true, true);

		 common = new Commons(this);
		 nonproductionList = new ArrayList<HashMap<String,String>>();
		  btn_SelectDate=(ImageView)findViewById(R.id.btn_SelectDate);
	      btn_Search=(CustomButton)findViewById(R.id.btn_Search);
	      
	      txt_DisplayDate=(CustomText) findViewById(R.id.txt_DisplayDate);
	      list=(ListView)findViewById(R.id.list);
	      
	      
	      txt_DisplayDate.setText(common.GetDeviceDateString());
	      
	      //Click Event Manage for DisplayDate
	      btn_SelectDate.setOnClickListener(new View.OnClickListener() 
	    	{
	    			@Override
	    			public void onClick(View v) 
	    			{
	    				// The picker gets the dd/MM/yyyy pattern and txt_DisplayDate as its
	    				// target. That text is later sent unchanged as pstrFromDate.
	    				DateTimePickerShow(1, "dd/MM/yyyy",R.layout.activity_new_manpower, R.id.txt_DisplayDate);	
	    			}
	    	});	
	      
	        
	        
	        btn_Search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// An AsyncTask runs only once, so each tap builds a new one.
					new GetStopProductionBatchList().execute();
				}
			});
	        
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	            	try {
	            		// Rows exist only after a Success reply has set jsonArray, so position
	            		// picks the element that produced the tapped row. getString returns that
	            		// element as JSON text.
	            		String lStrNoProductionDetails= jsonArray.getString(position);
	            		
	            		Intent in= new Intent(getApplicationContext(), EditnoProductionDetailsActivity.class);
	            		in.putExtra("NonProductionDetails", lStrNoProductionDetails);
	            		startActivity(in);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }
	        });
	     
	}
	
	private class GetStopProductionBatchList extends AsyncTask<Void, Void, Void> 
	{
		 /**
		  * msg stays null on success. A non-null msg is what makes onPostExecute show a toast.
		  */
		 String status, msg;
		 JSONArray	jsonRejctionReport;
		 @Override
         protected void onPreExecute() 
         {
             super.onPreExecute();
             showProgressDialog(
            		 EditNonProductionHoursActivity.this,
                   "Loading....", ProgressDialog.STYLE_SPINNER, false);
         }
		@Override
		protected Void doInBackground(Void... params) 
		{
			
			try
			{
				
				JSONObject jsonOutput = null;
				
				String[] lStrParamArr;
				Object[] lObjParamValsArr;
				String datedisplay=txt_DisplayDate.getText().toString();
					
			            	
				   lObjParamValsArr=new Object[]{datedisplay};
				   lStrParamArr=new String[]{"pstrFromDate"};
			      				  
			      jsonOutput=WSPSAPI.Instance().GetData("GetNonProductionDetails", lStrParamArr, lObjParamValsArr);
				
				
				// Any failure, such as a network error, missing key or non-Success status, is shown
				// as a toast. The list then shows whatever rows were added before the failure.
				status = jsonOutput.getString("Status");
				
				
				if (status.equalsIgnoreCase("Success"))
				{
					jsonArray = jsonOutput.getJSONArray("Data");
					// Old rows are cleared so that a new search replaces them instead of adding to
					// them.
					nonproductionList.clear();
					for(int i=0;i < jsonArray.length(); i++)
				{
					
				    JSONObject c = jsonArray.getJSONObject(i);

				   String lStrBatchNo = c.getString("BatchNo");
				   // Status is stored in the map, but the adapter below binds only BatchNo,
				   // FromDate and ToDate, so it is never shown.
				   String lStrStatus = c.getString("Status");
				   String lStrFromDate = c.getString("FromDate");
				   String lStrToDate = c.getString("ToDate");
				   
				   
				   
				   HashMap<String, String> lDctNonProduction = new HashMap<String, String>();
				
				   // adding each child node to HashMap key => value
				   lDctNonProduction.put("BatchNo",lStrBatchNo);
				   lDctNonProduction.put("FromDate",lStrFromDate);
				   lDctNonProduction.put("ToDate",lStrToDate);
				   lDctNonProduction.put("Status",lStrStatus);
				  
				  
				   // adding the row to nonproductionList
				   nonproductionList.add(lDctNonProduction);
				}
				}
				else
				{
					msg = jsonOutput.getString("ErrorMessage");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				msg = e.toString();
			}
			return null;
		}
		@Override
        protected void onPostExecute(Void args) 
		{
			
		
			closeProgressDialog();
			if (msg != null)
				Toast.makeText(EditNonProductionHoursActivity.this, msg, Toast.LENGTH_LONG).show();
			// A new adapter is bound each time the task finishes, failures included, so the list
			// always matches the current contents of nonproductionList.
			ListAdapter adapter = new SimpleAdapter(
					EditNonProductionHoursActivity.this, nonproductionList,
	                R.layout.non_production_edit, new String[] { "BatchNo",
					"FromDate", "ToDate" }, new int[] {
	                        R.id.txt_batchno,R.id.txt_fromdate,
	                        R.id.txt_todate });
			
	            list.setAdapter(adapter);
			
			
		}
	
	}
	
	

	@Override
   public void onBackPressed() 
   {
		// Back always opens SubScreen_Activity and closes this screen, instead of returning to
		// whichever screen came before.
		Intent iSumMenu = new Intent(EditNonProductionHoursActivity.this, SubScreen_Activity.class);                        
		startActivity(iSumMenu);
   		finish();
   }
	
	
	
	
}
