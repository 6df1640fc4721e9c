/*
 * Holds the views of one employee row: code, name, a selection check box, and assigned, from and
 * to texts.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewHolder {
	TextView EmpCode;
	TextView EmpName;
	CheckBox IsSelected;
	TextView Assigned;
    TextView ToTime;
	TextView FromTime;
}
