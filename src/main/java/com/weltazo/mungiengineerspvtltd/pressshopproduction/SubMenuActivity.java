/*
 * Shows the production menu and turns each tile tap into a screen change, finishing this menu
 * after every tap. Most tiles open BatchList_Activity and pass the simple class name of the real
 * target screen as the "LaunchActivity" extra. The rejection and losses entry tiles also pass
 * "FrstVar" as "0". The remaining tiles start their screen directly, some with the same clear-top
 * flag and home category and some with none. The back key is routed to a YES/NO dialog, and only
 * YES closes the screen.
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

public class SubMenuActivity extends DashBoardActivity {

	private JSONObject mJsnBatchDet;
	/**
	 * Holds the "LaunchActivity" extra this menu was started with, or null when the starting
	 * intent carried none.
	 */
	private String mStrLaunchActivitiy;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this has to stay ahead of
		// setContentView or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_sub_menu);

		// Any exception while wiring tiles is printed and stops the wiring at that point, so tiles
		// later in this block keep no click listener; a layout without one of these ids gives null
		// from findViewById and fails here.
		try {
			Intent iLv = getIntent();
			mStrLaunchActivitiy = iLv.getStringExtra("LaunchActivity");

			// The extra carries a plain string such as "BatchPrepartionActivity", made by
			// getSimpleName, so renaming a target class changes the value BatchList_Activity
			// receives.
			LinearLayout lytBatchPrepartion = (LinearLayout) findViewById(R.id.lyt_BatchPrepartion);
			lytBatchPrepartion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							BatchPrepartionActivity.class.getSimpleName());
					// With FLAG_ACTIVITY_CLEAR_TOP, if a BatchList_Activity is already in the
					// task, the activities above it are closed and that instance comes forward
					// instead of a second copy stacking up.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					// Finishing after startActivity takes the menu off the back stack, so Back
					// from the opened screen does not come back here.
					finish();
				}
			});

			// This tile, like the batch start, hourly, operator, batch end and report tiles below,
			// differs only in the class name sent to BatchList_Activity.
			LinearLayout lytBatchPrepartionEnd = (LinearLayout) findViewById(R.id.lyt_BatchPrepartionEnd);
			lytBatchPrepartionEnd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							BatchPrepartionEndActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});

			LinearLayout lytBatchStart = (LinearLayout) findViewById(R.id.lyt_BatchStart);
			lytBatchStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							BatchStartActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});

			LinearLayout lytHourlyProduction =  (LinearLayout) findViewById(R.id.lyt_HourlyProduction);
			lytHourlyProduction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							BatchHourlyActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});

			LinearLayout lyt_Assignoprtator =  (LinearLayout) findViewById(R.id.lyt_Assignoprtator);
			lyt_Assignoprtator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							Assign_OperatorActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});


			LinearLayout lytBatchEnd =  (LinearLayout) findViewById(R.id.lyt_BatchEnd);
			lytBatchEnd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							BatchEndTimeActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});


			LinearLayout lytBatchReport =  (LinearLayout) findViewById(R.id.lyt_BatchReport);
			lytBatchReport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							BatchReportActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});

			// Rejection entry is the first tile that adds an extra beyond "LaunchActivity".
			LinearLayout lyt_Rejction =  (LinearLayout) findViewById(R.id.lyt_Rejction);
			lyt_Rejction.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// "0" is sent as the "FrstVar" string extra alongside the target name; the
					// losses entry tile below sends the same value.
					String lStrFrst="0";
						Intent i = new Intent(SubMenuActivity.this,
								BatchList_Activity.class);
						i.putExtra("LaunchActivity",
								RejectionEntryActivity.class.getSimpleName());
						i.putExtra("FrstVar",lStrFrst);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addCategory(Intent.CATEGORY_HOME);
						startActivity(i);
						finish();

				}
			});

			// Shift communication opens its screen directly, with no batch list step and no
			// "LaunchActivity" extra.
			LinearLayout lytShiftCommunication =  (LinearLayout) findViewById(R.id.lyt_ShiftCommunication);
			lytShiftCommunication.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(SubMenuActivity.this,
							ShiftCommunicationActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();

				}
			});


			LinearLayout lyt_losses =  (LinearLayout) findViewById(R.id.lyt_losses);
			lyt_losses.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String lStrFrst="0";
						Intent i = new Intent(SubMenuActivity.this,
								BatchList_Activity.class);
						i.putExtra("LaunchActivity",
								LossesEntryActivity.class.getSimpleName());
						i.putExtra("FrstVar",lStrFrst);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addCategory(Intent.CATEGORY_HOME);
						startActivity(i);
						finish();

				}
			});

			// Both summary tiles go through the batch list like the entry screens; neither sends
			// "FrstVar".
			LinearLayout lyt_rejection_summary =  (LinearLayout) findViewById(R.id.lyt_rejection_summary);
			lyt_rejection_summary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							Rejection_SummaryActivity.class.getSimpleName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});

			LinearLayout lyt_losses_summary =  (LinearLayout) findViewById(R.id.lyt_losses_summary);
			lyt_losses_summary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent i = new Intent(SubMenuActivity.this,
							BatchList_Activity.class);
					i.putExtra("LaunchActivity",
							Losses_SummaryActivity.class.getSimpleName());

					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();

				}
			});

			// Opened with no flags or category, so an existing MachineWiseManPowerActivity in the
			// task is not brought forward; a new one is started on top.
			LinearLayout lyt_Newmanpower	=  (LinearLayout) findViewById(R.id.lyt_Newmanpower);
			lyt_Newmanpower.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							MachineWiseManPowerActivity.class);
					startActivity(i);
					finish();
				}
			});

			LinearLayout lyt_GraphReport = (LinearLayout) findViewById(R.id.lyt_GraphReport);
			lyt_GraphReport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							GharpReport_Activity.class);
					startActivity(i);
					finish();
				}
			});

			// The machine-wise rejection and losses summaries open directly but keep the clear-top
			// flag and home category.
			LinearLayout lyt_MachnRjct_summary = (LinearLayout) findViewById(R.id.lyt_MachnRjct_summary);
			lyt_MachnRjct_summary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							MachineWise_Rejection_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});

			LinearLayout lyt_Machnlosses_summary = (LinearLayout) findViewById(R.id.lyt_Machnlosses_summary);
			lyt_Machnlosses_summary.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(SubMenuActivity.this,
							MachineWise_Losses_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addCategory(Intent.CATEGORY_HOME);
					startActivity(i);
					finish();
				}
			});


			// Non-production hours entry and the end rejection batches screen open directly with
			// no flags, like the manpower and graph tiles.
			LinearLayout lyt_stop_production_entry= (LinearLayout) findViewById(R.id.lyt_stop_production_entry);	
			lyt_stop_production_entry.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent in= new Intent(SubMenuActivity.this,NonProductionHoursActivity.class);
					startActivity(in);
					finish();        		
				}
			});

			LinearLayout lyt_End_Rejection_Batches= (LinearLayout) findViewById(R.id.lyt_End_Rejection_Batches);	
			lyt_End_Rejection_Batches.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent in= new Intent(SubMenuActivity.this,RejectionNewEntriesctivity.class);
					startActivity(in);
					finish();        		
				}
			});

		} catch (Exception e) {
			// Failures are only printed, so the menu still shows, with whatever tiles were wired
			// before the error.
			e.printStackTrace();
		}
	}

	/**
	 * Overrides the default Back action, which would finish at once, so leaving always goes
	 * through the confirmation dialog.
	 */
	@Override
	public void onBackPressed()
	{
		backButtonHandler();
	}
	public void backButtonHandler()
	{
		// The dialog is built fresh on every Back press; its message asks whether to leave the
		// application.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle("Example Industries");
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want to leave the application?");
		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.ic_launcher);
		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which)
			{
				// finish() closes only this activity; because the menu finishes before opening
				// each screen, this usually leaves the app's task.
				finish();
			}
		});

		// Setting Negative "No" Button
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which)
			{
				// Cancelling dismisses the dialog and leaves the menu open.
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
}
