/*
 * Lets the user pick a workstation and then a machine for assigning manpower, with a date shown
 * for the entry. DownloadJSON loads the workstation choices in the background into
 * workStationList, and WorkstationOnItemClick indexes that list by the picked position. That
 * handler then passes the store code as the machine field's query parameter and reloads it, which
 * fills machinelist for MachineNameOnItemClick. While mBlIsNewEntry stays true, both handlers show
 * the picked list entry; the field's own text is used only when its item-changed flag is set.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.cCtrlAutoTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewManpowerActivity extends DashBoardActivity implements View.OnClickListener {

    private TextView txt_machine_name, txt_workstation;
    private Commons common;
    private JSONObject mJsnBatchDet;
    ArrayList<String> machineFamilyList;
    JSONArray jsonarray;
    ProgressDialog mProgressDialog;
    HashMap<String, List<String>> mDctMachines;
    ArrayList<String> machinelist;
    ArrayList<String> workStationList;
    private CustomButton btn_Submit;
    private ImageView btn_SelectDate;
    private cCtrlAutoTextView spn_MachineFamily, spn_MachineName, spn_workstation;

    private boolean mBlIsNewEntry = true, mBlIsReschedule = false, mBlIsFirstTimeValueSet = true;
    Boolean isInternetPresent = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_manpower);
        setHeader("Asssign Manpower Machine Wise", true, true);
        btn_SelectDate = (ImageView) findViewById(R.id.btn_SelectDate);


        spn_workstation = (cCtrlAutoTextView) findViewById(R.id.spn_Workstation);
        spn_MachineName = (cCtrlAutoTextView) findViewById(R.id.spn_MachineName);

        //Button Events

        btn_SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickerShow(1, "dd/MM/yyyy", R.layout.activity_new_manpower, R.id.txt_DisplayDate);
            }
        });

        common = new Commons(this);
        // Starts the workstation load. Its onPostExecute then fills the display date for a new
        // entry.
        new DownloadJSON().execute();
    }

    @Override
    public void onClick(View v) {


    }


    public void WorkstationOnItemClick(View view, int position, long id) {
        TextView txt_workstation = (TextView) findViewById(R.id.txt_workstation);
        // The picked position indexes workStationList, so this needs DownloadJSON to have filled
        // that list in the same order as the field's choices.
        String lStrStoreCode = workStationList.get(position);
        if (!mBlIsNewEntry && mBlIsFirstTimeValueSet) {
            lStrStoreCode = spn_workstation.getText().toString();
        }
        txt_workstation.setText(lStrStoreCode);
        try {
            // When the workstation changes, the machine text is cleared so a machine name from the
            // previous workstation does not remain.
            if (spn_workstation.mBlIsItemChanged || !mBlIsNewEntry && mBlIsFirstTimeValueSet) {
                spn_MachineName.setAdapter(null);

                spn_MachineName.setText("");
            }

            // Reload the machine list for the selected workstation
            spn_MachineName.setAdapter(null);
            JSONObject json = new JSONObject();
            // The selected workstation goes out as "pStrStoreCode". setAdapter returns the fetched
            // array, and its "MachineName" values become machinelist; a null result leaves the
            // previous machinelist in place.
            json.put("pStrStoreCode", lStrStoreCode);
            spn_MachineName.mJSNDataSourceParams = json;
            JSONArray jsonArr = spn_MachineName.setAdapter(this, android.R.layout.simple_spinner_dropdown_item);
            if (jsonArr != null) {
                machinelist = common.GetArrayList(jsonArr, "MachineName");
            }
            mDctMachines = new HashMap<String, List<String>>();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void MachineNameOnItemClick(View view, int position, long id) {
        TextView txt_machine_name = (TextView) findViewById(R.id.txt_machine_name);
        if (txt_machine_name != null) {
            // Shows the picked machine only when at least one machine has been loaded.
            if (machinelist.size() > 0) {
                txt_machine_name.setText(machinelist.get(position));
            }
        }
        // When the machine field reports a changed item, its own text replaces the list entry
        // shown above.
        if (spn_MachineName.mBlIsItemChanged || !mBlIsNewEntry && mBlIsFirstTimeValueSet) {
            txt_machine_name.setText(spn_MachineName.getText().toString());
        }
    }

    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The list is reset before loading, so a failed load leaves it empty and not stale.
            workStationList = new ArrayList<String>();

            try {
                JSONObject lJSNObj = new JSONObject();
                // Workstations are requested under GlVars.gIntWeltaZoParent.
                lJSNObj.put("pIntParentId", GlVars.gIntWeltaZoParent);
                spn_workstation.mJSNDataSourceParams = lJSNObj;

                // setAdapter both loads the field's choices and returns the underlying JSON array,
                // from which the "WorkStation" values are read.
                JSONArray jsonArr = spn_workstation.setAdapter(NewManpowerActivity.this, android.R.layout.simple_spinner_dropdown_item);
                if (jsonArr != null) {
                    workStationList = common.GetArrayList(jsonArr, "WorkStation");
                }

            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Only a new entry gets the device date filled in.
            if (mBlIsNewEntry) {
                TextView txt_displaydate = (TextView) findViewById(R.id.txt_DisplayDate);
                txt_displaydate.setText(common.GetDeviceDateString());
            }
        }

    }
}
