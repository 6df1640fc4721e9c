/*
 * List adapter over a list of Model rows that the caller owns. Each row view shows the part no and
 * item code and writes quantity edits straight back into its Model. Its minus button removes that
 * Model from the list. getallrecords returns the same list, so it reflects both edits and
 * removals.
 */
package com.local.database.scanboxes;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltazo.mungiengineerspvtltd.pressshopproduction.R;

/** Rows of the added rejections: part no, item code, editable quantity and a remove button. */
public class RejectionNewAdapterList extends BaseAdapter {
    Context mContext;
    /**
     * The caller's list itself is kept, so removals here also change the caller's list.
     */
    ArrayList<Model> mArrRows;

    public RejectionNewAdapterList(Context context, ArrayList<Model> pArrRows) {
        mContext = context;
        mArrRows = pArrRows;
    }

    /** The rows as now edited. */
    public List<Model> getallrecords() {
        return mArrRows;
    }

    public int getCount() {
        return mArrRows.size();
    }

    public Object getItem(int position) {
        return mArrRows.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Model lRow = mArrRows.get(position);
        // Inflated anew on each call instead of reusing convertView, so the text listener added
        // below never ends up on a view that later shows another row's Model.
        View lView = LayoutInflater.from(mContext).inflate(R.layout.new_row_list, parent, false);
        ((TextView) lView.findViewById(R.id.lbl_txt_part_desc)).setText(lRow.getPartno());
        ((TextView) lView.findViewById(R.id.txt_ItemCode)).setText(lRow.getItemCode());
        TextView lEdtQty = (TextView) lView.findViewById(R.id.Edt_Quantity);
        // The text is set before the listener is added, so filling the field does not write back
        // into the Model.
        lEdtQty.setText(lRow.getQTY());
        lEdtQty.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                lRow.setQTY(s.toString());
            }
        });
        lView.findViewById(R.id.minus).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // remove(Object) uses equals, which Model does not override, so the object itself
                // is matched and rows with equal values are not confused. The remaining rows shift
                // up and the list redraws.
                mArrRows.remove(lRow);
                notifyDataSetChanged();
            }
        });
        return lView;
    }
}
