/*
 * Records press-shop rejection entries and submits them as one batch to a web service. Work
 * stations load when the screen opens. Picking one fetches its part numbers (GetPartNumber),
 * picking a part loads its operations, and picking an operation resolves the input and output item
 * codes, after which ISRawMaterialItem sets the transfer checkbox. Add sends the quantity to
 * ValidateItem, which appends a Model row on success. Submit turns every row into JSON and posts
 * it with ItemRejectionsEntry. The steps pass their data through activity fields written on the UI
 * thread and read by later tasks, so they must run in this order.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.CustomEditText;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.WSPSAPI;
import com.custom.baselibrary.cCtrlAutoTextView;
import com.local.database.scanboxes.Model;
import com.local.database.scanboxes.RejectionNewAdapterList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity built on DashBoardActivity, whose header, progress dialog and date picker
 * helpers it uses. A successful submit restarts the activity, which resets every field below to
 * its initial value.
 */
public class RejectionNewEntriesctivity extends DashBoardActivity {
    private final String INPUT_REJECTION="Input Rejection";
    private final String OUTPUT_REJECTION="Output Rejection";
    private cCtrlAutoTextView spn_workstation,spn_MachineName,spn_operation, spn_ToolCode,spn_MachineFamily,spn_inputitemcode;
    private CustomEditText edt_schldQtyManufactured,edt_NoOfStrokes,edt_NoOfBlanksInput,edt_ChngReason;
    private TextView txt_workstation,txt_OutputItemCode,txt_OutputItemDesc,txt_estcompletion,txt_estmtdperiod,txt_inputitem_code,txt_InputDesc, txt_input_stock, txt_bactcreator_name,
            txt_batchid,txt_blankrequire,txt_noOfOperations,txt_operation,txt_partno, txt_username,txt_userid,txt_machine_name,txt_tool_code,txt_DisplayDate,txt_DisplayTime,edt_Batchno;
    private ImageView btn_SelectDate, btn_SelectTime;
    private Commons common;
    private CustomButton btn_BatchCreate_Submit,btn_BatchCreate_New,btnMove;
    ListView card_recycler_view;
    RejectionNewAdapterList rejectionadpter;
    cCtrlAutoTextView spn_rjctreson,spn_partno;
    /**
     * Plain string fields; of these, lStrSelectedWorkStation is the one that GetPartNumber,
     * ValidateItem and each added row actually use as the store code.
     */
    private String wrk_station,machin_name,machine_family,tool_code,input_code,opration,str_ouputcode,refprtno,prtno,str_usrid,str_usrname, scheduledqnty, noofstrokes, noofblanks,str_batchid,str_batchcreatorname,str_hiddientime,datedisplay,timedisplay,code_input,batchno;
    /**
     * Guards the work station load in DownloadJSON and, together with mBlIsFirstTimeValueSet,
     * whether WorkstationOnItemClick keeps the text already typed in the field.
     */
    private boolean mBlIsNewEntry = true;
    private boolean mBlIsReschedule=false;

    private boolean mBlIsFirstTimeValueSet = true;
    HashMap<String, List<String>> mDctMachines;
    private int mYear, mMonth, mDay,mHour,mMinute;
    ProgressDialog mProgressDialog;
    /**
     * PartNoCodeList and PartNoList are filled together, one entry per server row, so the same
     * index gives a part's item code and its part number; PartNoOnItemClick relies on that
     * pairing.
     */
    ArrayList<String> ToolCodeList,ToolRefCodeList,ToolDescList,workStationList,machinelist,machineFamilyList,PartNoCodeList,PartNoList,OutputItemDescList,operationList,OutPutItemCodelisst,InputItemCode,InputItemCodeList,InputItemDescList;
    /**
     * Store code of the last work station chosen from the list; it is the pStrStoreCode sent to
     * GetOutPutItems and ValidateItem and the work station saved in each added row.
     */
    String lStrSelectedWorkStation;
    Button btn_Add,btn_Submit;
    CustomButton Btn_inout;
    CustomEditText  edt_RejectionQty;
    /**
     * jsonArray is the submit payload rebuilt on every Submit click; jsonarray holds the operation
     * rows returned for the selected part and is scanned by OperationOnItemClick.
     */
    JSONArray jsonArray,jsonarray;
    /**
     * Rows accepted by ValidateItem, in the order they were added; a new list adapter is built
     * over it after each addition.
     */
    private List<Model> RejectionAddItemlist;
    CheckBox chk_TransferTo;
    private JSONObject mJsnBatchDet;
    Boolean isInternetPresent = false;

    /**
     * InputQty of the last row that matched the selected part and operation in
     * OperationOnItemClick.
     */
    double DblInputReuire=0.0;

    /**
     * The next five fields are snapshots of the form taken when Add is clicked;
     * ValidateItem.onPostExecute reads them later to build the row, after the form may already
     * have changed.
     */
    String lStrspn_workstation= "";
    String lStrspn_partno= "";
    String lStspn_operation= "";
    String lStrspn_rjctreson = "";
    String lStredt_RejectionQty= "";
    /**
     * Quantity text parsed as a float by ValidateItem and stored as the row's QTY.
     */
    String lStrQQty= "";
    String lStrItemCode= "";
    /**
     * Message shown by both ErrorMessgaesMthd and SucessMessgaesMthd; each network task overwrites
     * it with the server's ErrorMessage text.
     */
    String lStrErrorStatus= "";
    String pStrStoreCode= "";
    /**
     * "O" or "I", matching the mode shown on Btn_inout; ValidateItem sets it again from the button
     * label when a row is added.
     */
    String lStrInputOut   = "";
    /**
     * Item codes resolved by OperationOnItemClick for the selected part and operation; the mode on
     * Btn_inout decides which of the two is validated and stored.
     */
    String lStrOutPutItemCode = "";
    String lStrInputItemCode="";
    String EntryVal="yes";
    String lStrUserCode = "";
    String lStrDeviceId = "";

    boolean chk_TransferToIschebox = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rejection_new_entriesctivity);

        setHeader("Rejection Entries", true, true);
        PartNoCodeList         = new ArrayList<>();
        PartNoList             = new ArrayList<>();
        OutputItemDescList     = new ArrayList<>();
        operationList          = new ArrayList<>();
        OutPutItemCodelisst    = new ArrayList<>();
        InputItemCode          = new ArrayList<>();

        // permitAll relaxes every StrictMode thread check on the UI thread, so work done directly
        // in handlers such as PartNoOnItemClick is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        RejectionAddItemlist = new ArrayList<>();
        jsonArray=new JSONArray();
        card_recycler_view     =      (ListView) findViewById(R.id.card_recycler_view);
        chk_TransferTo         =      (CheckBox)findViewById(R.id.chk_TransferTo);
        btn_Add                =      (Button)findViewById(R.id.btn_Add);
        btn_Submit             =      (Button)findViewById(R.id.btn_Submit);
        Btn_inout              =      (CustomButton)findViewById(R.id.btn_inout);
        spn_workstation        =     (cCtrlAutoTextView) findViewById(R.id.spn_workstation);
        spn_partno             =     (cCtrlAutoTextView) findViewById(R.id.spn_partno);
        spn_operation          =     (cCtrlAutoTextView) findViewById(R.id.spn_operation);
        txt_workstation        =     (TextView) findViewById(R.id.txt_workstation);
        txt_partno             =     (TextView) findViewById(R.id.txt_partno);
        txt_operation          =     (TextView) findViewById(R.id.txt_operation);
        edt_RejectionQty       =     (CustomEditText)findViewById(R.id.edt_RejectionQty);
        spn_rjctreson          =     (cCtrlAutoTextView) findViewById(R.id.spn_rjctreson);

        // The reason field gets its adapter from the custom view without any data-source
        // parameters being set first in this class.
        spn_rjctreson.setAdapter(RejectionNewEntriesctivity.this, android.R.layout.simple_spinner_dropdown_item);

        common =  new Commons(RejectionNewEntriesctivity.this);
        btn_SelectDate = (ImageView) findViewById(R.id.btn_SelectDate);
        txt_DisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        // Defaults the entry date to the device date; the text of this field is sent as
        // RejDeviceEntryDate for every row on Submit.
        txt_DisplayDate.setText(common.GetDeviceDateString());
        btn_SelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the base class date picker for txt_DisplayDate with the dd/MM/yyyy
                // pattern; after the first row is added the button is disabled, so all rows in one
                // submission share this date.
                DateTimePickerShow(1, "dd/MM/yyyy", R.layout.activity_rejection_new_entriesctivity, R.id.txt_DisplayDate);

            }
        });



        // Without a connection only the alert appears, and the work station list stays unloaded
        // until the activity is opened again.
        if (common.checkInternet()) {

            new DownloadJSON().execute();
        } else {
            try {
                common.showAlertDialog(RejectionNewEntriesctivity.this, "No Internet Connection", "You don't have internet connection.", false);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The label is the mode in effect: "Output Rejection" makes ISRawMaterialItem and
        // ValidateItem use the output item code, otherwise the input item code is used.
        Btn_inout.setText("Output Rejection");
        Btn_inout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Flips the mode and re-runs the raw-material check for the item code of the new
                // mode, so the transfer checkbox matches the selected item again.
                if(Btn_inout.getText().toString().equalsIgnoreCase("Input Rejection")){
                    Btn_inout.setText("Output Rejection");
                    lStrInputOut= "O";
                    new ISRawMaterialItem().execute();
                }else {
                    Btn_inout.setText("Input Rejection");
                    lStrInputOut= "I";
                    new ISRawMaterialItem().execute();
                }
            }
        });


        // Pressing Next in the part number field clears the operation list and text, so an
        // operation from the previous part cannot stay selected; returning true consumes the
        // action.
        spn_partno.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    spn_operation.setAdapter(null);
                    spn_operation.setText("");
                    handled = true;
                }
                return handled;
            }
        });

        // Consumes Next in the operation field without doing anything else.
        spn_operation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handled = true;
                }
                return handled;
            }
        });

        btn_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Captures the field text into fields that ValidateItem.onPostExecute reads when
                // it builds the row after the server replies.
                lStrspn_workstation          =     spn_workstation.getText().toString();
                lStrspn_partno               =     spn_partno.getText().toString();
                lStspn_operation             =     spn_operation.getText().toString();
                lStrspn_rjctreson            =     spn_rjctreson.getText().toString();
                lStredt_RejectionQty         =     edt_RejectionQty.getText().toString();

                // Checks run top to bottom and stop at the first empty field, so only one error
                // marker is shown per click and the form is only sent for validation once every
                // field has a value.
                if (lStrspn_workstation.equalsIgnoreCase("")){
                    spn_workstation.setError("Select Work Station");
                    spn_workstation.requestFocus();
                }
                else if (lStrspn_partno.equalsIgnoreCase("")){
                    spn_workstation.setError(null);
                    spn_partno.setError("Select Part No");
                    spn_partno.requestFocus();
                }
                else if (lStspn_operation.equalsIgnoreCase("")){
                    spn_partno.setError(null);
                    spn_operation.setError("Select Rejection Reasons");
                    spn_operation.requestFocus();
                }
                else if (lStrspn_rjctreson.equalsIgnoreCase("")){
                    spn_operation.setError(null);
                    spn_rjctreson.setError("Select Rejection Reasons");
                    spn_rjctreson.requestFocus();
                }
                else if (lStredt_RejectionQty.equalsIgnoreCase("")){
                    spn_rjctreson.setError(null);
                    edt_RejectionQty.setError("Enter Quantity");
                    edt_RejectionQty.requestFocus();
                }
                else if (lStredt_RejectionQty.equalsIgnoreCase("0")){
                    spn_rjctreson.setError(null);
                    edt_RejectionQty.setError("QTY Should Be Greater Than 0");
                    edt_RejectionQty.requestFocus();
                }
                else{

                    spn_workstation.setError(null);
                    spn_partno.setError(null);
                    spn_operation.setError(null);
                    spn_rjctreson.setError(null);
                    edt_RejectionQty.setError(null);
                    // The row is not added here; it is appended only after ValidateItem gets a
                    // Success status from the server.
                    if (common.checkInternet()) {

                        lStrQQty = edt_RejectionQty.getText().toString();
                        new ValidateItem().execute();
                    }else {
                        try {
                            common.showAlertDialog(RejectionNewEntriesctivity.this, "No Internet Connection", "You don't have internet connection.", false);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Submit only needs a work station; the rows come from the list adapter, not from the
        // fields currently on screen.
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String lStrspn_workstation= spn_workstation.getText().toString();
                if (lStrspn_workstation.equalsIgnoreCase("")){
                    spn_workstation.setError("Select Work Station");
                    spn_workstation.requestFocus();
                }else {
                    spn_workstation.setError(null);
                    if (common.checkInternet()) {

                        lStrQQty = edt_RejectionQty.getText().toString();

                        // Rebuild the payload so a retry does not send the items twice
                        jsonArray = new JSONArray();

                        // Without an adapter, that is before any row was added, the payload stays
                        // empty and the "Empty items" dialog is shown.
                        if (rejectionadpter!=null && rejectionadpter.getallrecords()!=null && rejectionadpter.getallrecords().size()>0){
                            List<Model> getPartDeatilsModify =  rejectionadpter.getallrecords();
                            if (getPartDeatilsModify.size()>0) {
                                for (int i = 0; i < getPartDeatilsModify.size(); i++) {

                                    getPartDeatilsModify.get(i).getItemCode();
                                    String getItemCode = getPartDeatilsModify.get(i).getItemCode();
                                    String getQTY = getPartDeatilsModify.get(i).getQTY();
                                    String getWorkStation = getPartDeatilsModify.get(i).getWorkStation();
                                    String getPartno = getPartDeatilsModify.get(i).getPartno();
                                    String getRejectionReason = getPartDeatilsModify.get(i).getRejectionReason();
                                    String getINputOrOutPut = getPartDeatilsModify.get(i).getINputOrOutPut();
                                    String getOperation = getPartDeatilsModify.get(i).getOperation();
                                    boolean TrToSuppRejStore = getPartDeatilsModify.get(i).getTrToSuppRejStore();


                                    // QTY holds the text that ValidateItem already parsed when the
                                    // row was added, so "12.5" becomes 12.5f here as it did there.
                                    Float Rejvalue = Float.parseFloat(getQTY);


                                    JSONObject jsonInsert = new JSONObject();
                                    // User code and device id come from the static login info and
                                    // are repeated in every row object.
                                    lStrUserCode = String.valueOf(LoginInfo.gStrUserCode);
                                    lStrDeviceId = String.valueOf(LoginInfo.gStrDeviceID);
                                    try {
                                        jsonInsert.put("ItemCode", getItemCode);
                                        // ItemSrNo is 1-based and follows the list order: three
                                        // rows are sent as 1, 2 and 3.
                                        jsonInsert.put("ItemSrNo", i + 1);
                                        jsonInsert.put("ProdStoreCode", getWorkStation);
                                        jsonInsert.put("EntDeviceId", lStrDeviceId);
                                        jsonInsert.put("EntUserCode", lStrUserCode);
                                        jsonInsert.put("Remarks", "");
                                        jsonInsert.put("ReasonCode", getRejectionReason);
                                        jsonInsert.put("RejQty", Rejvalue);
                                        jsonInsert.put("InputOutput", getINputOrOutPut);
                                        jsonInsert.put("TrToSuppRejStore", TrToSuppRejStore);
                                        // Every row gets the same entry date, taken from the date
                                        // field at submit time.
                                        jsonInsert.put("RejDeviceEntryDate", txt_DisplayDate.getText().toString());
                                        jsonArray.put(jsonInsert);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        if (jsonArray!=null) {
                            if (jsonArray.length()>0) {

                                // The task reads jsonArray when it runs, so the array must be
                                // complete before execute is called.
                                new ItemRejectionsEntry().execute();
                            }
                            else {


                                // The Retry button only closes the dialog; the user has to add a
                                // row and press Submit again.
                                AlertDialog alertDialog = new AlertDialog.Builder(RejectionNewEntriesctivity.this).create();
                                // Setting Dialog Title
                                alertDialog.setTitle("Unable To Submit");
                                // Setting Dialog Message
                                alertDialog.setMessage("Sorry , Empty items not allowed .\n Please add atleast one item. ");
                                // Setting Icon to Dialog
                                alertDialog.setIcon(R.drawable.smile);
                                // Setting OK Button
                                alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                // Showing Alert Message
                                alertDialog.show();
                            }
                        }else {


                            AlertDialog alertDialog = new AlertDialog.Builder(RejectionNewEntriesctivity.this).create();
                            // Setting Dialog Title
                            alertDialog.setTitle("Unable To Submit");
                            // Setting Dialog Message
                            alertDialog.setMessage("Sorry , Empty items not allowed .\n Please add atleast one item. ");
                            // Setting Icon to Dialog
                            alertDialog.setIcon(R.drawable.smile);
                            // Setting OK Button
                            alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            // Showing Alert Message
                            alertDialog.show();
                        }

                    }else {
                        try {
                            common.showAlertDialog(RejectionNewEntriesctivity.this, "No Internet Connection", "You don't have internet connection.", false);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Mirrors the checkbox into chk_TransferToIschebox; ValidateItem reads isChecked directly,
        // so the row's transfer flag comes from the checkbox itself.
        chk_TransferTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((CheckBox)v).isChecked()){

                    chk_TransferToIschebox = true;
                }else {
                    chk_TransferToIschebox = false;
                }
            }
        });

    }



    /**
     * Item-click handler for the work station field; choosing a station resets the part and
     * operation selections and reloads the part numbers for that station.
     */
    public void WorkstationOnItemClick(View view, int position, long id) {


        txt_workstation = (TextView)findViewById(R.id.txt_workstation);
        // Position indexes workStationList, the WorkStation values loaded by DownloadJSON.
        String lStrStoreCode =  workStationList.get(position);

        lStrSelectedWorkStation = lStrStoreCode;
        // When both flags are set the visible text is kept instead of the list value, but
        // lStrSelectedWorkStation still receives the list value at this position.
        if (!mBlIsNewEntry && mBlIsFirstTimeValueSet) {//Reload of the same activity so value selected should always fixed
            lStrStoreCode = spn_workstation.getText().toString();
        }
        txt_workstation.setText(lStrStoreCode);

        try {
            // Part and operation choices belong to the previous station, so they are cleared
            // before the new part list arrives.
            spn_partno.setAdapter(null);
            spn_partno.setText("");
            spn_operation.setAdapter(null);
            spn_operation.setText("");
            spn_partno.requestFocus();
            PartNoCodeList.clear();
            PartNoList.clear();
            OutputItemDescList.clear();
            if (common.checkInternet()) {

                // GetPartNumber reads lStrSelectedWorkStation, which was set above, so that
                // assignment has to come first.
                new GetPartNumber().execute();
            }else {
                try {
                    common.showAlertDialog(RejectionNewEntriesctivity.this, "No Internet Connection", "You don't have internet connection.", false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Item-click handler for the part number field; it resolves the part's item code, loads that
     * part's operations into jsonarray and moves straight to the operation step when there is only
     * one.
     */
    public void PartNoOnItemClick(View view, int position, long id) {


        spn_operation.setAdapter(null);
        spn_operation.setText("");
        String lStrPartNo= PartNoList.get(position);


        // The item code is looked up from the text in the field rather than from position, because
        // a filtered dropdown can show a position that is not the entry's index in PartNoList.
        // When a part number appears twice, indexOf returns the first one, so its item code is
        // used.
        String lStrOutputRefItem     =     spn_partno.getText().toString();

        int id_po = PartNoList.indexOf(lStrOutputRefItem);
        String lStrOutputItem =  PartNoCodeList.get(id_po);
        txt_partno.setText(lStrOutputItem);
        // Saved as the current item code; the code sent for validation comes from
        // OperationOnItemClick.
        lStrItemCode = lStrOutputItem;
        try {
            String lStrTxtDate = null;
            if (true) {
                if (lStrTxtDate == null || lStrTxtDate == "") {
                    // No date is chosen in this method, so the operations are always requested as
                    // of the device date.
                    lStrTxtDate = common.GetDeviceDateString();
                }

                JSONObject lJsnParams = new JSONObject();
                lJsnParams.put("pStrProductCode", lStrOutputItem);
                lJsnParams.put("pDtmAsOn", lStrTxtDate);

                // The custom field takes its request parameters from mJSNDataSourceParams, so they
                // must be set before setAdapter, which returns the rows it loaded.
                spn_operation.mJSNDataSourceParams = lJsnParams;
                jsonarray = spn_operation.setAdapter(this, android.R.layout.simple_spinner_dropdown_item);
                if (jsonarray != null && jsonarray.length() > 0) {
                    // Operation, OutPutItemCode and InputItemCode are read from the same rows, so
                    // index i refers to the same row in all three lists.
                    operationList = common.GetArrayList(jsonarray, "Operation");
                    OutPutItemCodelisst  = common.GetArrayList(jsonarray, "OutPutItemCode");
                    InputItemCode        = common.GetArrayList(jsonarray, "InputItemCode");
                }
                // With exactly one operation it is selected at once, which resolves the item codes
                // and runs the raw-material check without another tap.
                if (operationList != null && operationList.size() == 1) {
                    OperationOnItemClick(spn_operation, 0, R.id.spn_operation);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item-click handler for the operation field; it finds the row for the selected part and
     * operation, stores its item codes and input quantity, then re-checks the raw-material status.
     */
    public void OperationOnItemClick(View view, int position, long id) throws JSONException {
        if (txt_operation != null && operationList.size() > 0) {
            txt_operation.setText(operationList.get(position));
        }

        // Overwrites the text set just above with what the field shows.
        txt_operation.setText(spn_operation.getText().toString());
        // Looked up by text for the same reason as the part number: a filtered dropdown position
        // need not match operationList.
        int id_pso = operationList.indexOf(spn_operation.getText().toString());



        OutPutItemCodelisst  = common.GetArrayList(jsonarray, "OutPutItemCode");
        InputItemCode        = common.GetArrayList(jsonarray, "InputItemCode");
        if (jsonarray != null && jsonarray.length() > 0) {

            String lStrRefPartNo =  spn_partno.getText().toString();
            String lStrOperation =  operationList.get(id_pso);
            JSONArray jArr = new JSONArray();
            for (int i = 0; i < jsonarray.length(); i++) {
                try {
                    JSONObject json = jsonarray.getJSONObject(i);

                    // Matching trims the row values and ignores case on both keys; when several
                    // rows match, the last one decides the item codes and InputQty.
                    if (json.getString("PartNo").trim().equalsIgnoreCase(lStrRefPartNo) &&
                            json.getString("Operation").trim().equalsIgnoreCase(lStrOperation)){



                        lStrOutPutItemCode = json.getString("OutPutItemCode");
                        lStrInputItemCode  = json.getString("InputItemCode");
                        DblInputReuire = json.getDouble("InputQty");
                        jArr.put(json);
                    }
                }catch(Exception e){
                    e.printStackTrace();

                }
            }
        }
        // Runs even when no row matched, in which case the item codes from the previous selection
        // are checked.
        new ISRawMaterialItem().execute();

    }

    /**
     * Shows lStrErrorStatus; both buttons only close the dialog, so the form and the added rows
     * stay as they are for another try.
     */
    public void ErrorMessgaesMthd(){


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RejectionNewEntriesctivity.this);
        alertDialog.setTitle("Please try again !");
        alertDialog.setMessage(lStrErrorStatus);
        alertDialog.setIcon(R.drawable.ic_highlight_off_red_700_36dp);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        Intent iSumMenu = new Intent(RejectionNewEntriesctivity.this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();

    }

    /**
     * Cannot be dismissed without pressing Ok. Ok starts a fresh copy of this activity and
     * finishes this one, which clears the rows, the date lock and every field.
     */
    public void SucessMessgaesMthd(){


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RejectionNewEntriesctivity.this);
        alertDialog.setTitle("SUBMITTED SUCCESSFULLY");
        alertDialog.setMessage(lStrErrorStatus);
        alertDialog.setIcon(R.drawable.success);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent iSubMenu = new Intent(RejectionNewEntriesctivity.this, RejectionNewEntriesctivity.class);
                iSubMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                iSubMenu.addCategory(Intent.CATEGORY_HOME);
                startActivity(iSubMenu);
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Loads the work station list for the parent id in GlVars into the work station field and
     * workStationList; there is no progress dialog and nothing is done after the load.
     */
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {
            if (mBlIsNewEntry) {
                workStationList = new ArrayList<String>();
                try {
                    JSONObject lJSNObj = new JSONObject();
                    lJSNObj.put("pIntParentId", GlVars.gIntWeltaZoParent );
                    spn_workstation.mJSNDataSourceParams = lJSNObj;
                    // The field is given its parameters and then setAdapter returns the rows it
                    // loaded; the WorkStation column gives the names that WorkstationOnItemClick
                    // looks up by position.
                    JSONArray jsonArr = spn_workstation.setAdapter(RejectionNewEntriesctivity.this, android.R.layout.simple_spinner_dropdown_item);
                    if (jsonArr != null) {
                        workStationList = common.GetArrayList(jsonArr, "WorkStation");

                    }
                } catch (Exception e) {
                    // On failure workStationList stays as the empty list created above.
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
        }



    }

    /**
     * Fetches the output items of the selected store with GetOutPutItems and offers their part
     * numbers in the part field, keeping the two index-aligned lists from the field comments.
     */
    private class GetPartNumber extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionNewEntriesctivity.this,"Loading Data From Server....",ProgressDialog.STYLE_SPINNER,false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            String[] lStrParams = new String[1];
            Object[] lObjArrParams = new Object[1];

            lStrParams[0] = "pStrStoreCode";
            lObjArrParams[0] = lStrSelectedWorkStation;

            // Both lists are cleared before the call, so a failed call or a non-Success status
            // leaves an empty dropdown rather than the previous station's parts.
            PartNoCodeList.clear();
            PartNoList.clear();
            try {
                JSONObject jsnOutputItems = WSPSAPI.Instance().GetData("GetOutPutItems", lStrParams, lObjArrParams);


                if (jsnOutputItems.getString("Status").equalsIgnoreCase("Success")) {

                    // The Data value is a JSON array encoded as a string and is parsed a second
                    // time here.
                    JSONArray ljsnArryOutputItems = new JSONArray(jsnOutputItems.getString("Data"));
                    Log.d("Jordan Response: ", "> " + ljsnArryOutputItems.toString());
                    if (ljsnArryOutputItems != null && ljsnArryOutputItems.length() > 0) {

                        for (int i = 0; i <ljsnArryOutputItems.length(); i++) {

                            JSONObject lJsnDetails = ljsnArryOutputItems.getJSONObject(i);

                            PartNoCodeList.add(lJsnDetails.getString("ItemCode"));
                            PartNoList.add(lJsnDetails.getString("PartNo"));

                        }

                    }

                }



            }catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            // A threshold of 1 starts filtering after one typed character, and showDropDown opens
            // the list at once so the user can pick without typing.
            spn_partno.setThreshold(1);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(RejectionNewEntriesctivity.this, R.layout.new_ui, R.id.textView1, PartNoList);
            spn_partno.setAdapter(adapter);
            spn_partno.showDropDown();

        }
    }

    /**
     * Asks the server whether the current item is a raw material and sets the transfer checkbox
     * from the answer.
     */
    private class ISRawMaterialItem extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionNewEntriesctivity.this,"Validating ISRawMaterialItem....",ProgressDialog.STYLE_SPINNER,false);
        }
        String lStrStatus = "";
        String lStrSendItemCode = "";

        @Override
        protected Void doInBackground(Void... params) {

            // The button label picks the item: output code in output mode, input code otherwise.
            if(Btn_inout.getText().toString().equalsIgnoreCase("Output Rejection")){

                lStrSendItemCode = lStrOutPutItemCode;

            }else {
                lStrSendItemCode = lStrInputItemCode;
            }

            String[] lStrParams = new String[1];
            Object[] lObjArrParams = new Object[1];
            lStrParams[0] = "pStrItemCode";
            lObjArrParams[0] = lStrSendItemCode;


            try{

                JSONObject jsnValidateItem = WSPSAPI.Instance().GetData("ISRawMaterialItem",lStrParams,lObjArrParams);
                 lStrStatus = jsnValidateItem.getString("Status");
                lStrStatus = jsnValidateItem.getString("Status");
                if (lStrStatus.equalsIgnoreCase("Success")) {

                    // The message is kept in the shared field but this task does not display it.
                    lStrErrorStatus = jsnValidateItem.getString("ErrorMessage");

                }
                else{
                    lStrErrorStatus = jsnValidateItem.getString("ErrorMessage");
                }

            }catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            // Success forces the transfer flag on and locks the checkbox; any other result,
            // including an exception that leaves the status empty, clears it and lets the user
            // choose.
            if (lStrStatus.equalsIgnoreCase("Success")) {
                chk_TransferTo.setChecked(true);
                chk_TransferTo.setEnabled(false);
            }else{
                chk_TransferTo.setChecked(false);
                chk_TransferTo.setEnabled(true);

            }

        }
    }

    /**
     * Posts the whole payload in one call and shows the result; only Success leads to the dialog
     * that resets the screen.
     */
    private class ItemRejectionsEntry extends AsyncTask<Void,Void,Void> {

        String status ;
        String msg;
        String  lStrStoreCode = "";
        String  lStrStatus = "";
        String  lStrBatchEndTime = "";
        String  lStrHourProdTime = "";
        String  lStrOPItemCode = "";
        String  lStrIPItemCode = "";
        String  lStrUserCode="";
        String lStrDeviceId="";
        String lStrCreatedOn="";
        double  lDecNoOfStrokes = 0;
        double lDecOldNoOfStrokes = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionNewEntriesctivity.this,"Sending Data To Server....",ProgressDialog.STYLE_SPINNER,false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                String[] lStrParams      = new String[1];
                Object[] lObjParamVals   = new Object[1];
                lStrParams[0]            = "pStrJSON";
                // The payload goes as a single string parameter holding the JSON array of all
                // rows.
                lObjParamVals[0]         = jsonArray.toString();
                JSONObject jsonOutput    = WSPSAPI.Instance().InsertData("ItemRejectionsEntry",lStrParams, lObjParamVals);
                status                   = jsonOutput.getString("Status");
                if(status.equalsIgnoreCase("Success")){
                    msg                  = jsonOutput.getString("ErrorMessage");
                }else{
                    msg                  = jsonOutput.getString("ErrorMessage");
                }

            } catch (Exception e) {
                // The exception text becomes the message, and status "Error" sends onPostExecute
                // to the error dialog.
                e.printStackTrace();
                msg = e.toString();
                status = "Error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
           // Shows the server message, or the error if the call threw.
           Toast.makeText(RejectionNewEntriesctivity.this, msg, Toast.LENGTH_LONG).show();
            // If the call throws, status is "Error" and the error dialog appears. The rows stay in
            // the list, so Submit can be pressed again.
            if (status!=null && !status.equals("")){
                // The server's message is shown in both cases, first in the toast and then in the
                // dialog.
                if( status.equalsIgnoreCase("Success")){
                    lStrErrorStatus="";
                    lStrErrorStatus = msg;
                    SucessMessgaesMthd();

                }
                else{
                    lStrErrorStatus="";
                    lStrErrorStatus = msg;
                    ErrorMessgaesMthd();
                }
            }
        }
    }

    /**
     * Sends the store, item code and quantity to ValidateItem before a row is accepted. On Success
     * it adds the row and resets the entry fields; otherwise it shows the error.
     */
    private class ValidateItem extends AsyncTask<Void,Void,Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(RejectionNewEntriesctivity.this,"Validating Item....",ProgressDialog.STYLE_SPINNER,false);
        }
        String lStrStatus = "";
        @Override
        protected Void doInBackground(Void... params) {

            // The quantity text is parsed before the call, so "7" is sent as 7.0f under
            // pDecRejQty.
            Float fLLbQty = Float.parseFloat(lStrQQty);
            String[] lStrParams = new String[3];
            Object[] lObjArrParams = new Object[3];
            // Both branches send the same three parameter names; only the item code changes with
            // the mode.
            if(Btn_inout.getText().toString().equalsIgnoreCase("Output Rejection")){
                lStrParams[0] = "pStrStoreCode";
                lStrParams[1] = "pStrItemCode";
                lStrParams[2] = "pDecRejQty";
                lObjArrParams[0] = lStrSelectedWorkStation;
                lObjArrParams[1] = lStrOutPutItemCode;
                lObjArrParams[2] = fLLbQty;
            }else {
                lStrParams[0] = "pStrStoreCode";
                lStrParams[1] = "pStrItemCode";
                lStrParams[2] = "pDecRejQty";
                lObjArrParams[0] = lStrSelectedWorkStation;
                lObjArrParams[1] = lStrInputItemCode;
                lObjArrParams[2] = fLLbQty;
            }

            try{

                JSONObject jsnValidateItem = WSPSAPI.Instance().GetData("ValidateItem",lStrParams,lObjArrParams);
                lStrStatus = jsnValidateItem.getString("Status");
                lStrStatus = jsnValidateItem.getString("Status");
                if (lStrStatus.equalsIgnoreCase("Success")) {

                    lStrErrorStatus = jsnValidateItem.getString("ErrorMessage");

                }
                else{
                    lStrErrorStatus = jsnValidateItem.getString("ErrorMessage");
                }

            }catch(Exception e){
                e.printStackTrace();
                // A failed call leaves lStrStatus empty, so onPostExecute shows this exception
                // text in the error dialog.
                lStrErrorStatus = e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            closeProgressDialog();
            if (lStrStatus.equalsIgnoreCase("Success")) {

                lStrInputOut="";
                Model getPartDeatils = new Model();
                // The row is built from the snapshots taken at the Add click, with the store code
                // taken from lStrSelectedWorkStation rather than the field text.
                getPartDeatils.setQTY(lStrQQty);
                getPartDeatils.setWorkStation(lStrSelectedWorkStation);
                getPartDeatils.setPartno(lStrspn_partno);
                getPartDeatils.setRejectionReason(lStrspn_rjctreson);


                // The mode and the item code come from the button label at the moment the reply
                // arrives.
                if(Btn_inout.getText().toString().equalsIgnoreCase("Output Rejection")){
                    lStrInputOut= "O";
                    getPartDeatils.setINputOrOutPut(lStrInputOut);
                    getPartDeatils.setItemCode(lStrOutPutItemCode);
                }else {
                    lStrInputOut= "I";
                    getPartDeatils.setINputOrOutPut(lStrInputOut);
                    getPartDeatils.setItemCode(lStrInputItemCode);
                }

                // The transfer flag is read from the checkbox now, after ISRawMaterialItem may
                // have checked and locked it.
                if(chk_TransferTo.isChecked()){
                    chk_TransferToIschebox = true;
                    getPartDeatils.setTrToSuppRejStore(true);
                }else {
                    chk_TransferToIschebox = false;
                    getPartDeatils.setTrToSuppRejStore(false);
                }

                getPartDeatils.setOperation(lStspn_operation);

                RejectionAddItemlist.add(getPartDeatils);
                // A new adapter is created over the same list each time, and Submit later reads
                // the rows back from this adapter.
                rejectionadpter=new RejectionNewAdapterList(RejectionNewEntriesctivity.this,(ArrayList) RejectionAddItemlist);
                card_recycler_view.setAdapter(rejectionadpter);
                EntryVal="yes";
                // Locking the date and work station keeps every row of one submission on the same
                // date and store.
                btn_SelectDate.setEnabled(false);
                spn_workstation.setEnabled(false);
                // Unlocks the checkbox even when ISRawMaterialItem had locked it; the next
                // operation selection sets it again.
                chk_TransferTo.setEnabled(true);

                spn_partno.setText("");
                spn_operation.setText("");
                spn_rjctreson.setText("");
                edt_RejectionQty.setText("");
                spn_partno.requestFocus();

                if (common.checkInternet()) {
                    // Reloads the part numbers for the same station so the next row can be entered
                    // at once.
                    new GetPartNumber().execute();
                }else {
                    try {
                        common.showAlertDialog(RejectionNewEntriesctivity.this, "No Internet Connection", "You don't have internet connection.", false);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
              }else{
                // lStrErrorStatus holds either the server's ErrorMessage or the exception text set
                // above.
                ErrorMessgaesMthd();
            }
        }
    }
}
