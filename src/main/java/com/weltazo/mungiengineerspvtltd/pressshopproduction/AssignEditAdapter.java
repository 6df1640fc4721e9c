/*
 * Shows a list of AssignDetails rows as checkbox items and lets a name search narrow the rows on
 * screen. The adapter keeps two list references. The full list is what the filter searches and
 * what getBox scans. The shown list is what getCount, getItem and getView read, and publishResults
 * replaces it. Both start as the very list passed to the constructor, so a change to a row object
 * is seen through either. Each time a row is drawn, getView attaches the row to its view's
 * ViewHolder and resets the row's IsSelected from its Assigned text.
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

public class AssignEditAdapter extends BaseAdapter implements Filterable{
	  private final String TAG = "AssignEditAdapter";
	  Context ctx;
	  LayoutInflater lInflater;
	  /**
	   * The list as passed in by the caller, kept by reference and never reassigned, so the filter
	   * and getBox always work over every row.
	   */
	  private ArrayList<AssignDetails> orignalDetails;
	  /**
	   * Rows currently on screen; starts as the same object as orignalDetails and is swapped for
	   * each filter result.
	   */
	  private ArrayList<AssignDetails> temproryDetails;

	  AssignEditAdapter(Context context, ArrayList<AssignDetails> products) {
	    ctx = context;
	    orignalDetails = products;
	    temproryDetails = orignalDetails;
	    lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  }

	  // кол-во элементов
	  @Override
	  public int getCount() {
	    return temproryDetails.size();
	  }

	  // элемент по позиции
	  @Override
	  public Object getItem(int position) {
	    return temproryDetails.get(position);
	  }

	  // id по позиции
	  @Override
	  public long getItemId(int position) {
	    // Position in the shown list, so the same row can get a different id after a search
	    // changes the list.
	    return position;
	  }

	  // пункт списка
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
	    AssignDetails p = getEmpDetails(position);
	    View view = convertView;
	    // A recycled view already carries its ViewHolder as tag; only a new view is inflated and
	    // has its child views looked up.
	    if (view == null) {
	      view = lInflater.inflate(R.layout.checkbox_row, parent, false);
	      ViewHolder holder  = new ViewHolder();
	      holder.EmpCode = (TextView) view.findViewById(R.id.txtEmpCode);
	      holder.EmpName = (TextView) view.findViewById(R.id.txtEmpName);
	      holder.FromTime = (TextView) view.findViewById(R.id.txt_fromtime);
	      holder.ToTime = (TextView) view.findViewById(R.id.txt_totime);
	      holder.Assigned = (TextView) view.findViewById(R.id.txt_toassigned);
	      holder.IsSelected= (CheckBox) view.findViewById(R.id.checkbox_unchked);
	      
	      view.setTag(holder);
	      // The row keeps the holder of the view it was drawn into, which the activity's click and
	      // dialog handlers use to update the visible checkbox and times; when a view is recycled,
	      // its holder passes to whichever row is drawn next.
	      p.EmpViewRows = holder;
	     
	    }else{
	    	ViewHolder holder  = (ViewHolder) view.getTag();
	    	 p.EmpViewRows = holder;
	    } 
	    
   	    p.EmpViewRows.EmpCode.setText(p.EmpCode);	
	    p.EmpViewRows.EmpName.setText(p.EmpName);	    
	    p.EmpViewRows.FromTime.setText("From : "+ p.FromTime);
	    p.EmpViewRows.ToTime.setText("To : "+ p.ToTime);
	    p.EmpViewRows.Assigned.setText(p.Assigned);
	    // Assigned "0" in any case means unchecked, and any other text checks the box; IsSelected
	    // is overwritten from Assigned on every redraw, so Assigned is the value that survives
	    // scrolling.
	    if(p.Assigned.equalsIgnoreCase("0")){
	    	p.EmpViewRows.IsSelected.setChecked(false);
	    	p.IsSelected = false;
	    }else{
	    	p.EmpViewRows.IsSelected.setChecked(true);
	    	p.IsSelected = true;
	    }
	   
	   
	    
	    return view;
	  }

	  // сотрудник по позиции
	  AssignDetails getEmpDetails(int position) {
	    return ((AssignDetails) getItem(position));
	  }

	  // выбранные сотрудники
	  ArrayList<AssignDetails> getBox() {
	    // Scans the full list rather than the shown one, so a selected row hidden by a search is
	    // still returned.
	    ArrayList<AssignDetails> box = new ArrayList<AssignDetails>();
	    for (AssignDetails p : orignalDetails) {
	      // если выбран
	      if (p.IsSelected)
	        box.add(p);
	    }
	    return box;
	  }
	  
	  @Override
	    public Filter getFilter() {
	    	
	        Filter filter = new Filter() {

	            @Override
	            protected void publishResults(CharSequence constraint, FilterResults results) {
	                Log.i(TAG, "publishResults");
	                // Runs on the UI thread and replaces the shown list; for an empty search this
	                // is the full list object itself.
	                temproryDetails = (ArrayList<AssignDetails>) results.values;
	                
	                int size = temproryDetails.size();
	                for(int i = 0; i < size; i++){
	                	Log.d(TAG, i + ". EmpName : "+ temproryDetails.get(i).EmpName );
	                }
	                notifyDataSetChanged();
	            }

	            @Override
	            protected FilterResults performFiltering(CharSequence constraint) {
	                FilterResults results = new FilterResults();
	                ArrayList<AssignDetails> FilteredList = new ArrayList<AssignDetails>();

	                // A null or empty search returns the full list object itself, not a copy.
	                if (constraint == null || constraint.length() == 0) {
	                	Log.d(TAG,"No filter implemented we return all the list");	                	
	                	results.values = orignalDetails;
	                    results.count = orignalDetails.size();
	                }else{
	                	for (int i = 0; i < orignalDetails.size(); i++) {
		                    AssignDetails empDetails  = orignalDetails.get(i);
		                    String data = empDetails.EmpName;
		                    // Case-insensitive substring match on EmpName only, keeping full-list
		                    // order; e.g. "ram" matches both "Sriram" and "RAMESH".
		                    if (data.toLowerCase().contains(constraint.toString().toLowerCase()))  {
		                    	Log.d(TAG, "Adding empDetails : " + data);
		                        FilteredList.add(empDetails);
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
