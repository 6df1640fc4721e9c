/*
 * Base Activity for the app's screens. It loosens the thread policy, fills the shared header and
 * keeps at most one progress dialog in a field. It opens cCtrlDateTimePicker and writes the chosen
 * value into a TextView. It also walks the view tree to find the first empty mandatory custom
 * widget. The header and picker need the named ids in the screen's layout, and CheckMandatory
 * needs setContentView to have run.
 */
package com.custom.baselibrary;

import java.util.Calendar;
import java.util.Date;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Base of every screen: header, progress and alert dialogs, date/time picker, mandatory check. */
public class DashBoardActivity extends Activity {
    /**
     * The single progress dialog open for this screen, or null when none is shown.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens call the web service on the UI thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /** Shows the title in the included header layout; its Home button acts as Back. */
    public void setHeader(String pStrTitle, boolean pBlShowHome, boolean pBlShowRight) {
        TextView lTxtHeading = (TextView) findViewById(R.id.txtHeading);
        // Screens without the header layout skip this. Once txtHeading is found, btnHome must
        // exist too or the next lines throw.
        if (lTxtHeading == null)
            return;
        lTxtHeading.setText(pStrTitle);
        View lBtnHome = findViewById(R.id.btnHome);
        // INVISIBLE keeps the button's space, so the title does not shift.
        lBtnHome.setVisibility(pBlShowHome ? View.VISIBLE : View.INVISIBLE);
        lBtnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showProgressDialog(Activity act, String pStrMsg, int pIntStyle, boolean pBlCancelable) {
        // Closing first keeps one dialog only. Without it, a second call would lose the reference
        // to one still showing.
        closeProgressDialog();
        mProgressDialog = new ProgressDialog(act);
        mProgressDialog.setProgressStyle(pIntStyle);
        mProgressDialog.setMessage(pStrMsg);
        mProgressDialog.setCancelable(pBlCancelable);
        mProgressDialog.show();
    }

    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        // Cleared even when the dialog was not showing, so repeated closes do no harm.
        mProgressDialog = null;
    }

    public void showAlertDialog(Activity act, String pStrTitle, String pStrMsg, boolean pBlStatus) {
        Commons.Alert(act, pStrTitle, pStrMsg, pBlStatus);
    }

    public void DateTimePickerShow(int pIntType, String pStrFormat, int pIntLayoutId, int pIntViewId) {
        DateTimePickerShow(pIntType, pStrFormat, pIntLayoutId, pIntViewId, null);
    }

    /**
     * Opens a date (1), time (2) or date and time (3) picker, preset to pStrCurrent when it parses
     * with pStrFormat (else now); OK writes the value, formatted with pStrFormat, into view pIntViewId.
     */
    public void DateTimePickerShow(int pIntType, final String pStrFormat, int pIntLayoutId, final int pIntViewId,
            String pStrCurrent) {
        final cCtrlDateTimePicker lPicker = new cCtrlDateTimePicker(this, pStrFormat, pIntType);
        Calendar c = Calendar.getInstance();
        // When no current value is given or it fails to parse, the calendar stays at now.
        Date lDate = pStrCurrent == null ? null : new Commons(this).ConvertStringToDate(pStrCurrent, pStrFormat);
        if (lDate != null)
            c.setTime(lDate);
        lPicker.setDateTime(c);
        lPicker.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            // The value is formatted with the same pattern used to parse it, so the text reads
            // back into the picker next time. Seconds are always 0, because getDate sets them so.
            public void onClick(DialogInterface dialog, int which) {
                ((TextView) findViewById(pIntViewId)).setText(DateTimeHelper.dateToString(lPicker.getDate(), pStrFormat));
            }
        });
        // A null listener just dismisses the dialog.
        lPicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
        lPicker.show();
    }

    /**
     * Checks the mandatory widgets shown under pIntContainerId (the whole screen when 0 or not
     * found); the first empty one gets an error and the focus, and false is returned.
     */
    public boolean CheckMandatory(int pIntLayoutId, int pIntContainerId) {
        // 0 means no container. An id not in this layout also falls back to the whole content
        // view.
        View lView = pIntContainerId == 0 ? null : findViewById(pIntContainerId);
        return CheckViews(lView != null ? lView : findViewById(android.R.id.content));
    }

    private boolean CheckViews(View v) {
        // Views that are not visible are skipped along with everything under them, so fields in a
        // hidden section never block the check.
        if (v.getVisibility() != View.VISIBLE)
            return true;
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first failing widget in layout order gets the
            // error and the search stops there.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (!CheckViews(((ViewGroup) v).getChildAt(i)))
                    return false;
            return true;
        }
        boolean lBlMandatory = false;
        String lStrDefault = null;
        // Plain TextViews and any other widgets count as not mandatory.
        if (v instanceof CustomText)
            lBlMandatory = ((CustomText) v).mBlIsMandatory;
        else if (v instanceof CustomEditText)
            lBlMandatory = ((CustomEditText) v).mBlIsMandatory;
        else if (v instanceof cCtrlAutoTextView)
            lBlMandatory = ((cCtrlAutoTextView) v).mBlIsMandatory;
        else if (v instanceof CustomButton) {
            lBlMandatory = ((CustomButton) v).mBlIsMandatory;
            lStrDefault = ((CustomButton) v).mStrMandatoryDefaultText;
        }
        if (!lBlMandatory)
            return true;
        // Every mandatory type here is a TextView, so the cast holds. Text made only of spaces
        // trims to empty.
        String lStrText = ((TextView) v).getText().toString().trim();
        // For a button, text equal to its default counts as empty, ignoring case. With default
        // Select, the text select fails too.
        if (lStrText.length() == 0 || lStrText.equalsIgnoreCase(lStrDefault)) {
            ((TextView) v).setError("Required");
            // Focus moves to the failing field so its error shows.
            v.requestFocus();
            return false;
        }
        return true;
    }
}
