/*
 * Plain holder for one rejection row, with a getter and setter per field. Every value except the
 * transfer flag is kept as text, the quantity included, and no setter checks its input.
 */
package com.local.database.scanboxes;

/** One added rejection row. */
public class Model {
    private String ItemCode, QTY, WorkStation, Partno, RejectionReason, INputOrOutPut, Operation;
    /**
     * A boolean field starts false, so a row that never calls setTrToSuppRejStore reads as false.
     */
    private boolean TrToSuppRejStore;

    public String getItemCode() { return ItemCode; }
    public void setItemCode(String pStr) { ItemCode = pStr; }
    public String getQTY() { return QTY; }
    public void setQTY(String pStr) { QTY = pStr; }
    public String getWorkStation() { return WorkStation; }
    public void setWorkStation(String pStr) { WorkStation = pStr; }
    public String getPartno() { return Partno; }
    public void setPartno(String pStr) { Partno = pStr; }
    public String getRejectionReason() { return RejectionReason; }
    public void setRejectionReason(String pStr) { RejectionReason = pStr; }
    public String getINputOrOutPut() { return INputOrOutPut; }
    public void setINputOrOutPut(String pStr) { INputOrOutPut = pStr; }
    public String getOperation() { return Operation; }
    public void setOperation(String pStr) { Operation = pStr; }
    public boolean getTrToSuppRejStore() { return TrToSuppRejStore; }
    public void setTrToSuppRejStore(boolean pBl) { TrToSuppRejStore = pBl; }
}
