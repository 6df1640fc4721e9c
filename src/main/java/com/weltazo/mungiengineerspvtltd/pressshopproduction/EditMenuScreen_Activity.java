/*
 * Shows the edit menu, where each tile opens one production screen for correction and then closes
 * this menu with finish(). Most tiles go through BatchList_Activity and tell it which screen to
 * open next by putting that screen's simple class name in the LaunchActivity extra; most of those
 * also set InEditMode to true. The remaining tiles open their screen directly, and among them only
 * the shift communication tile sets InEditMode. All listeners are wired once in onCreate, and the
 * back key is sent to a YES/NO dialog instead of leaving at once.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.custom.baselibrary.DashBoardActivity;

import org.json.JSONObject;

public class EditMenuScreen_Activity extends DashBoardActivity {
	 
	  private JSONObject mJsnBatchDet;
	  /**
	   * Holds the LaunchActivity extra of the intent that opened this menu, or null when the
	   * caller sent none. The tiles below pass their own target names, not this value.
	   */
	  private String mStrLaunchActivitiy;
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature has to run before setContentView, because Android throws if a
	        // window feature is requested after the content is set.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_edit_menu_screen_);
	       
	           
	        // One try covers every lookup and listener. If any step throws, for example because
	        // findViewById returns null for an id missing from the layout, the tiles after it get
	        // no listener while the tiles before it keep theirs. The error is only printed.
	        try {
	        	
	        	 Intent iLv = getIntent();
	        	 // Null when the starting intent carries no LaunchActivity extra.
	        	 mStrLaunchActivitiy=iLv.getStringExtra("LaunchActivity");
	            	            
	        	 LinearLayout lytBatchPrepartion = (LinearLayout) findViewById(R.id.lyt_BatchPrepartion);
	 	        lytBatchPrepartion.setOnClickListener(new View.OnClickListener() 
	 	        {
	 	            @Override
	 	            public void onClick(View v) 
	 	            {
	 					Intent i = new Intent(
	 							EditMenuScreen_Activity.this,
	 							BatchList_Activity.class);
	 					// The target is passed as a plain string from getSimpleName(), so
	 					// BatchList_Activity has to compare against that same text. Renaming a
	 					// target class changes the value it receives.
	 					i.putExtra("LaunchActivity", BatchPrepartionActivity.class.getSimpleName());
	 					// Sent as a boolean true. A receiver that reads it with getBooleanExtra
	 					// gets its own default from the tiles that leave it out, such as the two
	 					// summary tiles below.
	 					i.putExtra("InEditMode", true);
	 					// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
	 					// BatchList_Activity in the task, so repeated trips through this menu do
	 					// not keep growing the stack.
	 					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 					i.addCategory(Intent.CATEGORY_HOME);
	 					startActivity(i);
	 					// finish() takes this menu off the back stack, so backing out of the
	 					// chosen screen does not land here again.
	 					finish();
	 	            }
	 	        });
	            
	            
	       	 LinearLayout lytBatchPrepartionEnd = (LinearLayout) findViewById(R.id.lyt_BatchPrepartionEnd);
		 	lytBatchPrepartionEnd.setOnClickListener(new View.OnClickListener() 
		 	        {
		 	            @Override
		 	            public void onClick(View v) 
		 	            {
		 					Intent i = new Intent(
		 							EditMenuScreen_Activity.this,
		 							BatchList_Activity.class);
		 					i.putExtra("LaunchActivity", BatchPrepartionEndActivity.class.getSimpleName());
		 					i.putExtra("InEditMode", true);
		 					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 					i.addCategory(Intent.CATEGORY_HOME);
		 					startActivity(i);
		 					finish();
		 	            }
		 	        });
		 	
		 	
		       
		       LinearLayout lytBatchStart = (LinearLayout) findViewById(R.id.lyt_BatchStart);
		            lytBatchStart.setOnClickListener(new View.OnClickListener() 
		            {
		                @Override
		                public void onClick(View v) 
		                {
		    				Intent i = new Intent(
		    						EditMenuScreen_Activity.this,
		    						BatchList_Activity.class);
		    				i.putExtra("LaunchActivity", BatchStartActivity.class.getSimpleName());
		    				i.putExtra("InEditMode", true);
		    				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				i.addCategory(Intent.CATEGORY_HOME);
		    				startActivity(i);
		    				finish();
		                }
		            });
		          
		       //Hourly Pro
		       LinearLayout lytHourlyProduction = (LinearLayout) findViewById(R.id.lyt_HourlyProduction);
		       lytHourlyProduction.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,
						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", BatchHourlyActivity.class.getSimpleName());
		   				i.putExtra("InEditMode", true);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		    //Assign_Operator
		       LinearLayout lyt_Assignoprtator = (LinearLayout) findViewById(R.id.lyt_Assignoprtator);
		       lyt_Assignoprtator.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,
						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", Assign_OperatorActivity.class.getSimpleName());
		   				i.putExtra("InEditMode", true);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		       

		 
		       LinearLayout lytBatchEnd = (LinearLayout) findViewById(R.id.lyt_BatchEnd);
		       lytBatchEnd.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
		   						EditMenuScreen_Activity.this,
		   						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", BatchEndTimeActivity.class.getSimpleName());
		   				i.putExtra("InEditMode", true);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		   				
		           }
		       });
		    
		       LinearLayout lytBatchReport = (LinearLayout) findViewById(R.id.lyt_BatchReport);
		       lytBatchReport.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,
						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", BatchReportActivity.class.getSimpleName());
		   				i.putExtra("InEditMode", true);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		       LinearLayout lyt_Rejction = (LinearLayout) findViewById(R.id.lyt_Rejction);
		       lyt_Rejction.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		        	  
		        	  // lStrFrst is the fixed text "0" sent as FrstVar. Only the rejection and
		        	  // losses tiles send this extra.
		        	  String lStrFrst="0";
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,
						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", RejectionEntryActivity.class.getSimpleName());
		   				 i.putExtra("InEditMode", true);
		   				i.putExtra("FrstVar", lStrFrst);		   				
		   				 
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		       LinearLayout lyt_EditNonProduction = (LinearLayout) findViewById(R.id.lyt_EditNonProduction);
		       lyt_EditNonProduction.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				// This tile skips the batch list and opens the non-production edit screen
		   				// directly, with no LaunchActivity or InEditMode extra.
		   				Intent i = new Intent(
		   						EditMenuScreen_Activity.this,
						EditNonProductionHoursActivity.class);	   				
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		     //ShiftCommunication
	            LinearLayout lytShiftCommunication = (LinearLayout) findViewById(R.id.lyt_ShiftCommunication);
	            lytShiftCommunication.setOnClickListener(new View.OnClickListener() 
	            {
	                @Override
	                public void onClick(View v) 
	                {
	        			// Shift communication also opens directly, but unlike the other direct
	        			// tiles it sends InEditMode true.
	        			Intent i = new Intent(EditMenuScreen_Activity.this, ShiftCommunicationActivity.class);
	        			i.putExtra("InEditMode", true); 
	        			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        			i.addCategory(Intent.CATEGORY_HOME);
	        			startActivity(i);
	        			finish();
	                }
	            });
		   
	            LinearLayout lyt_losses = (LinearLayout) findViewById(R.id.lyt_losses);
		       lyt_losses.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		        	  
		        	  String lStrFrst="0";
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,
						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", LossesEntryActivity.class.getSimpleName());
		   				i.putExtra("InEditMode",true);
		   				i.putExtra("FrstVar", lStrFrst);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		       LinearLayout lyt_rejection_summary = (LinearLayout) findViewById(R.id.lyt_rejection_summary);
		       lyt_rejection_summary.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,					
						BatchList_Activity.class);
		   				// The two summary tiles go through the batch list without InEditMode, so
		   				// LaunchActivity alone tells it which summary to open.
		   				i.putExtra("LaunchActivity", Rejection_SummaryActivity.class.getSimpleName());
		   			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		       LinearLayout lyt_losses_summary = (LinearLayout) findViewById(R.id.lyt_losses_summary);
		       lyt_losses_summary.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,				
						BatchList_Activity.class);
		   				i.putExtra("LaunchActivity", Losses_SummaryActivity.class.getSimpleName());
		   		  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		         LinearLayout lyt_Newmanpower = (LinearLayout) findViewById(R.id.lyt_Newmanpower);
		       lyt_Newmanpower.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				// The manpower tile sets no flags and no category, so
		   				// AsignEditMainActivity is started as a plain new activity on the task.
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,				
						AsignEditMainActivity.class);
		   				
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		     //machinewise rejecyionsummary
		       LinearLayout lyt_MachnRjct_summary = (LinearLayout) findViewById(R.id.lyt_MachnRjct_summary);
		       lyt_MachnRjct_summary.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				// The machine-wise summaries open directly and get no extras from this
		   				// menu.
		   				Intent i = new Intent(
						EditMenuScreen_Activity.this,				
						MachineWise_Rejection_Activity.class);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		       
		     //machinewise losses summary
		       LinearLayout lyt_Machnlosses_summary = (LinearLayout) findViewById(R.id.lyt_Machnlosses_summary);
		       lyt_Machnlosses_summary.setOnClickListener(new View.OnClickListener() 
		       {
		           @Override
		           public void onClick(View v) 
		           {
		   				Intent i = new Intent(
		   						EditMenuScreen_Activity.this,				
						MachineWise_Losses_Activity.class);
		   				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   				i.addCategory(Intent.CATEGORY_HOME);
		   				startActivity(i);
		   				finish();
		           }
		       });
		      
		}
	        catch (Exception e) 
	        {
	    		e.printStackTrace();
	    	}
	       
	    }
	    
	
	    @Override
	    public void onBackPressed() 
		 {		    	
			 // Back never closes the screen by itself. It only shows the dialog built in
			 // backButtonHandler.
			 backButtonHandler();	          
		 }
	    
	    /*****************Handles the back button click event************************/
	    public void backButtonHandler() 
	    {
	    	// A new dialog is built and shown on every back press.
	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	    	alertDialog.setTitle("Northwind Fabrication");
	    	alertDialog.setMessage("Are you sure you want to leave the application?");
	    	alertDialog.setIcon(R.drawable.ic_launcher);
	    	alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
	    	{
	           @Override
	           public void onClick(DialogInterface dialog, int which) 
	           {
	    	        // YES calls finish() on this activity only. Other activities still in the task
	    	        // are not closed here.
	    	        finish();
	    	   }
	    	});
	    	alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
	    	{
	            @Override
	            public void onClick(DialogInterface dialog, int which)
	            {
	            	// NO just cancels the dialog and leaves the menu as it was.
	            	dialog.cancel();
	            }
	    	});
	    	alertDialog.show();
	    }
	 
	    
}
