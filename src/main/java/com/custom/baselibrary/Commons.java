/*
 * Shared helpers used by the screens and custom widgets: formatting and parsing date text, turning
 * a service reply's rows into one column's list, fetching a service method's Data, checking
 * connectivity, showing success or failure alerts, and calling Activity methods by names given in
 * layout attributes. The instance methods need the Context passed to the constructor. The widgets
 * and DashBoardActivity call the static Alert and Invoke directly.
 */
package com.custom.baselibrary;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

/** Helpers for dates, service replies and dialogs. */
public class Commons {
    /**
     * Only checkInternet reads this context, and it must be non-null there.
     */
    Context mContext;

    public Commons(Context context) {
        mContext = context;
    }

    /** Today as dd/MM/yyyy. */
    public String GetDeviceDateString() {
        return DateTimeHelper.dateToString(new Date(), "dd/MM/yyyy");
    }

    /** Now as dd/MM/yyyy HH:mm:ss. */
    public String GetDeviceDateTimeString() {
        return DateTimeHelper.dateToString(new Date(), "dd/MM/yyyy HH:mm:ss");
    }

    /** The parsed date, or null when the text does not match the format. */
    public Date ConvertStringToDate(String pStrDate, String pStrFormat) {
        try {
            // Each call builds a new formatter, so no formatter state is shared between threads.
            // Only ParseException is caught, so a null text or format throws instead of returning
            // null.
            return new SimpleDateFormat(pStrFormat).parse(pStrDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public String ConvertDateToString(Date pDate, String pStrFormat) {
        return DateTimeHelper.dateToString(pDate, pStrFormat);
    }

    /** The column's value of each row, in row order; empty for a null array. */
    public static ArrayList<String> GetArrayList(JSONArray pJsnRows, String pStrColumn) throws JSONException {
        ArrayList<String> lArr = new ArrayList<String>();
        // The null test sits in the loop condition, so a null array gives an empty list. A row
        // without the column makes getString throw JSONException, which reaches the caller.
        for (int i = 0; pJsnRows != null && i < pJsnRows.length(); i++)
            lArr.add(pJsnRows.getJSONObject(i).getString(pStrColumn));
        return lArr;
    }

    /** Calls a service method with one parameter and returns the Data of its reply. */
    public Object GetData(String pStrMethod, String pStrParam, int pIntValue) throws JSONException {
        // opt gives null when the reply has no Data. A network failure comes back from WSPSAPI as
        // an error object whose Data is an empty JSONArray, so the caller gets that array instead.
        return WSPSAPI.Instance().GetData(pStrMethod, pStrParam, pIntValue).opt("Data");
    }

    public boolean checkInternet() {
        NetworkInfo lInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return lInfo != null && lInfo.isConnected();
    }

    public void showAlertDialog(Context context, String pStrTitle, String pStrMsg, Boolean pBlStatus)
            throws InterruptedException {
        Alert(context, pStrTitle, pStrMsg, pBlStatus);
    }

    /** Alert with an OK button; the icon tells success from failure. */
    static void Alert(Context context, String pStrTitle, String pStrMsg, boolean pBlStatus) {
        new AlertDialog.Builder(context).setTitle(pStrTitle).setMessage(pStrMsg)
                .setIcon(pBlStatus ? R.drawable.success : R.drawable.fail)
                .setPositiveButton("OK", null).show();
    }

    /** Calls the public method of the view's Activity named in a layout attribute. */
    static void Invoke(View pView, String pStrMethod, Class<?>[] pTypes, Object... pArgs) {
        // A widget whose handler attribute is absent passes null here, so no handler means nothing
        // happens.
        if (pStrMethod == null)
            return;
        try {
            // getMethod finds only public methods whose parameter types match pTypes exactly. The
            // lookup uses the class of the view's context, which must be the Activity itself. Any
            // failure, including a missing method or an exception thrown inside it, is only
            // printed.
            Method lMethod = pView.getContext().getClass().getMethod(pStrMethod, pTypes);
            lMethod.invoke(pView.getContext(), pArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
