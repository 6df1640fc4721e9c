/*
 * Shows a list of new-status batches, each with its status, fetched from the web service in the
 * background. onCreate reads the launching screen's name from the intent and starts
 * GetBatchesList. Its onPreExecute shows a blocking progress dialog, doInBackground fills
 * mJsnArrBatches, and onPostExecute turns the rows into parallel BatchNo and Status arrays for the
 * imageListView adapter. A request is sent only when the LaunchActivity extra equals this class's
 * simple name, ignoring case; with any other value mJsnArrBatches stays null and the problem toast
 * appears.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.WSPSAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Assign_operator_ListActivity extends DashBoardActivity {
    private ListView mLvBatches;
    private ProgressDialog pDialog;
    private ImageView btn_SelectDate;
    /**
     * Name of the screen that opened this one, taken from the LaunchActivity extra; it decides
     * whether doInBackground sends a query.
     */
    private String mStrLaunchActivitiy;
    /**
     * Parallel to mStrArrStatuses: index i of both arrays comes from row i of mJsnArrBatches.
     */
    private String[] mStrArrBatches;
    private String[] mStrArrStatuses;
    private ArrayList<String> mArrLstAdapter;
    /**
     * Stays null unless the server answers with Status Success; onPostExecute uses null versus
     * empty to choose its message.
     */
    private JSONArray mJsnArrBatches;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_assign_operator__list);

        mStrLaunchActivitiy = getIntent().getStringExtra("LaunchActivity");
        mLvBatches = (ListView) findViewById(R.id.lvBatches);

        new GetBatchesList().execute();
    }

    private class GetBatchesList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Assign_operator_ListActivity.this);
            pDialog.setMessage("Fetching Batches List Please Wait...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                String lStrMethodName = "";
                String[] lStrParams = new String[]{};
                Object[] lObjParamVals = new Object[]{};

                if (mStrLaunchActivitiy.equalsIgnoreCase(Assign_operator_ListActivity.class.
                        getSimpleName())) {
                    lStrMethodName = "GetScheduleDetails";
                    lStrParams = new String[]{"pStrScheduleFilter"};
                    // The status value is sent wrapped in single quotes.
                    lObjParamVals = new Object[]{"'" + GlVars.BATCH_STATUS_NEW + "'"};
                }

                if (lStrMethodName != "") {
                    JSONObject lJsnBatches = WSPSAPI.Instance().GetData(
                            lStrMethodName, lStrParams, lObjParamVals);
                    // Any other Status leaves mJsnArrBatches null; a missing key or a failed call
                    // throws and is caught below, with the same result.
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

            // Dismissed before parsing so that a parsing exception below cannot leave the dialog
            // open.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            try {

                // Three outcomes: rows present fill the list, an empty Data array shows No
                // Records, and null (no request, failed status or exception) shows the problem
                // message.
                if (mJsnArrBatches != null && mJsnArrBatches.length() > 0) {
                    mArrLstAdapter = new ArrayList<String>();

                    mStrArrBatches = new String[mJsnArrBatches.length()];
                    mStrArrStatuses = new String[mJsnArrBatches.length()];

                    for (int i = 0; i < mJsnArrBatches.length(); i++) {
                        JSONObject lJsnBatch = mJsnArrBatches.getJSONObject(i);

                        // getString throws if a row lacks BatchNo or Status, which stops the loop
                        // and leaves the list without an adapter.
                        mStrArrBatches[i] = lJsnBatch.getString("BatchNo");
                        mStrArrStatuses[i] = (lJsnBatch.getString("Status"));
                    }

                    imageListView imgLv = new imageListView(Assign_operator_ListActivity.this,
                            mStrArrBatches, mStrArrStatuses);
                    mLvBatches.setAdapter(imgLv);

                } else if (mJsnArrBatches != null && mJsnArrBatches.length() <= 0) {
                    Toast.makeText(Assign_operator_ListActivity.this, "No Records Fetched From Server..."
                            , Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Assign_operator_ListActivity.this, "Problem In Fetching Data From Server..."
                            , Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back step: opens SubScreen_Activity and finishes this screen so it
        // is not left on the back stack.
        Intent iSumMenu = new Intent(Assign_operator_ListActivity.this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }

}
