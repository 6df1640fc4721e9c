/*
 * Holds one employee's assignment row: code, name, time range, assigned value, selection flag, and
 * the ViewHolder of the row that shows it.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

public class AssignedEmpDetails {
    String EmpCode;
    String EmpName;
    String FromTime;
    String ToTime;
    String Assigned;
    boolean IsSelected;
    /**
     * Starts false on every new instance; the constructor sets it to false again.
     */
    boolean IsChanged = false;
    ViewHolder EmpViewRow;

    AssignedEmpDetails(String _EmpCode, String _EmpName, String _FromTime, String _ToTime
            , String _Assigned, boolean _IsSelected) {
        EmpCode = _EmpCode;
        EmpName = _EmpName;
        FromTime = _FromTime;
        ToTime = _ToTime;
        Assigned = _Assigned;
        IsSelected = _IsSelected;
        IsChanged = false;
    }
}
