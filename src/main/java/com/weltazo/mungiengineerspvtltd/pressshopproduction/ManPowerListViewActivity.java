/*
 * Shows a searchable list of employees with check boxes, where each handled tap toggles a row and
 * then opens a date-time picker to stamp a time on it. onCreate parses the JSON extras and
 * FillEmpDetails builds mLstEmpDetails. Only after that is the adapter created over that same list
 * object, so the adapter and the activity share one list. The item click handler stores the tapped
 * employee, its index in the full list and the target text view in fields. dlgClickListener reads
 * those fields when the picker closes, so each pick acts on the most recent tap. showResult turns
 * the ticked rows back into JSON for the caller.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.baselibrary.CustomButton;
import com.custom.baselibrary.DashBoardActivity;
import com.custom.baselibrary.DateTimeHelper;
import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.cCtrlDateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user pick employees from a list and returns the ticked ones as a JSON string under
 * "Employees". Entries passed in "SelectedEmps" start ticked and come first, and "EmpDetails"
 * supplies the rest.
 */
public class ManPowerListViewActivity extends DashBoardActivity {
    /**
     * Full, unfiltered list. FillEmpDetails replaces this initial instance, and the adapter is
     * given the replacement as its original list, so edits made here through set() are what the
     * adapter's filter searches.
     */
    ArrayList<EmpDetails>  mLstEmpDetails = new ArrayList<>();
    /**
     * Maps EmpCode to the caller's own JSON object for each preselected employee, so showResult
     * can return that object with any extra keys kept and only the four known fields overwritten.
     */
    HashMap<String, JSONObject> mDctEmpJsn;
    JSONArray mJsnArrEmpDetails;
    JSONArray mJsnArrSelectedEmps;
    ManPowerListViewAdapter mLstAdapter;
    /**
     * Index of the last tapped employee in mLstEmpDetails rather than in the filtered adapter
     * list; indexOf gives -1 when it is absent, and every set() call checks for that.
     */
    int mIntCurrPosition;
    EmpDetails mCurrEmpDet;

    ListView lst_EmpDetails;
    EditText inputSearch;
    /**
     * Text view on the tapped row that the picker result is written into; while it is null, both
     * dialog buttons do nothing.
     */
    TextView mtxtCurrTxt;
    CheckBox mCurrChkBox;

    private CustomButton btn_Submit;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_power_list_view);
        String lStrHeader = "Select Employees";
        try {

            Intent i = getIntent();
            if (i.hasExtra("Header")) {
                lStrHeader = i.getStringExtra("Header");
            }

            setHeader(lStrHeader, true, true);

            if (i.hasExtra("EmpDetails")) {
                mJsnArrEmpDetails = new JSONArray(i.getStringExtra("EmpDetails"));
            }
            if (i.hasExtra("SelectedEmps")) {
                mJsnArrSelectedEmps = new JSONArray(i.getStringExtra("SelectedEmps"));
            }

            lst_EmpDetails = (ListView) findViewById(R.id.lvEmpDetails);

            // Must run before the adapter is built below, because it replaces mLstEmpDetails with
            // a new list.
            FillEmpDetails();

            inputSearch = (EditText) findViewById(R.id.inputSearch);

            /**
             * Enabling Search Filter
             * */
            inputSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the Text
                    Log.d("TextWatcher", "Calling getFilter");
                    // The watcher is registered before mLstAdapter is assigned further down, so
                    // this relies on no text change arriving before that assignment.
                    mLstAdapter.getFilter().filter(cs);
                    Log.d("TextWatcher", "After Calling getFilter");

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {


                }
            });
            mLstAdapter = new ManPowerListViewAdapter(this, mLstEmpDetails);

            lst_EmpDetails.setAdapter(mLstAdapter);
            lst_EmpDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    ManPowerListViewAdapter lLva = (ManPowerListViewAdapter) lst_EmpDetails.getAdapter();
                    // The position is in terms of the adapter's current, possibly filtered, list,
                    // so the item is taken from the adapter and not from mLstEmpDetails.
                    mCurrEmpDet = lLva.getEmpDetails(position);
                    // The clicked position belongs to the (possibly filtered) adapter list; map it to the full list
                    mIntCurrPosition = mLstEmpDetails.indexOf(mCurrEmpDet);
                    if (mCurrEmpDet != null) {
                        // EmpViewRow is only set when the adapter draws a row, so a tap on an
                        // employee without a bound row is ignored.
                        if (mCurrEmpDet.EmpViewRow == null) {
                            return;
                        }
                        mtxtCurrTxt = null;
                        mCurrChkBox = (CheckBox) view.findViewById(mCurrEmpDet.EmpViewRow.IsSelected.getId());
                        // A tap on an unticked row ticks it and targets the From text; a tap on a
                        // ticked row unticks it and targets the To text. So picking a time sets
                        // FromTime on selection and ToTime on deselection.
                        if (!mCurrEmpDet.IsSelected) {
                            mCurrEmpDet.IsSelected = true;
                            mtxtCurrTxt = (TextView) view.findViewById(mCurrEmpDet.EmpViewRow.FromTime.getId());
                            mCurrChkBox.setChecked(true);
                        } else {
                            mtxtCurrTxt = (TextView) view.findViewById(mCurrEmpDet.EmpViewRow.ToTime.getId());
                            mCurrEmpDet.IsSelected = false;
                            mCurrChkBox.setChecked(false);
                        }
                        mCurrEmpDet.IsChanged = true;
                        if (mIntCurrPosition >= 0) {
                            mLstEmpDetails.set(mIntCurrPosition, mCurrEmpDet);
                        }
                        // The picker opens after every handled tap, whether the tap ticked or
                        // unticked the row.
                        DTPickerShow(3, "dd/MM/yyyy HH:mm");
                    }


                }
            });
            btn_Submit = (CustomButton) findViewById(R.id.btn_Submit);


        } catch (Exception e) {

            // If either extra fails to parse as JSON, control jumps here and skips everything
            // after it, including the adapter and click setup, so the list stays empty.
            e.printStackTrace();
        }


    }

    /**
     * Builds the result from ticked rows, in list order, so preselected employees come
     * first. Any exception is only logged, and the activity stays open without a result.
     */
    public void showResult(View v) {
        try {

            // Replaces the preselected array that came in, so a second call starts from an empty
            // array.
            mJsnArrSelectedEmps = new JSONArray();
            for (EmpDetails p : mLstEmpDetails) {
                if (p.IsSelected) {
                    JSONObject lJsn = new JSONObject();
                    if (mDctEmpJsn != null) {
                        if (mDctEmpJsn.containsKey(p.EmpCode)) {
                            // The lookup is an exact string match, whereas FillEmpDetails matches
                            // codes ignoring case; a reused object keeps the caller's other keys,
                            // and the puts below overwrite the four fields.
                            lJsn = mDctEmpJsn.get(p.EmpCode);
                        }
                    }
                    lJsn.put("EmpCode", p.EmpCode);
                    lJsn.put("EmpName", p.EmpName);
                    lJsn.put("FromTime", p.FromTime);
                    lJsn.put("ToTime", p.ToTime);
                    mJsnArrSelectedEmps.put(lJsn);
                }

            }
            Bundle lBndlResult = new Bundle();
            lBndlResult.putString("Employees", mJsnArrSelectedEmps.toString());
            Intent iRes = new Intent();
            iRes.putExtras(lBndlResult);
            // The result bundle carries only the "Employees" string; an empty selection still
            // returns "[]" rather than no result.
            setResult(GlVars.RESULT_OK, iRes);
            finish();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the full list in two passes. Preselected employees go first, ticked and marked
     * changed. The remaining employees follow unticked. A JSON error
     * stops the fill and leaves whatever was added so far.
     */
    private void FillEmpDetails() {
        try {
            EmpDetails lEmpDet;
            // Both containers are rebuilt on every call, so a repeat call does not add duplicates.
            mDctEmpJsn = new HashMap<>();
            mLstEmpDetails = new ArrayList<>();
            if (mJsnArrSelectedEmps != null) {
                if (mJsnArrSelectedEmps.length() > 0) {
                    for (int i = 0; i < mJsnArrSelectedEmps.length(); i++) {
                        JSONObject lJsn = mJsnArrSelectedEmps.getJSONObject(i);
                        // Each entry must have all four keys; getString throws on a missing one
                        // and stops the fill.
                        lEmpDet = new EmpDetails(lJsn.getString("EmpCode"), lJsn.getString("EmpName"), lJsn.getString("FromTime"),
                                lJsn.getString("ToTime"), true);
                        lEmpDet.IsChanged = true;
                        // If the same EmpCode appears twice in the selected array, the list holds
                        // both entries but the map keeps only the later JSON object.
                        mDctEmpJsn.put(lJsn.getString("EmpCode"), lJsn);
                        mLstEmpDetails.add(lEmpDet);
                    }
                }

            }
            if (mJsnArrEmpDetails != null) {
                if (mJsnArrEmpDetails.length() > 0) {
                    for (int i = 0; i < mJsnArrEmpDetails.length(); i++) {
                        JSONObject lJsn = mJsnArrEmpDetails.getJSONObject(i);
                        lEmpDet = new EmpDetails(lJsn.getString("EmpCode"), lJsn.getString("EmpName"), lJsn.getString("FromTime"),
                                lJsn.getString("ToTime"), false);
                        // Skip employees that are already in the selected list
                        boolean lBlIsAdd = true;
                        if (mJsnArrSelectedEmps != null) {
                            if (mJsnArrSelectedEmps.length() > 0) {
                                for (int j = 0; j < mJsnArrSelectedEmps.length(); j++) {
                                    // The code compare ignores case, so "E01" in the details and
                                    // "e01" in the selection count as the same employee. Example:
                                    // 3 selected and 10 details that include those 3 give a list
                                    // of 10, with the first 3 ticked.
                                    if (mJsnArrSelectedEmps.getJSONObject(j).getString("EmpCode").equalsIgnoreCase(lJsn.getString("EmpCode"))) {
                                        lBlIsAdd = false;
                                        break;
                                    }
                                }

                            }
                        }
                        if (lBlIsAdd) {
                            mLstEmpDetails.add(lEmpDet);
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Both buttons go to the shared dlgClickListener, which works from the fields set by the last
     * tap rather than from these arguments.
     */
    private void DTPickerShow(int pIntDialogType, String pStrDateTimeFormat) {
        cCtrlDateTimePicker dtPicker = new cCtrlDateTimePicker(this, pStrDateTimeFormat, pIntDialogType);
        dtPicker.setIcon(R.drawable.batch_time);
        Calendar c = Calendar.getInstance();
        // The picker always starts at the current time, not at the row's existing From or To
        // value.
        dtPicker.setDateTime(c);
        dtPicker.setButton(DialogInterface.BUTTON_POSITIVE, "Set", dlgClickListener);
        dtPicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", dlgClickListener);
        dtPicker.show();
    }

    private DialogInterface.OnClickListener dlgClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // This is an exact class compare, so a dialog of a subclass of the picker is ignored.
            if (dialog.getClass() == cCtrlDateTimePicker.class) {
                cCtrlDateTimePicker dtPicker = (cCtrlDateTimePicker) dialog;
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (mtxtCurrTxt != null && mCurrEmpDet != null) {
                            Date date = dtPicker.getDate();

                            dtPicker.mStrSelectedDateTime = DateTimeHelper.dateToString(date, dtPicker.mStrDateTimeFormat);

                            // IsSelected already holds the value set by the tap, so true means the
                            // tap ticked the row and the time is a From time.
                            if (mCurrEmpDet.IsSelected) {
                                mtxtCurrTxt.setText("From : " + dtPicker.mStrSelectedDateTime);
                                mCurrEmpDet.FromTime = dtPicker.mStrSelectedDateTime;
                                // Writes to both the view that was clicked and the row holder's
                                // text view, which can be different views once rows are recycled.
                                mCurrEmpDet.EmpViewRow.FromTime.setText("From : " + dtPicker.mStrSelectedDateTime);
                            } else {
                                mtxtCurrTxt.setText("To : " + dtPicker.mStrSelectedDateTime);
                                mCurrEmpDet.ToTime = dtPicker.mStrSelectedDateTime;
                                mCurrEmpDet.EmpViewRow.ToTime.setText("To : " + dtPicker.mStrSelectedDateTime);
                            }
                            mCurrEmpDet.IsChanged = true;
                            if (mIntCurrPosition >= 0) {
                                mLstEmpDetails.set(mIntCurrPosition, mCurrEmpDet);
                            }
                        }

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Cancelling reverts the selection toggle done on item click
                        dtPicker.mStrSelectedDateTime = "";
                        if (mtxtCurrTxt != null && mCurrEmpDet != null) {


                            // Flips IsSelected back, so showResult sends the row only if it ends
                            // up ticked.
                            if (mCurrEmpDet.IsSelected) {
                                mCurrEmpDet.IsSelected = false;
                                mCurrEmpDet.EmpViewRow.IsSelected.setChecked(false);
                                mCurrChkBox.setChecked(false);
                            } else {
                                mCurrEmpDet.IsSelected = true;
                                mCurrEmpDet.EmpViewRow.IsSelected.setChecked(true);
                                mCurrChkBox.setChecked(true);
                            }
                            if (mIntCurrPosition >= 0) {
                                mLstEmpDetails.set(mIntCurrPosition, mCurrEmpDet);
                            }
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Leaving with Back sets no result, so the caller receives no "Employees" extra on this
        // path.
        Intent iSumMenu = new Intent(this, SubScreen_Activity.class);
        startActivity(iSumMenu);
        finish();

    }
}
