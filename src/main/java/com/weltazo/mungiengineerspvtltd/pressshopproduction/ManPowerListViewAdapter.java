/*
 * Backs the employee list view with one check-box row per EmpDetails and narrows the rows by name.
 * It keeps two references: orignalDetails, the list passed in, which the activity also edits, and
 * temproryDetails, the rows currently shown. Count, item and position lookups all read
 * temproryDetails, so positions handed out are in filtered terms. getView stores the row's view
 * holder in the EmpDetails it binds, and the activity uses that holder to update the row after a
 * tap.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

//Adapter for the employee check-box rows, filterable by employee name
public class ManPowerListViewAdapter  extends BaseAdapter implements Filterable{

    private final String TAG = "ManPowerListViewAdapter";
    Context ctx;
    LayoutInflater lInflater;
    private ArrayList<EmpDetails> orignalDetails;
    private ArrayList<EmpDetails> temproryDetails;




    ManPowerListViewAdapter(Context context, ArrayList<EmpDetails> pLstEmpDetails)
    {
        ctx = context;
        orignalDetails = pLstEmpDetails;
        // Both start as the same list instance, so with no filter applied, shown rows and the full
        // list are one object.
        temproryDetails = orignalDetails;

        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return temproryDetails.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return temproryDetails.get(position) ;
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so it changes whenever the filter
        // changes.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        EmpDetails p = getEmpDetails(position);
        ViewHolder holder;
        if (view == null) {
            view = lInflater.inflate(R.layout.checkbox_row, parent, false);
            holder = new ViewHolder();
            holder.EmpCode = (TextView) view.findViewById(R.id.txtEmpCode);
            holder.EmpName = (TextView) view.findViewById(R.id.txtEmpName);
            holder.FromTime = (TextView) view.findViewById(R.id.txt_fromtime);
            holder.ToTime = (TextView) view.findViewById(R.id.txt_totime);
            holder.IsSelected = (CheckBox) view.findViewById(R.id.checkbox_unchked);
            view.setTag(holder);
            // A holder stays with its view as that view is reused, so several EmpDetails can end
            // up pointing at one holder; only the most recently bound item is what the row shows.
            p.EmpViewRow = holder;

        } else {
            holder = (ViewHolder) view.getTag();
            p.EmpViewRow =  holder;
        }
        p.EmpViewRow.EmpCode.setText(p.EmpCode);
        p.EmpViewRow.EmpName.setText(p.EmpName);
        p.EmpViewRow.FromTime.setText("From : " + p.FromTime);
        p.EmpViewRow.ToTime.setText("To : " + p.ToTime);
        p.EmpViewRow.IsSelected.setChecked(p.IsSelected);

        return view;
    }

    EmpDetails getEmpDetails(int position) {
        return ((EmpDetails) getItem(position));
    }

    /**
     * Collects ticked entries from the full list, so employees hidden by the current filter are
     * included.
     */
    ArrayList<EmpDetails> getBox() {
        ArrayList<EmpDetails> box = new ArrayList<EmpDetails>();
        for (EmpDetails p : orignalDetails) {
            if (p.IsSelected)
                box.add(p);
        }
        return box;
    }

    @SuppressWarnings("unchecked")

    @Override
    public Filter getFilter() {

        // A new Filter is created on each call, so every keystroke in the search box gets its own
        // filter instance.
        Filter filter = new Filter() {


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Log.i(TAG,"publishResults");
                // Runs on the UI thread after performFiltering has run in the background; for an
                // empty constraint, this is orignalDetails itself again.
                temproryDetails = (ArrayList<EmpDetails>) results.values;
                int size = temproryDetails.size();
                for(int index = 0 ;index < size ; index++){
                    Log.d(TAG,index+". EmpName : " + temproryDetails.get(index).EmpName);
                }
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<EmpDetails> FilteredList = new ArrayList<EmpDetails>();
                if (constraint == null || constraint.length() == 0) {
                    // no constraint: return the full list
                    Log.d(TAG, "No filter implemented we return all the list");
                    results.values = orignalDetails;
                    results.count = orignalDetails.size();
                }
                else {
                    // case-insensitive match on the employee name

                    for (int i = 0; i < orignalDetails.size(); i++) {
                        EmpDetails details = orignalDetails.get(i);
                        String data = details.EmpName;
                        // Both sides are lower-cased before a substring test, so a constraint of
                        // "AB" matches a name such as "xaby".
                        if (data.toLowerCase().contains(constraint.toString().toLowerCase()))  {
                            Log.d(TAG, "Adding empDetails : " + data );
                            FilteredList.add(details);
                        }
                    }

                    results.values = FilteredList;
                    results.count = FilteredList.size();

                }

                return results;
            }

        };


        return filter;
    }



}
