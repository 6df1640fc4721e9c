/*
 * Shows production batches fetched from the server, grouped by machine in an expandable list, and
 * forwards the batch the user taps to the screen that launched this one. The "LaunchActivity"
 * extra, together with the optional edit-mode flag, picks three things in parallel chains: the
 * screen header in onCreate, the server method and filters in GetBatchesList, and the target
 * activity in the child-click listener. onCreate wires the list and starts the fetch.
 * onPostExecute builds the header list and maps that the click listener later reads, so taps only
 * resolve after a fetch has filled them.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the shared dashboard base, whose setHeader supplies the title bar here. Each navigation
 * out of this screen that the code starts also finishes it, so the list does not stay behind on
 * the back stack.
 */
public class BatchList_Activity extends DashBoardActivity {
    // Flag For Edit Mode...
    private boolean mBlIsEditMode = false;
    // JSONArray To Store Batches List Which Are Being Shown On Screen...
    private JSONArray mJsnArrBatches;
    // Array List To Store Heaader List....
    private ArrayList<String> mLstHeaderList;
    // Hash Map Which Store Batch List Child Item List Hash Map K,V--> Header,ChildUnderHeader...
    private HashMap<String, List<String>> mDctChildList;
    // Hash Map Which Store Batch Status List Hash Map K,V--> Header,Child[Status]...
    private HashMap<String, List<String>> mDctBatchStatuses;
    // Hash Map Which Holds Batch Details Hash Map  K,V --> Batch No,Batch Details Json Object...
    private HashMap<String, JSONObject> mDctBatchDetails;
    // View Object For Expanadable List View Group...
    View convertView;
    // Instance Of Expandable List..
    private ExpandableListView mLvBatches;
    // Progress Dialog To Show Processing...
    private ProgressDialog pDialog;
    // String Varible Stores Acitvity From Which This Activity Is being Launched...
    private String mStrLaunchActivitiy;

    /**
     * Reads the launch extras first, because the header text, the server query and the click
     * routing all depend on them. The fetch is started last, after every listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title bar has to come before setContentView, because Android rejects a
        // window feature requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_batch_list_);

        // Get Launch Activity Name...
        Intent iLv = getIntent();
        // The extra must be present, since each branch below calls equalsIgnoreCase on it
        // directly. Its value is compared with simple class names such as "BatchStartActivity".
        mStrLaunchActivitiy = iLv.getStringExtra("LaunchActivity");

        // Edit mode stays false when the extra is absent. In edit mode the list shows batches one
        // stage further along; for example, BatchStartActivity lists running batches instead of
        // batches to start.
        if (iLv.hasExtra("InEditMode")) {
            mBlIsEditMode = iLv.getBooleanExtra("InEditMode", false);
        }


        // Fallback header, kept when the launch name matches none of the branches below.
        String lStrSubMenuHeader = "Sub Menu";

        // Set Sub Menu Name According To Launch Activity...
        if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionActivity.class.getSimpleName())) {
            // Header labels mirror the filters chosen in doInBackground for the same launch screen
            // and mode. A change to one chain should be matched in the query and click chains as
            // well.
            if (!mBlIsEditMode) {
                lStrSubMenuHeader = "Planned Batches";
            } else {
                lStrSubMenuHeader = "Batches Under Preparation";
            }
        } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionEndActivity.class.getSimpleName())) {
            if (!mBlIsEditMode) {
                lStrSubMenuHeader = "Batches Under Preparation";
            } else {
                lStrSubMenuHeader = "Batches To Start";
            }
        } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchStartActivity.class.getSimpleName())) {
            if (!mBlIsEditMode) {
                lStrSubMenuHeader = "Batches To Start";
            } else {
                lStrSubMenuHeader = "Running Batches";
            }
        } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchHourlyActivity.class.getSimpleName())) {
            // The hourly, operator, report, shift, rejection, loss and summary screens ignore edit
            // mode for the header and always show running batches.
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchEndTimeActivity.class.getSimpleName())) {
            if (!mBlIsEditMode) {
                lStrSubMenuHeader = "Running Batches";
            } else {
                lStrSubMenuHeader = "Completed / Cancelled Batches";
            }
        }else if (mStrLaunchActivitiy.equalsIgnoreCase(Assign_OperatorActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchReportActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(ShiftCommunicationActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(RejectionEntryActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(LossesEntryActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(Losses_SummaryActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        else if (mStrLaunchActivitiy.equalsIgnoreCase(Rejection_SummaryActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }


        // Set Header Of Screen...
        setHeader(lStrSubMenuHeader, true, true);


        // Listeners are attached before any adapter exists; the adapter is only set once the
        // background fetch completes.
        mLvBatches = (ExpandableListView) findViewById(R.id.lvBatches);
        // Returning false leaves expanding and collapsing a group to the list's default handling.
        mLvBatches.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });


        mLvBatches.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                LayoutInflater infalInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.expandablelistviewgroup, null);
                ImageView img = (ImageView) convertView.findViewById(R.id.imgvw);
                img.setImageResource(R.drawable.ic_action_collapse);

            }
        });


        mLvBatches.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                LayoutInflater infalInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.expandablelistviewgroup, null);
                ImageView img = (ImageView) convertView.findViewById(R.id.imgvw);
                img.setImageResource(R.drawable.ic_action_expand);
            }
        });


        // Sends the tapped batch to the launch screen as a JSON string under "JsnBatchDetails". It
        // relies on mLstHeaderList, mDctChildList and mDctBatchDetails having been filled by
        // onPostExecute. Any exception, such as a lookup that returns null, is printed and the tap
        // is ignored.
        mLvBatches.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    // Group positions follow the order of mLstHeaderList and child positions
                    // follow the per-machine list. These are the same collections handed to the
                    // adapter, so the indexes line up.
                    String lStrMachine = mLstHeaderList.get(groupPosition);
                    // The child entry is the display string built in onPostExecute and is also the
                    // key into mDctBatchDetails, so its text format and this lookup must stay
                    // identical.
                    String lStrBatchNo = mDctChildList.get(lStrMachine).get(childPosition);

                    // Get Batch Info From Hash Map that Stores It...
                    JSONObject lJsnBatchSelected = mDctBatchDetails.get(lStrBatchNo);

                    if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionActivity.class.getSimpleName())) {
                        // Launch Batch Prepare Activity ...
                        Intent iBatchDet = new Intent(BatchList_Activity.this, BatchPrepartionActivity.class);
                        // The receiving screen gets the whole server row for the batch as text and
                        // has to parse it back into JSON.
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        // With CLEAR_TOP, if the target is already in the task, the activities
                        // above it are closed. finish() then drops this list, so pressing back
                        // from the target does not return here.
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionEndActivity.class.getSimpleName())) {
                        // Launch Batch Prepare Activity for Prep end time...
                        Intent iBatchDet = new Intent(BatchList_Activity.this, BatchPrepartionEndActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchStartActivity.class.getSimpleName())) {
                        // Launch Batch Start Activity for Batch Start No....
                        Intent iBatchDet = new Intent(BatchList_Activity.this, BatchStartActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchHourlyActivity.class.getSimpleName())) {
                        // Launch Batch Hourly Activity for Batch Hourly Parameters....
                        Intent iBatchDet = new Intent(BatchList_Activity.this, BatchHourlyActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchEndTimeActivity.class.getSimpleName())) {
                        // Launch Batch End Time Activity....
                        Intent iBatchDet = new Intent(BatchList_Activity.this, BatchEndTimeActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(Assign_OperatorActivity.class.getSimpleName())) {
                        // Launch assign operator activity...
                        Intent iBatchDet = new Intent(BatchList_Activity.this, Assign_OperatorActivity.class);
                        // The operator assignment, batch report and both summary screens receive
                        // no edit-mode flag, even when this list was opened in edit mode.
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    // lunch batch report activity
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchReportActivity.class.getSimpleName())) {
                        Intent iBatchDet = new Intent(BatchList_Activity.this, BatchReportActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    // launch shift communication activity....
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(ShiftCommunicationActivity.class.getSimpleName())) {

                        Intent iBatchDet = new Intent(BatchList_Activity.this, ShiftCommunicationActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    // Launch rejection entry activity....
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(RejectionEntryActivity.class.getSimpleName())) {

                        Intent iBatchDet = new Intent(BatchList_Activity.this, RejectionEntryActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    // Launch Loss Entry Activity .............................................................
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(LossesEntryActivity.class.getSimpleName())) {

                        // Only the loss entry screen also gets "FrstVar" set to "0" and the
                        // machine group name.
                        String lStrFrst = "0";
                        Intent iBatchDet = new Intent(BatchList_Activity.this, LossesEntryActivity.class);
                        iBatchDet.putExtra("FrstVar", lStrFrst);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        if (mBlIsEditMode) {
                            iBatchDet.putExtra("InEditMode", true);
                        }
                        // The value is the group header, which holds the batch's MachineName field
                        // from the server row.
                        iBatchDet.putExtra("MachineCode", lStrMachine);
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();
                    }
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(Rejection_SummaryActivity.class.getSimpleName())) {

                        Intent iBatchDet = new Intent(BatchList_Activity.this,Rejection_SummaryActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();

                    }
                    else if (mStrLaunchActivitiy.equalsIgnoreCase(Losses_SummaryActivity.class.getSimpleName())) {

                        Intent iBatchDet = new Intent(BatchList_Activity.this,Losses_SummaryActivity.class);
                        iBatchDet.putExtra("JsnBatchDetails", lJsnBatchSelected.toString());
                        iBatchDet.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iBatchDet.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iBatchDet);
                        finish();

                    }





                } catch (Exception es) {
                    // Failures only print a stack trace; the user sees no message and stays on the
                    // list.
                    es.printStackTrace();
                }
                // False is returned on every path, including after another screen has been
                // launched.
                return false;
            }
        });

        mLvBatches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Runs once per creation. mJsnArrBatches and the maps are filled only by this task, so
        // nothing is listed until it finishes.
        new GetBatchesList().execute();
    }

    /* GetBatches listAsyn Task For Connecting To Server And Get Batch Data...
         */
    private class GetBatchesList extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before the fetch. The dialog is not cancelable, so the back key
         * cannot dismiss it while the request is in flight.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BatchList_Activity.this);
            pDialog.setMessage("Fetching Batches List Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Builds the server method name, parameter names and values from the launch screen and
         * edit mode, then calls the web service off the UI thread. Only a response whose "Status"
         * is "Success" sets mJsnArrBatches. Any other status, an exception or an unmatched launch
         * screen leaves it null, and onPostExecute reports that as a fetch problem.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Local Variables Used To Call Server Method To Get Batches List...
                String lStrMethodName = "";
                // Parameter names and values are parallel arrays: each value goes with the name at
                // the same index.
                String[] lStrParams = {};
                Object[] lObjParamVals = {};

                if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionActivity.class.getSimpleName())) {
                    if (!mBlIsEditMode) {
                        // For Batch Prepartion Activity We Gets Planned Batches whose Preparation
                        // Start Time is Not Set....
                        lStrMethodName = "GetScheduleDetails";
                        lStrParams = new String[]{"pStrScheduleFilter", "pStrPSOrAssy"};
                        // Planned batches come from a different method, GetScheduleDetails, which
                        // takes two parameters instead of three. Status constants are wrapped in
                        // single quotes, so a status X is sent as 'X'.
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_NEW + "'", "P"};
                    } else {
                        // For Batch Detail in In Edit mode , In This Mode User will Get List Of Batches Whose Preparation
                        // start time is set but end time is not set..
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        // The second value adds a condition on the preparation end time. The same
                        // status with "is null" or "is not null" splits batches under preparation
                        // into those still being prepared and those ready to start.
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_UNDER_PREPARATION + "'","PrepEndTime is null", "P"};
                    }
                } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionEndActivity.class.getSimpleName())) {
                    if (!mBlIsEditMode) {
                        // For Batch Prepartion End Activity We Gets Batches Under Preparation whose Preparation
                        // End Time is Not Set....
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_UNDER_PREPARATION + "'","PrepEndTime is null", "P"};
                    } else {
                        // For Batch Detail in In Edit mode , In This Mode User will Get List Of Batches Whose Preparation
                        // start time is set and end time is set..
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_UNDER_PREPARATION + "'","PrepEndTime is not null", "P"};
                    }
                } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchStartActivity.class.getSimpleName())) {
                    if (!mBlIsEditMode) {
                        // For Batch Start Activity We Gets Batches Under Preparation whose Preparation
                        // End Time Is Set....
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_UNDER_PREPARATION + "'","PrepEndTime is not null", "P"};
                    } else {
                        // For Batch Detail in In Edit mode , In This Mode User will Get List Of Running Batches Whose End time is not set..
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                    }
                }
                else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchHourlyActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    // Every branch from here on lists running batches with no end time set, except
                    // BatchEndTimeActivity in edit mode.
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchEndTimeActivity.class.getSimpleName())) {
                    if (!mBlIsEditMode) {
                        // For Batch End Time Activity We Gets Running Batches whose
                        // Batch End Time is not Set....
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                    } else {
                        // For Batch Detail in In Edit mode , In This Mode User will Get List Of Completed, Cancelled
                        // And Rescheduled Batches Whose End time is set..
                        lStrMethodName = "GetBatchDetails";
                        lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                        // Several statuses are joined as quoted, comma-separated items, such as
                        // 'A','B','C' for three statuses, so one call returns completed, cancelled
                        // and rescheduled batches together.
                        lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_COMPLETED + "','"+GlVars.BATCH_STATUS_CANCELLED+"','"+GlVars.BATCH_STATUS_RESCHEDULED+"'","BatchEndTime is not null", "P"};
                    }
                }
                else if (mStrLaunchActivitiy.equalsIgnoreCase(Assign_OperatorActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                // batch report activity launches....
                else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchReportActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                // shift communication activity launches
                else if (mStrLaunchActivitiy.equalsIgnoreCase(ShiftCommunicationActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                // rejection entry activity lunches
                else if (mStrLaunchActivitiy.equalsIgnoreCase(RejectionEntryActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                else if (mStrLaunchActivitiy.equalsIgnoreCase(LossesEntryActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                else if (mStrLaunchActivitiy.equalsIgnoreCase(Rejection_SummaryActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }
                else if (mStrLaunchActivitiy.equalsIgnoreCase(Losses_SummaryActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter", "pStrPSOrAssy"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null", "P"};
                }

                // The name is still its initial literal only when no launch branch matched. In
                // that case no call is made and mJsnArrBatches stays as it was.
                if (lStrMethodName != "") {
                    // Call Server Method To Get Batch List...
                    JSONObject lJsnBatches = WSPSAPI.Instance().GetData(lStrMethodName, lStrParams, lObjParamVals);
                    // Logs the full response before the status is checked, so failed replies also
                    // appear in the log.
                    Log.d("BAchListPre", lJsnBatches.toString());
                    // A missing "Status" key throws and is caught below, which leaves the batch
                    // array unset.
                    if (lJsnBatches.getString("Status").equalsIgnoreCase("Success")) {
                        // Set Global Variable = Json Array Containing Batches...
                        mJsnArrBatches = lJsnBatches.getJSONArray("Data");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Back on the UI thread, dismisses the progress dialog. It then either builds the grouped
         * list or shows a toast for an empty or failed fetch.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            try {
                // The collections are rebuilt from scratch only when rows arrived. After an empty
                // or failed fetch they keep their previous state and no adapter is set.
                if (mJsnArrBatches != null && mJsnArrBatches.length() > 0) {
                    // Initialise Header List,Child List As Hash Map And Status List As Hash Map....
                    mLstHeaderList = new ArrayList<>();
                    mDctChildList = new HashMap<>();
                    mDctBatchStatuses = new HashMap<>();
                    mDctBatchDetails = new HashMap<>();


                    // Holds the machine of the previous row, so a header is added only when the
                    // machine changes and has not been seen before. For rows on machines A, B, A
                    // the headers are A then B, and A's group gets both of its batches.
                    String lStrMachine = "";
                    // Loop Through Json Array Of Batches And Put it in Corresponding Hash Map...
                    for (int i = 0; i < mJsnArrBatches.length(); i++) {
                        JSONObject lJsnBatch = mJsnArrBatches.getJSONObject(i);
                        // Rows without a "MachineName" field are skipped entirely and never appear
                        // in the list.
                        if (lJsnBatch.has("MachineName")) {

                            String lStrCurrMachine = lJsnBatch.getString("MachineName");
                            // The change test ignores case, but contains() and the map keys do
                            // not. Adjacent rows "PRESS1" then "Press1" share the first key, while
                            // the same names separated by another machine form two groups.
                            if (!lStrCurrMachine.equalsIgnoreCase(lStrMachine)) {
                                lStrMachine = lStrCurrMachine;
                                if (!mLstHeaderList.contains(lStrCurrMachine)) {
                                    mLstHeaderList.add(lStrMachine);
                                }

                            }

                            // The child and status lists are created together, so each batch sits
                            // at the same index as its status.
                            if(!mDctChildList.containsKey(lStrMachine)) {
                                mDctChildList.put(lStrMachine, new ArrayList<String>());
                                mDctBatchStatuses.put(lStrMachine, new ArrayList<String>());
                            }

                            // The display text doubles as the lookup key. Two rows with the same
                            // BatchNo and Operation give equal keys: the later row replaces the
                            // earlier in mDctBatchDetails, while both still appear as children.
                            String lStrBatchNo = "BatchNo :-" + lJsnBatch.getString("BatchNo") + "    (Operation :- " + lJsnBatch.getString("Operation") + ")";
                            mDctChildList.get(lStrMachine).add(lStrBatchNo);
                            mDctBatchStatuses.get(lStrMachine).add(lJsnBatch.getString("Status"));
                            mDctBatchDetails.put(lStrBatchNo, lJsnBatch);

                        }
                    }

                    // Set Adapter For Expandable List View(mLvBatches)
                    ExpandableListViewAdapter lAdapter = new ExpandableListViewAdapter(BatchList_Activity.this, mLstHeaderList,
                            mDctChildList, mDctBatchStatuses);
                    // Setting the adapter makes the groups and children visible, and the
                    // child-click routing only has rows to act on after this.
                    mLvBatches.setAdapter(lAdapter);

                }
                else if (mJsnArrBatches != null && mJsnArrBatches.length() <= 0) {
                    // Reached when the server reported success with an empty Data array.
                    Toast.makeText(BatchList_Activity.this, "No Records Fetched From Server...", Toast.LENGTH_LONG).show();
                } else {
                    // Reached when mJsnArrBatches is still null after a non-success status, an
                    // exception during the call, or an unmatched launch screen.
                    Toast.makeText(BatchList_Activity.this, "Problem In Fetching Data From Server...", Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Back always goes to the sub menu screen rather than the previous activity, and finish()
     * removes this list from the stack.
     */
    @Override
    public void onBackPressed() {
        Intent iSumMenu = new Intent(BatchList_Activity.this, SubScreen_Activity.class);
        startActivity(iSumMenu);

        finish();
    }
}
