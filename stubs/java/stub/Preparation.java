// Part of the stub web service replacement: batch preparation start (new and edit).
package stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Preparation {

    public static JSONObject GetBatchNo(Stub s, Map<String, String> p) throws Exception {
        String item = p.get("pStrOutputItemCode"), day = p.get("pDtmBatchDate");
        Object n = s.one("SELECT COUNT(*) FROM Batch WHERE OPRefItemCode=? AND BatchDate=?", item, Stub.date(day));
        String no = item + "/" + day.replace("/", "") + "/" + (((Number) n).intValue() + 1);
        return Stub.ok(new JSONArray().put(new JSONObject().put("BatchNo", no)), "");
    }

    public static JSONObject GetPresentDieSetters(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT e.EmpCode, e.FullName" + Manpower.PRESENT + " AND e.DesgId=? ORDER BY e.FullName",
                p.get("pStrSiteCode"), Stub.date(p.get("pDtmDutyDate")), Integer.valueOf(p.get("pIntParentDept")),
                Integer.valueOf(p.get("pIntDesgId"))), "");
    }

    public static JSONObject GetDiesetterAndToolTiminigsOfBatchPreparation(Stub s, Map<String, String> p) throws Exception {
        String f = "'dd/MM/yyyy HH:mm'";
        return Stub.ok(s.rows("SELECT COALESCE(e.FullName,'') AS EmpName, FORMATDATETIME(b.ToolRemovalTime," + f
                + ") AS ToolRemovalTime, FORMATDATETIME(b.ToolSettingStartTime," + f + ") AS ToolSettingStartTime,"
                + " FORMATDATETIME(b.ToolSettingEndTime," + f + ") AS ToolSettingEndTime, FORMATDATETIME(b.ToolReceivedTime,"
                + f + ") AS ToolReceivedTime, FORMATDATETIME(b.ToolUnloadStartTime," + f + ") AS ToolUnloadStartTime,"
                + " FORMATDATETIME(b.ToolUnloadEndTime," + f + ") AS ToolUnloadEndTime"
                + " FROM Batch b LEFT JOIN Employee e ON e.EmpCode=b.DieSetterEmpCode WHERE b.BatchId=?",
                Integer.valueOf(p.get("pStrBatchId"))), "");
    }

    public static JSONObject GetBoxesForWeltaZo(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT BoxNo, TrnIssueId, SiteId, IssueQty FROM MaterialBox WHERE SiteCode=?"
                + " AND ReceivedBatchId IS NULL ORDER BY TrnIssueId", p.get("pStrSiteCode")), "");
    }

    public static JSONObject GetMachineElecEndReading(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT CAST(COALESCE((SELECT ElecEndReading FROM Batch WHERE MachineCode=? AND"
                + " ElecEndReading IS NOT NULL ORDER BY BatchEndTime DESC LIMIT 1),0) AS DOUBLE) AS LastReading",
                p.get("pStrMachineCode")), "");
    }

    public static JSONObject IsBoxesReceived(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT CAST(COUNT(*) AS INT) AS BoxReceived FROM MaterialBox WHERE SiteCode=?"
                + " AND ReceivedBatchId=?", p.get("pStrSiteCode"), Integer.valueOf(p.get("pIntBatchId"))), "");
    }

    public static JSONObject BatchDataNewEntry(Stub s, Map<String, String> p) throws Exception {
        JSONObject j = new JSONArray(p.get("pStrJSON")).getJSONObject(0);
        int schd = j.getInt("SchdBatchId");
        if (s.exec("UPDATE Schedule SET Status=? WHERE SchdBatchId=? AND Status='01'", j.getString("Status"), schd) == 0)
            return Stub.fail("Schedule " + schd + " is not open for preparation");
        s.exec("INSERT INTO Batch(BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, OPRefItemCode, OprCode, MFCode,"
                + " MachineCode, SchdQty, NoOfOpr, IPItemCode, ToolCode, IsNewSetup, InputQtyRecd, InputRecdOn, PrepStartTime,"
                + " ElecStartReading, Status, UserCode, DeviceID, CreatedOn) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                j.getString("BatchNo"), schd,
                Stub.date(j.getString("BatchDate")), j.getString("StoreCode"), j.getString("OPItemCode"),
                j.getString("OPRefItemCode"), j.getString("OprCode"), j.getString("MFCode"), j.getString("MachineCode"),
                j.getInt("SchdQty"), j.getDouble("NoOfOpr"), j.getString("IPItemCode"), j.getString("ToolCode"),
                j.getString("IsNewSetup"), j.getInt("InputQtyRecd"), Stub.ts(j.getString("InputRecdOn")),
                Stub.ts(j.getString("PrepStartTime")), j.getDouble("ElecStartReading"), j.getString("Status"),
                j.getString("UserCode"), j.getString("DeviceID"), Stub.ts(j.getString("CreatedOn")));
        int id = ((Number) s.one("SELECT MAX(BatchId) FROM Batch WHERE SchdBatchId=?", schd)).intValue();
        save(s, id, p);
        return Stub.ok(new JSONArray(), "Batch " + j.getString("BatchNo") + " saved");
    }

    public static JSONObject BatchDataUpdateEntry(Stub s, Map<String, String> p) throws Exception {
        JSONObject j = new JSONArray(p.get("pStrJSON")).getJSONObject(0);
        int id = j.getInt("BatchId");
        if (s.exec("UPDATE Batch SET MFCode=?, MachineCode=?, IsNewSetup=?, InputQtyRecd=InputQtyRecd+?, InputRecdOn=?,"
                + " PrepStartTime=?, ElecStartReading=?, UserCode=?, DeviceID=?, CreatedOn=? WHERE BatchId=? AND Status=?",
                j.getString("MFCode"), j.getString("MachineCode"), j.getString("IsNewSetup"), j.getInt("InputQtyRecd"),
                Stub.ts(j.getString("InputRecdOn")), Stub.ts(j.getString("PrepStartTime")), j.getDouble("ElecStartReading"),
                j.getString("UserCode"), j.getString("DeviceID"), Stub.ts(j.getString("CreatedOn")), id,
                j.getString("Status")) == 0)
            return Stub.fail("Batch " + id + " is not under preparation");
        save(s, id, p);
        return Stub.ok(new JSONArray(), "Batch " + j.getString("BatchNo") + " updated");
    }

    /** Tool times, die setter and manpower (pStrJSONMP, first die setter row = die setter) and the boxes received. */
    static void save(Stub s, int id, Map<String, String> p) throws Exception {
        s.exec("UPDATE Batch SET ToolRemovalTime=?, ToolSettingStartTime=?, ToolSettingEndTime=? WHERE BatchId=?",
                Stub.ts(p.get("pStrToolRemovalTime")), Stub.ts(p.get("pStrToolSettingStartTime")),
                Stub.ts(p.get("pStrToolSettingEndTime")), id);
        String mp = p.get("pStrJSONMP");
        JSONArray a = mp == null || mp.isEmpty() ? new JSONArray() : new JSONArray(mp);
        String ds = null;
        for (int i = 0; i < a.length() && ds == null; i++)
            ds = (String) s.one("SELECT EmpCode FROM Employee WHERE EmpCode=? AND DesgId=21", a.getJSONObject(i).getString("EmpCode"));
        if (ds != null)
            s.exec("DELETE FROM BatchManpower WHERE BatchId=? AND EmpCode=(SELECT DieSetterEmpCode FROM Batch WHERE BatchId=?)", id, id);
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            s.exec("DELETE FROM BatchManpower WHERE BatchId=? AND EmpCode=?", id, r.getString("EmpCode"));
            s.exec("INSERT INTO BatchManpower(BatchId, SchdBatchId, EmpCode, InTime, OutTime) VALUES(?,?,?,?,?)", id,
                    r.getInt("SchdBatchId"), r.getString("EmpCode"), Stub.ts(r.optString("InTime")), Stub.ts(r.optString("OutTime")));
        }
        if (ds != null)
            s.exec("UPDATE Batch SET DieSetterEmpCode=? WHERE BatchId=?", ds, id);
        receiveBoxes(s, id, p.get("pStrJSONBoxReceived"));
    }

    /** The scanned boxes (pStrJSONBoxReceived rows) still open are received by the batch. */
    static void receiveBoxes(Stub s, int batch, String json) throws Exception {
        JSONArray b = json == null || json.isEmpty() ? new JSONArray() : new JSONArray(json);
        for (int i = 0; i < b.length(); i++)
            s.exec("UPDATE MaterialBox SET ReceivedBatchId=?, ReceivedOn=CURRENT_TIMESTAMP WHERE TrnIssueId=?"
                    + " AND ReceivedBatchId IS NULL", batch, b.getJSONObject(i).getInt("TrnIssueId"));
    }
}
