/*
 * Holds one employee's code, name, from/to times and selected flag, plus a ViewHolder link and an
 * IsChanged flag that the constructor starts at false.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

public class EmpDetails
{
	String EmpCode;
	String EmpName;
	String FromTime;
	String ToTime;
	boolean IsChanged = false;
	ViewHolder EmpViewRow;
	
	boolean	IsSelected;
	
	EmpDetails(String _EmpCode, String _EmpName, String _FromTime, String _ToTime, boolean _IsSelected)
	{
		EmpCode = _EmpCode;
		EmpName = _EmpName;
		FromTime = _FromTime;
		ToTime = _ToTime;
		IsSelected = _IsSelected;
		IsChanged = false;
	}		

}
