/*
 * Records a loss against one production batch, or edits one already recorded, for the batch passed
 * in the JsnBatchDetails JSON extra. onCreate fills the batch header and fetches the batch's
 * latest loss time and total loss minutes. In edit mode it also loads the existing entries, and
 * picking one fills the reason, times and remarks. RemarksOnGotFocus turns the two picked times
 * into minutes and sets mIntTimeValid. The submit handler checks that flag, and the latest loss
 * time for new entries, before running LossesNewEntry, which posts the fields and routes on the
 * result through the FrstVar extra, as onBackPressed does.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LossesEntryActivity extends DashBoardActivity
{
	private CustomText txt_BatchNo, txt_ScheduleNo, txt_SchdDate, txt_PartNo,txt_PartDesc, txt_Operation,txt_calculatetime,txt_TotalTime, txt_lossesreason;
	private cCtrlAutoTextView edt_Loss_Time_Selection;
	private cCtrlAutoTextView spn_lossesreason;
	private CustomEditText txt_Remarks;
	private CustomButton btn_Time, btn_ShowAllLosses;
	private CustomButton btn_End;
	private CustomButton btn_Submit;
	private Commons common;
	/**
	 * Minutes already booked for the batch, fetched once in onCreate and only displayed; a submit
	 * here does not update it.
	 */
	private long mLngTotalLossMin = 0;
	/**
	 * Stays "0" when the FrstVar extra is absent, which selects the sub-menu route in
	 * onBackPressed and after a successful submit.
	 */
	private String mStrFstr = "0";
	private JSONObject mJsnBatchDet;
	/**
	 * Parallel lists filled in the same loop, so index i of the dropdown gives the ItemSrNo at
	 * index i; both stay null outside edit mode.
	 */
	private ArrayList<String> mArrLossSrNo, mArrLossTime;
	/**
	 * Keyed by the ItemSrNo string; a duplicate ItemSrNo replaces the earlier object, so both list
	 * positions then resolve to the last one.
	 */
	private HashMap<String,JSONObject> mDctLossDet;
	/**
	 * Sent as ItemSrNo only by the update call; it stays 0 until an entry is picked from the edit
	 * list.
	 */
	private int mIntItemSrNo = 0;
	/**
	 * Stays null when the server returns a blank value, which turns off the start-time check in
	 * the submit handler.
	 */
	private Date mDtMaxLossTime;
	private String StrEndTime, StrStartTime;
	private CustomText edt_PlanQty;
	private CustomText txt_EmpCode, txt_BatchHourCreatedOn, txt_IMEI;
	/**
	 * Set to 1 only when the last recalculation found the end not before the start. Submit
	 * requires 1 and recalculates before sending, and only RemarksOnGotFocus sets it.
	 */
	private int mIntTimeValid = 0;
	private boolean mBlIsEditMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_losses_entry);
		
		Intent i = getIntent();
		try{

			// If this parse or any later step throws, the outer catch shows the exception and none
			// of the button listeners below get attached.
			mJsnBatchDet = new JSONObject(i.getStringExtra("JsnBatchDetails"));
			common = new Commons(this);
			if(i.hasExtra("InEditMode")){mBlIsEditMode = i.getBooleanExtra("InEditMode", false);}
			
			String lStrHeader = "Losses Entry";
			if(mBlIsEditMode){lStrHeader = lStrHeader + " (Edit)";}
			setHeader(lStrHeader, true, true);
			
			
			txt_BatchNo = (CustomText)findViewById(R.id.txt_BatchNo);
			txt_ScheduleNo =(CustomText)findViewById(R.id.txt_ScheduleNo);
			txt_SchdDate = (CustomText)findViewById(R.id.txt_SchdDate);
			txt_PartNo = (CustomText)findViewById(R.id.txt_PartNo);
			txt_PartDesc = (CustomText)findViewById(R.id.txt_PartDesc);
			txt_Operation = (CustomText) findViewById(R.id.txt_Operation);
			txt_calculatetime = (CustomText) findViewById(R.id.txt_calculatetime);
			txt_TotalTime = (CustomText) findViewById(R.id.txt_TotalTime);
			txt_lossesreason = (CustomText)findViewById(R.id.txt_lossesreason);
			txt_Remarks = (CustomEditText)findViewById(R.id.txt_Remarks);
			
			LinearLayout lyt_Loss_Sel = (LinearLayout)findViewById(R.id.lyt_Loss_Entry_Selection);
			edt_Loss_Time_Selection = (cCtrlAutoTextView)findViewById(R.id.edt_loss_time_selection);
			btn_Time=(CustomButton) findViewById(R.id.btn_Time);
			btn_End=(CustomButton) findViewById(R.id.btn_End);
			btn_Submit=(CustomButton) findViewById(R.id.btn_Submit);
			btn_ShowAllLosses=(CustomButton) findViewById(R.id.btn_ShowAllLosses);
			spn_lossesreason =(cCtrlAutoTextView)findViewById(R.id.spn_lossesreason);
			spn_lossesreason.setAdapter(this,android.R.layout.simple_spinner_dropdown_item);
			
			// The header fields, the two server lookups and the edit list are filled only when the
			// batch JSON has at least one key.
			if(mJsnBatchDet != null && mJsnBatchDet.length() > 0)
			{
				txt_BatchNo.setText(mJsnBatchDet.getString("BatchNo"));
				txt_ScheduleNo.setText(mJsnBatchDet.getString("SchdBatchNo"));
				txt_SchdDate.setText(mJsnBatchDet.getString("BatchDate"));
				txt_PartNo.setText(mJsnBatchDet.getString("PartNo"));
				txt_PartDesc.setText(mJsnBatchDet.getString("PartName"));
				txt_Operation.setText(mJsnBatchDet.getString("Operation"));
				
				int lIntBatchId = mJsnBatchDet.getInt("BatchId");
				
				// String.valueOf turns the server result into text; a blank result after trimming
				// leaves mDtMaxLossTime null.
				String lStrMaxDate = String.valueOf(common.GetData("GetBatchMaxLossTime","pIntBatchId",lIntBatchId) );
				if(lStrMaxDate.trim().length() > 0)
				{
					mDtMaxLossTime = common.ConvertStringToDate(lStrMaxDate, "dd/MM/yyyy HH:mm:ss");	
				}
				
				// The sum must come back as a whole-number string, or Long.valueOf throws
				// NumberFormatException, which is shown.
				mLngTotalLossMin = Long.valueOf(String.valueOf(common.GetData("GetBatchLossMinuteSum","pIntBatchId",lIntBatchId)));
				txt_TotalTime.setText(String.valueOf(mLngTotalLossMin) + " Minutes");
				
				if(mBlIsEditMode)
				{
					lyt_Loss_Sel.setVisibility(View.VISIBLE);
					edt_Loss_Time_Selection.setVisibility(View.VISIBLE);
					// A failure here is only printed, so the edit list stays empty while the
					// buttons below are still wired.
					try
					{
						mDctLossDet = new HashMap<String,JSONObject>();
						mArrLossTime = new ArrayList<String>();
						mArrLossSrNo = new ArrayList<String>();
						
						JSONObject lJsnLossEntries = WSPSAPI.Instance().GetData("GetBatchLossesEntries","pIntBatchId", lIntBatchId);
						if("Success".equalsIgnoreCase(lJsnLossEntries.getString("Status")))
						{
							JSONArray lJsnArr = lJsnLossEntries.getJSONArray("Data");
							
							if (lJsnArr != null && lJsnArr.length() > 0)
							{
								for (int j = 0; j < lJsnArr.length(); j++)
								{
									JSONObject lJsn = lJsnArr.getJSONObject(j);
									
									mArrLossTime.add(lJsn.getString("LossTimeDesc"));
									mArrLossSrNo.add(lJsn.getString("ItemSrNo"));
									
									mDctLossDet.put(lJsn.getString("ItemSrNo"), lJsn);
								}	
							}
							
							// The adapter is attached only on a "Success" status, and it shows the
							// LossTimeDesc texts in server order.
							edt_Loss_Time_Selection.setAdapter(this,android.R.layout.simple_spinner_dropdown_item,mArrLossTime);
							
							// With exactly one entry and text already in the field, that entry is
							// loaded at once; the resource id passed as the id argument is not
							// read by the method.
							if(edt_Loss_Time_Selection.getText().length() > 0 && mArrLossTime.size() == 1)
							{
								LossTimeSelectionOnItemClick(edt_Loss_Time_Selection,0, R.id.edt_loss_time_selection);
							}
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
			btn_Time.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Both pickers get the same pattern that ConvertStringToDate later parses, and
					// the button's current text is passed as the starting value.
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm:ss", R.layout.activity_losses_entry, R.id.btn_Time, btn_Time.getText().toString());
				}
			});
			
			btn_End.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					DateTimePickerShow(3, "dd/MM/yyyy HH:mm:ss", R.layout.activity_losses_entry, R.id.btn_End, btn_End.getText().toString());
				}
			});
			
			btn_Submit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// The time checks run only once CheckMandatory accepts the form.
					if(CheckMandatory(R.layout.activity_losses_entry,R.id.svLossesEntry))
					{
						Date lDtStart = common.ConvertStringToDate(btn_Time.getText().toString(), "dd/MM/yyyy HH:mm:ss");
						// Applies only to new entries. For example, if the batch's max loss time
						// is 10:30:00 and the picked start is 10:15:00 on the same day, the alert
						// shows and nothing is sent.
						if(!mBlIsEditMode && mDtMaxLossTime != null && lDtStart != null && mDtMaxLossTime.after(lDtStart))
						{
							String lStrMsg = "Loss Start Time Should be Greater Than Or Equal To ";
							lStrMsg = lStrMsg + common.ConvertDateToString(mDtMaxLossTime, "dd/MM/yyyy HH:mm:ss");
							showAlertDialog(LossesEntryActivity.this, "Wrong Loss Start Time", lStrMsg, false);
						}
						else if(mIntTimeValid == 1)
						{
							// A time may have been picked again since the last recalculation.
							RemarksOnGotFocus(txt_Remarks, false);
							if(mIntTimeValid == 1)
							{
								new LossesNewEntry().execute();	
							}
						}
						else
						{
							// A failed recalculation inside the valid branch shows its own toast
							// from RemarksOnGotFocus and sends nothing.
							Toast.makeText(LossesEntryActivity.this, "Out-Time should be greater Than In-Time", Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(LossesEntryActivity.this, e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Only position is read, as an index into mArrLossSrNo. Outside edit mode that list is null,
	 * and the exception is caught and printed.
	 */
	public void LossTimeSelectionOnItemClick(View view, int position, long id)
	{
		try
		{
			String lStrLossSrNo = mArrLossSrNo.get(position);
			
			if(mDctLossDet != null && mDctLossDet.containsKey(lStrLossSrNo))
			{
				JSONObject lJsnLoss = mDctLossDet.get(lStrLossSrNo);
				
				spn_lossesreason.setText(lJsnLoss.getString("LossReason"));
				// Keeps the chosen entry's serial so that a later submit updates this row.
				mIntItemSrNo = lJsnLoss.getInt("ItemSrNo");
				btn_Time.setText(lJsnLoss.getString("LossFromTime"));
				btn_End.setText(lJsnLoss.getString("LossToTime"));
				
				
				RemarksOnGotFocus(txt_Remarks, false);	/* Recalculates the loss minutes for the loaded times */
				
				
				// The stored remarks are written after the recalculation, so they show in the
				// field.
				txt_Remarks.setText(lJsnLoss.getString("Remarks"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	/**
	 * Both arguments are ignored; the result comes only from the two button texts.
	 */
	public void RemarksOnGotFocus(View v, boolean hasFocus) 
	{
		try 
		{
			Date lDtStart = common.ConvertStringToDate(btn_Time.getText().toString(), "dd/MM/yyyy HH:mm:ss");
			Date lDtEnd = common.ConvertStringToDate(btn_End.getText().toString(), "dd/MM/yyyy HH:mm:ss");

			// If either date is null, neither mIntTimeValid nor the minutes text changes, so the
			// last result stands.
			if (lDtStart != null && lDtEnd != null) 
			{
				long lLngDiff = lDtEnd.getTime() - lDtStart.getTime();
				// toMinutes truncates toward zero. Start 10:00:00 and end 10:45:30 give 2,730,000
				// ms, or 45 minutes. An end 30 seconds before the start gives -30,000 ms, which
				// becomes 0 minutes and counts as valid.
				long lLngMinutes = TimeUnit.MILLISECONDS.toMinutes(lLngDiff);

				if (lLngMinutes < 0) 
				{
					Toast.makeText(LossesEntryActivity.this, "Out-Time should be greater Than In-Time", Toast.LENGTH_LONG).show();
					mIntTimeValid = 0;
				}
				else
				{
					txt_calculatetime.setText(String.valueOf(lLngMinutes) + " Minutes");
					
					mIntTimeValid = 1;
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	
	@Override
	public void onBackPressed() 
	{

		// A "FrstVar" of "0", or no extra at all, opens SubScreen_Activity. Any other value just
		// closes this screen.
		if(getIntent().hasExtra("FrstVar"))
		{
			mStrFstr =getIntent().getStringExtra("FrstVar");
		}
		if(mStrFstr.equals("0"))
		{
			Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
			startActivity(iSumMenu);
			finish();	
		}
		else 
		{
			finish();
		}
	
	}

//------------------------------------------------------------------------------
	private class LossesNewEntry extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Written by doInBackground and read by onPostExecute. If an exception comes before Status
		 * is read, status stays null and only msg is toasted.
		 */
		String status,msg;
		int lIntBatchId = 0;
		/**
		 * Filled in onPreExecute on the UI thread, so doInBackground reads these copies and not
		 * the views.
		 */
		String lStrStatus = "",lStrFromTime ="",lStrResonCode ="",lStrToTime ="",lStrRemarks ="";
		double lStrRejQty = 0.0;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			//Showing Dialog While sending Data.
			showProgressDialog(LossesEntryActivity.this, "Sending Data To Server....", ProgressDialog.STYLE_SPINNER,false);
			try
			{
				// BatchId is read as text and parsed. If that fails, lIntBatchId stays 0 and the
				// request is still sent.
				lIntBatchId =Integer.valueOf(mJsnBatchDet.getString("BatchId"));
				lStrResonCode = spn_lossesreason.getText().toString();
				lStrFromTime = btn_Time.getText().toString();
				lStrToTime = btn_End.getText().toString();
				lStrRemarks = txt_Remarks.getText().toString();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{	
				// The server call takes a one-element JSON array holding the single entry as a
				// string.
				JSONArray      jsonArray       =  new JSONArray();            
				JSONObject     jsonInsert      =  new JSONObject();
				jsonInsert.put("BatchId",lIntBatchId);
				jsonInsert.put("LossCode", lStrResonCode);
				jsonInsert.put("FromTime",lStrFromTime);
				jsonInsert.put("ToTime",lStrToTime);
				jsonInsert.put("Remarks", lStrRemarks);
				jsonInsert.put("UserCode", LoginInfo.gStrUserCode);
				jsonInsert.put("DeviceId", LoginInfo.gStrDeviceID);
				jsonInsert.put("CreatedOn",common.GetDeviceDateTimeString());
				
				String lStrMethod = "LossesNewEntry";
				// An edit calls a different method name and adds the serial of the entry being
				// changed.
				if(mBlIsEditMode)
				{
					lStrMethod = "LossesUpdateEntry";
					jsonInsert.put("ItemSrNo", mIntItemSrNo);
				}
				
				jsonArray.put(jsonInsert);

				JSONObject jsonOutput = WSPSAPI.Instance().InsertData(lStrMethod, jsonArray.toString());
				status = jsonOutput.getString("Status");
				// Both branches take ErrorMessage, so the first toast shows the server's message
				// on success too.
				if(status.equalsIgnoreCase("Success"))
				{
					msg = jsonOutput.getString("ErrorMessage");
				}
				else
				{
					msg = jsonOutput.getString("ErrorMessage");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				msg = e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) 
		{
			closeProgressDialog();//Hiding Dialog after Sending Data.
			
			Toast.makeText(LossesEntryActivity.this,msg, Toast.LENGTH_LONG).show();
			
			if(status != null && !status.equals(""))
			{
				// The route after success comes from "FrstVar". With any value
				// other than "0" or "1", the screen stays open. The "0" route opens the sub menu
				// without finishing this screen.
				if(getIntent().hasExtra("FrstVar"))
				{
					mStrFstr =getIntent().getStringExtra("FrstVar");
				}

				if(status.equalsIgnoreCase("Success"))
				{
				    if(mStrFstr.equals("0"))
					{
				    	//FrstVar=0: go to the sub menu.
						Intent iSubMenu = new Intent(LossesEntryActivity.this, SubScreen_Activity.class);
						 startActivity(iSubMenu);
					}
					 else if(mStrFstr.equals("1"))
				     {   
						//FrstVar=1: return to the previous Activity.
						finish();
					}  
				}
				else
				{
					// On a failed status msg is toasted a second time, after the toast above.
					Toast.makeText(LossesEntryActivity.this,msg, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	
}
