/*
 * Shows every field of one batch and lets the user join it. onCreate binds the text views and sets
 * the join handler. It then parses the JsnBatchDetails string extra into mJsnBatchDet and copies
 * its fields onto the screen; the join button passes the same JSON on to SubMenuActivity. If
 * parsing or any field lookup throws, the exception is only printed and the screen stays open with
 * whatever fields were already filled.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.DashBoardActivity;

import org.json.JSONObject;

public class BatchDetails_Activity extends DashBoardActivity {
    private TextView txtBatchDate;
    private TextView txtBatchTime;
    private TextView txtWorkstation;
    private TextView txtPartNo;
    private TextView txtPartName;
    private TextView txtOperation;
    private TextView txtMachineName;
    private TextView txtSchqQty;
    private TextView txtInputItemCode;
    private TextView txtInputItemDesc;
    private TextView txtInputQtyReq;
    private TextView txtToolCode;
    private TextView txtToolDesc;
    private TextView txtBatchNo;
    private TextView txtNoOfStrokes;
    private TextView txtStatus;
    private TextView txtStatusDesc;
    private Button btnBatchJoin;

    /**
     * Parsed from the intent extra; read by both the field display and the join handler.
     */
    private JSONObject mJsnBatchDet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_batch_details_);
        setHeader("Batch Details", true, true);

        try {
            btnBatchJoin = (Button) findViewById(R.id.btn_BatchJoin);
            txtBatchDate = (TextView) findViewById(R.id.txt_date);
            txtBatchTime = (TextView) findViewById(R.id.txt_time);
            txtWorkstation = (TextView) findViewById(R.id.txt_workstation);
            txtPartNo = (TextView) findViewById(R.id.txt_partno);
            txtPartName = (TextView) findViewById(R.id.txt_OutputDesc);
            txtOperation = (TextView) findViewById(R.id.txt_SchdDate);
            txtMachineName = (TextView) findViewById(R.id.txt_machine_name);
            txtSchqQty = (TextView) findViewById(R.id.edt_schldQtyManufactured);
            txtInputItemCode = (TextView) findViewById(R.id.txt_inputitem_code);
            txtInputItemDesc = (TextView) findViewById(R.id.txt_InputDesc);
            txtInputQtyReq = (TextView) findViewById(R.id.edt_NoOfBlanksInput);
            txtToolCode = (TextView) findViewById(R.id.txt_tool_code);
            txtBatchNo = (TextView) findViewById(R.id.edt_Batchno);
            txtNoOfStrokes = (TextView) findViewById(R.id.edt_NoOfStrokes);
            txtStatus = (TextView) findViewById(R.id.edt_BatchStatusCode);
            txtStatusDesc = (TextView) findViewById(R.id.edt_BatchStatus);

            Intent iBatchDet = getIntent();

            // The handler is attached before parsing, so it checks mJsnBatchDet itself and does
            // nothing when the extra failed to parse or was empty.
            btnBatchJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
                        Intent iSumMenu = new Intent(BatchDetails_Activity.this, SubMenuActivity.class);
                        // The JSON goes on in the same string form this screen received.
                        iSumMenu.putExtra("JsnBatchDetails",mJsnBatchDet.toString());
                        // If SubMenuActivity is already in the task, the screens above it are
                        // cleared rather than a new copy being stacked on top.
                        iSumMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        iSumMenu.addCategory(Intent.CATEGORY_HOME);
                        startActivity(iSumMenu);
                        finish();
                    }
                }
            });

            mJsnBatchDet = new JSONObject(iBatchDet.getStringExtra("JsnBatchDetails"));
            // An empty object such as {} takes the else branch, showing the toast and closing the
            // screen.
            if (mJsnBatchDet != null && mJsnBatchDet.length() > 0) {
                // getString throws for a missing key, so every field after the first absent one
                // stays unset.
                txtBatchDate.setText(mJsnBatchDet.getString("BatchDate"));
                txtBatchTime.setText(mJsnBatchDet.getString("BatchTime"));
                txtWorkstation.setText(mJsnBatchDet.getString("WorkStation"));
                txtPartNo.setText(mJsnBatchDet.getString("PartNo"));
                txtPartName.setText(mJsnBatchDet.getString("PartName"));
                txtOperation.setText(mJsnBatchDet.getString("Operation"));
                txtMachineName.setText(mJsnBatchDet.getString("MachineName"));
                txtSchqQty.setText(mJsnBatchDet.getString("SchdQty"));
                txtInputItemCode.setText(mJsnBatchDet.getString("InputItemCode"));
                txtInputItemDesc.setText(mJsnBatchDet.getString("InputItemDesc"));
                txtInputQtyReq.setText(mJsnBatchDet.getString("InputQtyReq"));
                txtToolCode.setText(mJsnBatchDet.getString("ToolCode"));
                txtBatchNo.setText(mJsnBatchDet.getString("BatchNo"));
                txtNoOfStrokes.setText(mJsnBatchDet.getString("NoOfStrokes"));
                txtStatus.setText(mJsnBatchDet.getString("Status"));
                txtStatusDesc.setText(mJsnBatchDet.getString("StatusDesc"));
            } else {
                Toast.makeText(this, "Unable To Load Batch Details", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back step: opens SubScreen_Activity and finishes this screen.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();
    }
}
