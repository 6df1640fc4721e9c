/*
 * Lists batches grouped by machine in an expandable list, with the query chosen by whichever
 * screen launched it. onCreate picks the header title from the LaunchActivity extra, wires group
 * clicks and starts GetBatchesList. Its doInBackground maps the launch name to a web-service
 * method and filters, and onPostExecute groups the returned rows into a header list plus
 * per-machine child and status maps that ExpandableListViewAdapter displays. Tapping a machine
 * opens Assign_OperatorActivity for it, and back always returns to SubScreen_Activity.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Assing_ListViewActivity extends DashBoardActivity {
    private ExpandableListView mLvBatches;
    private ProgressDialog pDialog;
    private String mStrLaunchActivitiy;
    /**
     * Machine names in first-seen order; group position i in the list maps to element i here.
     */
    private ArrayList<String> mLstHeaderList;
    /**
     * Machine name to its batch numbers; mDctBatchStatuses holds the statuses in the same order,
     * so index j of both lists describes the same batch.
     */
    private HashMap<String, List<String>> mDctChildList;
    private HashMap<String, List<String>> mDctBatchStatuses;
    /**
     * Batch number to its full JSON row.
     */
    private HashMap<String, JSONObject> mDctBatchDetails;
    private JSONArray mJsnArrBatches;
    View convertView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_batch_list_);

        mStrLaunchActivitiy = getIntent().getStringExtra("LaunchActivity");
        // Fallback title when the launch name matches neither case below.
        String lStrSubMenuHeader = "Sub Menu";
        if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Planned Batches";
        }else if (mStrLaunchActivitiy.equalsIgnoreCase(Assign_OperatorActivity.class.getSimpleName())) {
            lStrSubMenuHeader = "Running Batches";
        }
        setHeader(lStrSubMenuHeader, true, true);
        mLvBatches = (ExpandableListView) findViewById(R.id.lvBatches);
        mLvBatches.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // Groups exist only after onPostExecute sets the adapter, and that same step fills
                // mLstHeaderList, so position i is valid here.
                String lStrMachine = mLstHeaderList.get(i);

                Intent iBatchDet = new Intent(Assing_ListViewActivity.this, Assign_OperatorActivity.class);
                // The extra named MachineCode carries the MachineName text from the server row.
                iBatchDet.putExtra("MachineCode",lStrMachine);
                startActivity(iBatchDet);
                // Returning false lets the list still expand or collapse the group after the new
                // screen is started.
                return false;
            }
        });

        new GetBatchesList().execute();
    }


    @Override
    public void onBackPressed() {
        Intent iSumMenu  = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }

    private class GetBatchesList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Assing_ListViewActivity.this);
            pDialog.setMessage("Fetching Batches List Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String lStrMethodName = "";
                String[] lStrParams = new String[]{};
                Object[] lObjParamVals = new Object[]{};

                // Each launch screen maps to a method and its filters. BatchPrepartionActivity
                // asks for new schedules; the two under-preparation cases split on whether
                // PrepEndTime is set; the hourly, end-time and operator-assignment screens all ask
                // for running batches with no BatchEndTime. An unmatched name leaves the method
                // name empty and no request is sent.
                if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionActivity.class.getSimpleName())) {
                    lStrMethodName = "GetScheduleDetails";
                    lStrParams = new String[]{"pStrScheduleFilter"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_NEW + "'"};
                } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchPrepartionEndActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter"};
                    // The second value is passed as a condition string, not as a quoted value.
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_UNDER_PREPARATION + "'","PrepEndTime is null"};
                } else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchStartActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_UNDER_PREPARATION + "'","PrepEndTime is not null"};
                }else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchHourlyActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null"};
                }else if (mStrLaunchActivitiy.equalsIgnoreCase(BatchEndTimeActivity.class.getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter","pStrAddnFilter"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'","BatchEndTime is null"};
                } else if (mStrLaunchActivitiy.equalsIgnoreCase(Assign_OperatorActivity.class
                        .getSimpleName())) {
                    lStrMethodName = "GetBatchDetails";
                    lStrParams = new String[]{"pStrBatchFilter", "pStrAddnFilter"};
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_RUNNING + "'",
                                    "BatchEndTime is null"};
                }

                if (lStrMethodName != "") {
                    JSONObject lJsnBatches = WSPSAPI.Instance().GetData(
                            lStrMethodName, lStrParams, lObjParamVals);
                    // Any other Status leaves mJsnArrBatches null, which onPostExecute reports as
                    // a problem fetching data.
                    if (lJsnBatches.getString("Status").equalsIgnoreCase("Success")) {
                        mJsnArrBatches = lJsnBatches.getJSONArray("Data");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before parsing so that a parsing exception cannot leave the blocking
            // dialog open.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            try {

                // Rows present build the groups; an empty Data array shows No Records; null (no
                // match, failed status or exception) shows the problem message.
                if (mJsnArrBatches != null && mJsnArrBatches.length() > 0) {
                    mLstHeaderList = new ArrayList<String>();
                    mDctChildList = new HashMap<String, List<String>>();
                    mDctBatchStatuses = new HashMap<String, List<String>>();
                    mDctBatchDetails = new HashMap<String, JSONObject>();

                    // Machine of the previous row; only a change from it triggers the header
                    // check.
                    String lStrMachine = "";
                    for (int i = 0; i < mJsnArrBatches.length(); i++) {
                        JSONObject lJsnBatch = mJsnArrBatches.getJSONObject(i);

                        String lStrCurrMachine = lJsnBatch.getString("MachineName");
                        // The comparison ignores case but the list and map lookups do not: for
                        // consecutive rows M1 then m1 the second row joins M1, while m1 appearing
                        // after another machine gets its own group.
                        if (!lStrCurrMachine.equalsIgnoreCase(lStrMachine)) {
                            lStrMachine = lStrCurrMachine;
                            // Prevents a second header when a machine's rows are not contiguous;
                            // for example, rows M1, M2, M1 give headers [M1, M2] with two batches
                            // under M1.
                            if (!mLstHeaderList.contains(lStrCurrMachine)) {
                                mLstHeaderList.add(lStrMachine);
                            }
                        }

                        // Both lists are created together, so the child and status maps always
                        // share the same keys.
                        if (!mDctChildList.containsKey(lStrMachine)) {
                            mDctChildList.put(lStrMachine, new ArrayList<String>());

                            mDctBatchStatuses.put(lStrMachine, new ArrayList<String>());
                        }

                        String lStrBatchNo = lJsnBatch.getString("BatchNo");

                        mDctChildList.get(lStrMachine).add(lStrBatchNo);

                        mDctBatchStatuses.get(lStrMachine).add(lJsnBatch.getString("Status"));

                        // A later row with the same BatchNo replaces the earlier one.
                        mDctBatchDetails.put(lStrBatchNo, lJsnBatch);
                    }

                    // The adapter reads the header list and both maps, relying on their matching
                    // keys and order.
                    ExpandableListViewAdapter lAdapter = new ExpandableListViewAdapter(Assing_ListViewActivity.this,
                        mLstHeaderList, mDctChildList, mDctBatchStatuses);
                    mLvBatches.setAdapter(lAdapter);

                } else if (mJsnArrBatches != null && mJsnArrBatches.length() <= 0) {
                    Toast.makeText(Assing_ListViewActivity.this, "No Records Fetched From Server..."
                            , Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Assing_ListViewActivity.this, "Problem In Fetching Data From Server..."
                            , Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
