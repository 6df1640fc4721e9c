/*
 * Lets an operator record a rejection against a production batch, or correct an earlier one, and
 * post it to the web service. onCreate parses the batch JSON passed in the intent, fills the
 * header texts, loads the input and output rejection totals and, in edit mode, loads the batch's
 * existing entries so that picking an entry time fills the form through
 * RejTimeSelectionOnItemClick. RejectionQtyLostFocus derives the stroke count from the rejected
 * quantity. Submit runs RejectionNewEntry, which reads the form on the UI thread, sends it in the
 * background and then navigates. mBlIsEditMode, mIntItemSrNo and mDecOldRejQty are shared between
 * the entry selection and the submit task.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomEditText;
import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RejectionEntryActivity extends DashBoardActivity {
	
	private CustomText txt_BatchNo,txt_ScheduleNo,txt_SchdDate,txt_PartNo,txt_PartDesc,txt_Operation,txt_rejection,txt_TotalInputRej,txt_TotalOutputRej,txt_BatchHourCreatedOn,txt_EmpCode,txt_IMEI;
	private CustomEditText edt_Remarks,edt_Strokes,edt_RejectionQty;
	private CustomButton btn_Time,btn_Submit;
	private cCtrlAutoTextView spn_rjctreson;
	public ArrayList<HashMap<String, String>> arrtL_creatbatch_details;
	
	private CustomButton Btn_inout;
	private String StrStartime,StrEndtime;
	private JSONObject mJsnBatchDet;
	private Commons common;
	/**
	 * Defaults to "0" and is overwritten by the "Variable" intent extra when present; "0" sends
	 * the user to SubScreen_Activity, "1" just finishes after a successful submit.
	 */
	private String mStrFstr="0";
	/**
	 * The toggle flips between these two labels, and the submit task sends only the first letter,
	 * so "I" selects the input item code and "O" the output one.
	 */
	private final String INPUT_REJECTION = "Input Rejection";
    private final String OUTPUT_REJECTION = "Output Rejection";
    private boolean mBlIsEditMode;
    private cCtrlAutoTextView edt_Rej_Time_Selection;
    private ArrayList<String> mArrRejTime,mArrRejSrNo;
    /**
     * Maps each ItemSrNo to its full entry JSON; mArrRejTime and mArrRejSrNo are parallel lists in
     * server order, so one dropdown position indexes both.
     */
    private HashMap<String, JSONObject> mDctRejDet;
    /**
     * ItemSrNo and stored quantity of the entry being edited; both stay 0 until an entry is
     * selected.
     */
    private int mIntItemSrNo=0;
    private double mDecOldRejQty=0;
    private CustomButton btn_ShowAllRejection;
    private CustomText edt_PlanQty;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejection_entry);
        
        Intent i=getIntent();
        try {
			// If the extra is malformed this throws, the catch at the end of onCreate swallows it
			// and every later view lookup and listener setup is skipped.
			mJsnBatchDet=new JSONObject(i.getStringExtra("JsnBatchDetails"));
			
			if(i.hasExtra("InEditMode")){
				mBlIsEditMode=i.getBooleanExtra("InEditMode", false);
			}
			
			String lStrHeader = "Rejection Entry";
			if(mBlIsEditMode) lStrHeader += " (Edit)";
			
			String lStrProdDateTime = "";
			if(i.getStringExtra("ProdDateTime") != null){
				lStrProdDateTime = i.getStringExtra("ProdDateTime");
			}
			
			setHeader(lStrHeader, true, true);
        	common = new Commons(this);
        	txt_BatchNo=(CustomText)findViewById(R.id.txt_BatchNo);
        	txt_ScheduleNo=(CustomText)findViewById(R.id.txt_ScheduleNo);
        	txt_SchdDate=(CustomText)findViewById(R.id.txt_SchdDate);
        	txt_PartNo=(CustomText)findViewById(R.id.txt_PartNo);
        	txt_PartDesc=(CustomText)findViewById(R.id.txt_PartDesc);
        	txt_Operation=(CustomText)findViewById(R.id.txt_Operation);
        	txt_rejection=(CustomText)findViewById(R.id.txt_rejection);
        	edt_Remarks=(CustomEditText)findViewById(R.id.edt_Remarks);
        	edt_Strokes=(CustomEditText)findViewById(R.id.edt_Strokes);
        	edt_RejectionQty=(CustomEditText)findViewById(R.id.edt_RejectionQty);
        	txt_TotalInputRej = (CustomText)findViewById(R.id.txt_TotalInputRej);
        	txt_TotalOutputRej = (CustomText)findViewById(R.id.txt_TotalOutputRej);
        	btn_Time=(CustomButton)findViewById(R.id.btn_Time);
        	
        	LinearLayout lyt_Rej_Sel = (LinearLayout)findViewById(R.id.lyt_Rej_Entry_Selection);
        	edt_Rej_Time_Selection = (cCtrlAutoTextView)findViewById(R.id.edt_rej_time_selection);
        	
        	if(!lStrProdDateTime.equalsIgnoreCase("")){
        		btn_Time.setText(lStrProdDateTime);
        	}
        	
        	
        	Btn_inout = (CustomButton)findViewById(R.id.btn_inout);
        	// New entries start as output rejections.
        	Btn_inout.setText(OUTPUT_REJECTION);
        	
        	Btn_inout.setOnClickListener(new View.OnClickListener() {
    			
                @Override
                public void onClick(View v) {
                	if(Btn_inout.getText().toString().equalsIgnoreCase(INPUT_REJECTION))
					{
                		Btn_inout.setText(OUTPUT_REJECTION);
             			
					}
					else
					{
						Btn_inout.setText(INPUT_REJECTION);
               			}
                	}
                });
			btn_Time.setOnClickListener(new View.OnClickListener() {
    			
                @Override
                public void onClick(View v) {
                	// The button's current text is passed along with the format, and R.id.btn_Time
                	// names the view the picker works with; onPreExecute later reads this text as
                	// EntryTime.
                	DateTimePickerShow(3,"dd/MM/yyyy HH:mm",R.layout.activity_rejection_entry,R.id.btn_Time, btn_Time.getText().toString());
                }
            });
			btn_Submit=(CustomButton)findViewById(R.id.btn_Submit);
			btn_Submit.setOnClickListener(new View.OnClickListener() {
    			
                @Override
                public void onClick(View v) {
                	// Only when the mandatory check over the scroll view passes is a task started;
                	// each passing click starts another one.
                	if(CheckMandatory(R.layout.activity_rejection_entry,R.id.svrejectionentry)){
                		new RejectionNewEntry().execute();
                	}
                }
            });
			spn_rjctreson = (cCtrlAutoTextView)findViewById(R.id.spn_rjctreson);
			spn_rjctreson.setAdapter(this,android.R.layout.simple_spinner_dropdown_item);
			
			if(mJsnBatchDet != null && mJsnBatchDet.length() > 0)
        	{
        		txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
				txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
				txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
				txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
				txt_Operation.setText(mJsnBatchDet.getString("Operation"));
				
				int lIntBatchId = mJsnBatchDet.getInt("BatchId");
				
				// The result is stringified and parsed as an array, and only its first row
				// supplies the two totals; an empty array leaves them as laid out.
				JSONArray lJsnArr = new JSONArray(String.valueOf(common.GetData("GetBatchRejectionsQtySum", "pIntBatchId" , lIntBatchId)));
				if(lJsnArr != null && lJsnArr.length() > 0){
					JSONObject lJsn = lJsnArr.getJSONObject(0);
					txt_TotalInputRej.setText(lJsn.getString("InputRejQty"));
					txt_TotalOutputRej.setText(lJsn.getString("OutputRejQty"));
				}
				
				if(mBlIsEditMode){
					lyt_Rej_Sel.setVisibility(View.VISIBLE);
					edt_Rej_Time_Selection.setVisibility(View.VISIBLE);
					
					mDctRejDet = new HashMap<String, JSONObject>();
					mArrRejTime = new ArrayList<String>();
					mArrRejSrNo = new ArrayList<String>();
					
					// Runs synchronously inside onCreate, unlike the submit call, and the lists
					// are only filled when Status is "Success".
					JSONObject lJsnRejEntries = WSPSAPI.Instance().GetData("GetBatchRejectionEntries", "pIntBatchId" , lIntBatchId);
					if("Success".equalsIgnoreCase(lJsnRejEntries.getString("Status"))){
						
						lJsnArr = lJsnRejEntries.getJSONArray("Data");
						
						if(lJsnArr != null && lJsnArr.length() > 0){
							for(int j = 0; j < lJsnArr.length(); j++){
								
								JSONObject lJsn = lJsnArr.getJSONObject(j);
								mArrRejTime.add(lJsn.getString("EntryTimeRej"));
								mArrRejSrNo.add(lJsn.getString("ItemSrNo"));
								mDctRejDet.put(lJsn.getString("ItemSrNo"), lJsn);
							}
						}
						
						edt_Rej_Time_Selection.setAdapter(this, android.R.layout.simple_spinner_dropdown_item, mArrRejTime);
						
						// With exactly one stored entry and text already in the field, that entry
						// is loaded at once as if position 0 had been picked.
						if(edt_Rej_Time_Selection.getText().length() > 0 && mArrRejTime.size() ==1){
   						 RejTimeSelectionOnItemClick(edt_Rej_Time_Selection, 0, R.id.edt_rej_time_selection);
   					 }
						// the rejection type of an existing entry cannot be changed
						Btn_inout.setEnabled(false);
					}
					
				}
        	}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Recomputes strokes only when the quantity text changed from mStrOldValue, is not empty and
     * SchdQty is above zero; hasFocus is not checked. Example: SchdQty 100, NoOfStrokes 400,
     * rejected 5 gives 400/100*5 = 20.0, shown as "20.0". Non-numeric text throws and is only
     * printed.
     */
    public void RejectionQtyLostFocus(View v,boolean hasFocus)
    {
    	try {
    		double lDecSchdQty = mJsnBatchDet.getDouble("SchdQty");
    		double lDecNoOfOpr = mJsnBatchDet.getDouble("NoOfStrokes");
        	
    		if(!edt_RejectionQty.mStrOldValue.equalsIgnoreCase(edt_RejectionQty.getText().toString())){
    			if(edt_RejectionQty.getText().toString().length()>0)
            	{
        			if(lDecSchdQty > 0){
        				// strokes are proportional to the rejected quantity
        				double lDecNoOfOperations = lDecNoOfOpr/lDecSchdQty;
        				double lDecRejQty = Double.valueOf(edt_RejectionQty.getText().toString());
        				double lDecNoOfStrokes = lDecNoOfOperations*lDecRejQty;
        				edt_Strokes.setText(String.valueOf(lDecNoOfStrokes));
        			}
            	}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    		
    }
    
    /**
     * position indexes mArrRejSrNo, whose ItemSrNo looks up the stored entry; an unknown key
     * leaves the form unchanged.
     */
    public void RejTimeSelectionOnItemClick(View view, int position, long id) {
		
		try{
			String lStrItemSrNo = mArrRejSrNo.get(position);
			
			if(mDctRejDet != null && mDctRejDet.containsKey(lStrItemSrNo)){
					JSONObject lJsnRej = mDctRejDet.get(lStrItemSrNo);
					
					spn_rjctreson.setText(lJsnRej.getString("RejectionReason"));
					mIntItemSrNo = lJsnRej.getInt("ItemSrNo");
					btn_Time.setText(lJsnRej.getString("EntryTime"));
					// Any value other than "Input Rejection" is shown as an output rejection.
					if(lJsnRej.getString("InputOutput").equalsIgnoreCase("Input Rejection")){
						Btn_inout.setText(INPUT_REJECTION);
					}else{
						Btn_inout.setText(OUTPUT_REJECTION);
					}
					edt_RejectionQty.setText(lJsnRej.getString("RejQty"));
					
					// Kept so that an edit submits only the difference from this stored quantity.
					mDecOldRejQty = lJsnRej.getDouble("RejQty");
					
					edt_Remarks.setText(lJsnRej.getString("Remarks"));
					
					double lDecNoOfStrokes = lJsnRej.getDouble("NoOfStrokes");
					edt_Strokes.setText(lDecNoOfStrokes+"");
				}
		}catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onBackPressed() {
    	
    	// The "Variable" extra decides whether back returns to SubScreen_Activity ("0", or when
    	// absent) or just closes this screen.
    	if (getIntent().hasExtra("Variable")) {
    		mStrFstr = getIntent().getStringExtra("Variable");
    	}
    	
    	if (mStrFstr.equals("0")) {
    		Intent iSumMenu=new Intent(this,SubScreen_Activity.class);
    		startActivity(iSumMenu);
    		finish();
    	}else {
    		finish();
    	}
    }
    
    /**
     * Posts one rejection row; onPreExecute copies the form into the fields below on the UI
     * thread, doInBackground builds and sends the JSON, and onPostExecute reports and navigates.
     */
    private class RejectionNewEntry extends AsyncTask<Void, Void, Void>{
    	
    	String status,msg;
    	
    	int lIntBatchId = 0;
    	String lStrStatus = "",lStrEntryDate = "",lStrResonCode = "",lStrInputOutput = "",lStrItemCode = "", lStrTransportIssue = "",lStrRemarks = "";
    	double lDecRejQty = 0,lDecNoOfStrokes = 0, lDecOldNoOfStrokes = 0;
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		showProgressDialog(RejectionEntryActivity.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER, false);
    		try {
				
				lIntBatchId = Integer.valueOf(mJsnBatchDet.getString("BatchId"));
				lStrEntryDate = btn_Time.getText().toString();
				lStrResonCode = spn_rjctreson.getText().toString();
				// Takes the first character of the label, "I" or "O".
				lStrInputOutput = Btn_inout.getText().toString().substring(0, 1);
				if(edt_Strokes.getText().toString().trim().length() > 0){
					lDecNoOfStrokes = Double.valueOf(edt_Strokes.getText().toString());
    			}
				
				if (lStrInputOutput.equalsIgnoreCase("I")) {
					lStrItemCode = mJsnBatchDet.getString("InputItemCode");
				}else {
					lStrItemCode = mJsnBatchDet.getString("OPItemCode");
				}
				
				// An empty or non-numeric quantity throws here, so the quantity stays 0 and
				// remarks are not read, yet the task still goes on to send.
				lDecRejQty = Double.valueOf(edt_RejectionQty.getText().toString());
				
				// in edit mode only the change against the stored quantity is sent
				if(mBlIsEditMode){
					// Example: stored 10, entered 7 sends -3; entered 12 sends 2.
					lDecRejQty = lDecRejQty-mDecOldRejQty;
				}
				
				lDecOldNoOfStrokes = mJsnBatchDet.getDouble("NoOfStrokes");
				lStrRemarks = edt_Remarks.getText().toString();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	
    	@Override
    	protected Void doInBackground(Void... params) {
    		try {
    				
    				// The service receives a one-element JSON array.
    				JSONArray jsonArray = new JSONArray();
    				JSONObject jsonInsert = new JSONObject();
    				
    				jsonInsert.put("BatchId", lIntBatchId);
    				jsonInsert.put("SchdBatchId", mJsnBatchDet.getInt("SchdBatchId"));
    				jsonInsert.put("EntryTime", lStrEntryDate);
    				jsonInsert.put("ReasonCode", lStrResonCode);
    				jsonInsert.put("InputOutput", lStrInputOutput);
    				jsonInsert.put("ItemCode", lStrItemCode);
    				jsonInsert.put("RejQty", lDecRejQty);
    				jsonInsert.put("NoOfStrokes", lDecNoOfStrokes);
    				jsonInsert.put("Remarks", lStrRemarks);
    				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
    				jsonInsert.put("DeviceId", LoginInfo.gStrDeviceID);
    				jsonInsert.put("CreatedOn", common.GetDeviceDateTimeString());
    				
    				String lStrMethod = "RejectionNewEntry";
    				// Editing switches the service method and adds the selected ItemSrNo, which is
    				// 0 when no entry was picked.
    				if(mBlIsEditMode) {
    					lStrMethod = "RejectionUpdateEntry";
    					jsonInsert.put("ItemSrNo", mIntItemSrNo);
    				}
    				
    				jsonArray.put(jsonInsert);
					JSONObject jsonOutput = WSPSAPI.Instance().InsertData(lStrMethod, jsonArray.toString());
					// On any exception status and msg stay null, which onPostExecute treats as no
					// result.
					status = jsonOutput.getString("Status");
					if(status.equalsIgnoreCase("Success")){
						msg = jsonOutput.getString("ErrorMessage");
						
					}else{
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
    		
    		Toast.makeText(RejectionEntryActivity.this, msg, Toast.LENGTH_LONG).show();
    		// A null or empty status skips all navigation; a non-success status shows the same
    		// message a second time.
    		if (status != null && !status.equals("")) {
        		
    			if (getIntent().hasExtra("Variable")) {
    	    		mStrFstr = getIntent().getStringExtra("Variable");
    	    	}
    	    	
    			if(status.equalsIgnoreCase("Success"))
    			{
    				// "0" opens SubScreen_Activity without finishing this screen, "1" finishes it,
    				// and any other value leaves the user here.
    				if (mStrFstr.equals("0")){
    		    		Intent iSubMenu=new Intent(RejectionEntryActivity.this,SubScreen_Activity.class);
    		    		startActivity(iSubMenu);
    		    	}else if(mStrFstr.equals("1"))
    		    	{
    		    		finish();
    		    	}
    			}
    			else
    			{
    				Toast.makeText(RejectionEntryActivity.this, msg, Toast.LENGTH_LONG).show();
    			}
    		}
    	}
    }
}
