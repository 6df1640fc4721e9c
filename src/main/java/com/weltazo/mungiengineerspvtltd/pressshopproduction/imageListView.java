/*
 * Adapts two parallel string arrays into list rows, each showing a batch number and an icon chosen
 * by that batch's status code. The batch number array fixes the row count, and both arrays are
 * read at the same position.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

//image listview adapter
public class imageListView extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] mStrBatchNos;
    private final String[] mStrBatchStatuses;

    public imageListView(Activity context, String[] pStrBatchNos, String[] pStrBatchStatus) {
        // Passing pStrBatchNos to the superclass makes getCount equal its length, so the status
        // array must be at least that long or getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.list_row, pStrBatchNos);
        this.context = context;
        mStrBatchNos = pStrBatchNos;
        mStrBatchStatuses = pStrBatchStatus;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The recycled view argument is not used; each call inflates a new row from list_row.
        View rowView = inflater.inflate(R.layout.list_row, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtBatchNo);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.ImgBatchStatus);

        txtTitle.setText(mStrBatchNos[position]);

        // A null status entry throws NullPointerException at the first comparison.
        String lStrStatus = mStrBatchStatuses[position];
        // Codes "01" through "07" each pick one drawable; any other code sets no image, so the row
        // keeps the image that list_row defines.
        if (lStrStatus.equalsIgnoreCase("01")) {
            imageView.setImageResource(R.drawable.new_batch);
        } else if (lStrStatus.equalsIgnoreCase("02")) {
            imageView.setImageResource(R.drawable.under_preparation);
        } else if (lStrStatus.equalsIgnoreCase("03")) {
            imageView.setImageResource(R.drawable.running_batch);
        } else if (lStrStatus.equalsIgnoreCase("04")) {
            imageView.setImageResource(R.drawable.batch_stopped_temporarily);
        } else if (lStrStatus.equalsIgnoreCase("05")) {
            imageView.setImageResource(R.drawable.batch_completed_successfully);
        } else if (lStrStatus.equalsIgnoreCase("06")) {
            imageView.setImageResource(R.drawable.batch_canceled);
        } else if (lStrStatus.equalsIgnoreCase("07")) {
            imageView.setImageResource(R.drawable.batch_re_scheduled);
        }

        return rowView;
    }
}
