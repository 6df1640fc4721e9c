/*
 * Auto-complete field fed from a service list. setAdapter(Context, int) builds the parameters,
 * calls WSPSAPI and turns the Data rows into one column's strings. It passes them to
 * setAdapter(Context, int, ArrayList), which swaps the adapter on the UI thread and clears the
 * selection. The item-click listener maps the filtered drop-down position back to the full list,
 * records whether the choice changed, and calls the Activity handler. mArrItems, mAdapter and
 * mIntSelectedItemIndex are the state these paths share.
 */
package com.custom.baselibrary;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

/**
 * Drop-down text field. setAdapter(Context, int) fills it from service method app:DataSourceMethod
 * (parameters from mJSNDataSourceParams, else app:DataSourceParams as "name=value;name2=value2"),
 * showing column app:DataSourceColumn. A picked item calls the Activity method named by
 * app:OnItemClick with (View, int index in the full list, long view id).
 */
public class cCtrlAutoTextView extends AutoCompleteTextView {
    /**
     * When set before setAdapter(Context, int), its keys and values replace app:DataSourceParams
     * entirely. Each value is sent as String.valueOf of it.
     */
    public JSONObject mJSNDataSourceParams;
    /** Index of the picked item in the full list; -1 when none was picked. */
    public int mIntSelectedItemIndex = -1;
    /**
     * Set only by a pick. Typing and reloading the list leave it unchanged.
     */
    public boolean mBlIsItemChanged;
    public boolean mBlIsMandatory;
    String mStrDataSourceMethod, mStrDataSourceParams, mStrDataSourceColumn, mStrOnItemClick;
    boolean mBlAutoSelectSingleItem;
    ArrayList<String> mArrItems;
    ArrayAdapter<String> mAdapter;

    public cCtrlAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.cCtrlAutoTextView);
        mStrDataSourceMethod = a.getString(R.styleable.cCtrlAutoTextView_DataSourceMethod);
        mStrDataSourceParams = a.getString(R.styleable.cCtrlAutoTextView_DataSourceParams);
        mStrDataSourceColumn = a.getString(R.styleable.cCtrlAutoTextView_DataSourceColumn);
        mStrOnItemClick = a.getString(R.styleable.cCtrlAutoTextView_OnItemClick);
        mBlIsMandatory = a.getBoolean(R.styleable.cCtrlAutoTextView_IsAutoTextMandatory, false);
        mBlAutoSelectSingleItem = a.getBoolean(R.styleable.cCtrlAutoTextView_IsAutoSelectSingleItem, false);
        a.recycle();
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts as the drop-down position. This is the value used when no list was loaded
                // here or another adapter was set directly.
                int lIntIndex = position;
                // The drop-down may be filtered: find the picked item in the full list.
                if (mArrItems != null && getAdapter() == mAdapter) {
                    Object lObjItem = mAdapter.getItem(position);
                    for (int i = 0; i < mArrItems.size(); i++)
                        if (mArrItems.get(i) == lObjItem) {
                            lIntIndex = i;
                            break;
                        }
                }
                // Compared before the index is overwritten, so picking the same item again gives
                // false.
                mBlIsItemChanged = lIntIndex != mIntSelectedItemIndex;
                mIntSelectedItemIndex = lIntIndex;
                // The handler gets the full-list index and this view's id, so one method can serve
                // several fields.
                Commons.Invoke(cCtrlAutoTextView.this, mStrOnItemClick,
                        new Class<?>[] { View.class, int.class, long.class },
                        cCtrlAutoTextView.this, lIntIndex, (long) getId());
            }
        });
    }

    /** Loads the rows from the service, shows their DataSourceColumn and returns them (null on failure). */
    public JSONArray setAdapter(Context context, int pIntLayout) {
        ArrayList<String> lArrNames = new ArrayList<String>();
        ArrayList<Object> lArrValues = new ArrayList<Object>();
        try {
            if (mJSNDataSourceParams != null) {
                Iterator<String> lIt = mJSNDataSourceParams.keys();
                while (lIt.hasNext()) {
                    String lStrName = lIt.next();
                    lArrNames.add(lStrName);
                    lArrValues.add(mJSNDataSourceParams.get(lStrName));
                }
            } else if (mStrDataSourceParams != null) {
                // Example: pIntId=5; pStrType=A gives names pIntId and pStrType with values 5 and
                // A. Names are trimmed but values are not. A pair with no =, or starting with =,
                // is dropped. A value keeps any further = signs.
                for (String lStrPair : mStrDataSourceParams.split(";")) {
                    int lIntEq = lStrPair.indexOf('=');
                    if (lIntEq > 0) {
                        lArrNames.add(lStrPair.substring(0, lIntEq).trim());
                        lArrValues.add(lStrPair.substring(lIntEq + 1));
                    }
                }
            }
            // The service call runs on the calling thread. Only the adapter swap is moved to the
            // UI thread.
            JSONObject lJsnReply = WSPSAPI.Instance().GetData(mStrDataSourceMethod,
                    lArrNames.toArray(new String[0]), lArrValues.toArray());
            // On a reply that is not Success, the shown list stays as it was and null is returned,
            // the same as on a JSON error.
            if (lJsnReply.getString("Status").equalsIgnoreCase("Success")) {
                JSONArray lJsnRows = lJsnReply.getJSONArray("Data");
                // A row lacking the column throws JSONException, so the list is not changed and
                // null is returned.
                setAdapter(context, pIntLayout, Commons.GetArrayList(lJsnRows, mStrDataSourceColumn));
                return lJsnRows;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Shows the given items; with app:IsAutoSelectSingleItem a single item is filled in at once. */
    public void setAdapter(Context context, int pIntLayout, final ArrayList<String> pArrItems) {
        // The adapter is built on the caller's thread. Only the changes to the view wait for the
        // UI thread.
        final ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(context, pIntLayout, pArrItems);
        Runnable lRun = new Runnable() {
            public void run() {
                // The list, the adapter and the selection all change together on the UI thread, so
                // the click listener never pairs one list with another adapter.
                mArrItems = pArrItems;
                mAdapter = lAdapter;
                setAdapter(lAdapter);
                // Any earlier pick is cleared, because its index referred to the old list.
                mIntSelectedItemIndex = -1;
                if (mBlAutoSelectSingleItem && pArrItems.size() == 1) {
                    // false turns off filtering, so setting the text does not open the drop-down.
                    // The item listener is not called, so the handler does not run for an item
                    // filled in this way.
                    setText(pArrItems.get(0), false);
                    mIntSelectedItemIndex = 0;
                }
            }
        };
        // Also called from AsyncTask.doInBackground: the view is changed on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            lRun.run();
        else
            post(lRun);
    }
}
