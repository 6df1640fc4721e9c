/*
 * Holds one employee row for the selection list: code, name, times, assignment value and a
 * selection flag. IsChanged always starts false, and the object keeps a reference to its row's
 * ViewHolder.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

public class AssignDetails 
{
	String EmpCode;
	String EmpName;
	String FromTime;
	String ToTime;
	String Assigned;
	boolean IsSelected, IsChanged;
	
	ViewHolder EmpViewRows;
	
	public AssignDetails(String _EmpCode, String _EmpName, String _FromTime, String _ToTime, String _ToAsigned, boolean _IsSelected)
	{
		EmpCode = _EmpCode;
		EmpName = _EmpName;
		FromTime = _FromTime;
		ToTime = _ToTime;
		Assigned = _ToAsigned;
		IsSelected = _IsSelected;
		IsChanged = false;
	}
}
