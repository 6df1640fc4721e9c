// Part of the stub web service replacement: rejections and losses of a batch, their summaries and machine-wise reports.
package stub;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class RejectionsLosses {
    static final String IO = "CASE r.InputOutput WHEN 'I' THEN 'Input Rejection' ELSE 'Output Rejection' END AS InputOutput";
    static final String MIN = "CAST(DATEDIFF('SECOND', l.FromTime, l.ToTime) / 60 AS INT)";
    static final String REJ = "UPDATE BatchRejection SET RejQty = RejQty + ?, EntryTime = ?, ReasonCode = ?, InputOutput = ?,"
            + " ItemCode = ?, NoOfStrokes = ?, Remarks = ?, UserCode = ?, DeviceId = ?, CreatedOn = ?, SchdBatchId = ?";
    static final String LOSS = "UPDATE BatchLoss SET LossCode = ?, FromTime = ?, ToTime = ?, Remarks = ?, UserCode = ?,"
            + " DeviceId = ?, CreatedOn = ?";

    static Object id(Map<String, String> p) { return p.get("pIntBatchId"); }

    static int next(Stub s, String table, int batchId) {
        return ((Number) s.one("SELECT COALESCE(MAX(ItemSrNo), 0) + 1 FROM " + table + " WHERE BatchId = ?", batchId)).intValue();
    }

    public static JSONObject GetBatchRejectionsQtySum(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT COALESCE(SUM(CASE WHEN InputOutput = 'I' THEN RejQty END), 0) AS InputRejQty,"
                + " COALESCE(SUM(CASE WHEN InputOutput = 'O' THEN RejQty END), 0) AS OutputRejQty"
                + " FROM BatchRejection WHERE BatchId = ?", id(p)), "");
    }

    public static JSONObject GetBatchRejectionEntries(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT r.ItemSrNo || ': ' || FORMATDATETIME(r.EntryTime, 'dd/MM/yyyy HH:mm') || ' ' || r.ReasonCode"
                + " AS EntryTimeRej, r.ItemSrNo, r.ReasonCode AS RejectionReason, r.EntryTime, " + IO + ", r.RejQty,"
                + " r.Remarks, r.NoOfStrokes FROM BatchRejection r WHERE r.BatchId = ? ORDER BY r.ItemSrNo", id(p)), "");
    }

    static Object[] rej(JSONObject j, Object last) throws Exception {
        return new Object[]{j.getDouble("RejQty"), Stub.ts(j.getString("EntryTime")), j.getString("ReasonCode"),
                j.getString("InputOutput"), j.getString("ItemCode"), j.optDouble("NoOfStrokes", 0), j.optString("Remarks"),
                j.optString("UserCode"), j.optString("DeviceId"), Stub.ts(j.optString("CreatedOn")), j.optInt("SchdBatchId"),
                j.getInt("BatchId"), last};
    }

    public static JSONObject RejectionNewEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            s.exec("INSERT INTO BatchRejection (RejQty, EntryTime, ReasonCode, InputOutput, ItemCode, NoOfStrokes, Remarks,"
                    + " UserCode, DeviceId, CreatedOn, SchdBatchId, BatchId, ItemSrNo) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    rej(j, next(s, "BatchRejection", j.getInt("BatchId"))));
        }
        return Stub.ok(new JSONArray(), "Rejection Saved Successfully");
    }

    public static JSONObject RejectionUpdateEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            if (s.exec(REJ + " WHERE BatchId = ? AND ItemSrNo = ?", rej(j, j.getInt("ItemSrNo"))) == 0)
                return Stub.fail("Select The Rejection Entry To Update");
        }
        return Stub.ok(new JSONArray(), "Rejection Updated Successfully");
    }

    public static JSONObject GetBatchRejectionsSummary(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT " + IO + ", r.ItemCode, r.RejQty, r.ReasonCode AS RejReason, r.EntryTime, r.Remarks"
                + " FROM BatchRejection r WHERE r.BatchId = ? ORDER BY r.ItemSrNo", id(p)), "");
    }

    public static JSONObject GetRejectionMachineAndDateWise(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT b.BatchDate, b.MachineCode AS Machine, i.PartNo, i.PartName AS PartDesc, r.RejQty,"
                + " r.ReasonCode AS RejReason, e.FullName AS DieSetter FROM BatchRejection r JOIN Batch b ON b.BatchId = r.BatchId"
                + " LEFT JOIN Item i ON i.ItemCode = r.ItemCode LEFT JOIN Employee e ON e.EmpCode = b.DieSetterEmpCode"
                + " WHERE b.MachineCode = ? AND CAST(r.EntryTime AS DATE) = ? ORDER BY r.EntryTime",
                p.get("pStrMachineCode"), Stub.date(p.get("pStrFromDate"))), "");
    }

    public static JSONObject GetBatchMaxLossTime(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT MAX(ToTime) AS T FROM BatchLoss WHERE BatchId = ?", id(p)).getJSONObject(0)
                .getString("T"), "");
    }

    public static JSONObject GetBatchLossMinuteSum(Stub s, Map<String, String> p) {
        return Stub.ok(s.one("SELECT CAST(COALESCE(SUM(" + MIN + "), 0) AS INT) FROM BatchLoss l WHERE l.BatchId = ?", id(p)), "");
    }

    public static JSONObject GetBatchLossesEntries(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT l.ItemSrNo || ': ' || FORMATDATETIME(l.FromTime, 'dd/MM/yyyy HH:mm') || ' - '"
                + " || FORMATDATETIME(l.ToTime, 'HH:mm') AS LossTimeDesc, l.ItemSrNo, l.LossCode AS LossReason,"
                + " l.FromTime AS LossFromTime, l.ToTime AS LossToTime, l.Remarks FROM BatchLoss l WHERE l.BatchId = ?"
                + " ORDER BY l.ItemSrNo", id(p)), "");
    }

    static Object[] loss(JSONObject j, Object last) throws Exception {
        return new Object[]{j.getString("LossCode"), Stub.ts(j.getString("FromTime")), Stub.ts(j.getString("ToTime")),
                j.optString("Remarks"), j.optString("UserCode"), j.optString("DeviceId"), Stub.ts(j.optString("CreatedOn")),
                j.getInt("BatchId"), last};
    }

    public static JSONObject LossesNewEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            s.exec("INSERT INTO BatchLoss (LossCode, FromTime, ToTime, Remarks, UserCode, DeviceId, CreatedOn, BatchId,"
                    + " ItemSrNo) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", loss(j, next(s, "BatchLoss", j.getInt("BatchId"))));
        }
        return Stub.ok(new JSONArray(), "Loss Saved Successfully");
    }

    public static JSONObject LossesUpdateEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            if (s.exec(LOSS + " WHERE BatchId = ? AND ItemSrNo = ?", loss(j, j.getInt("ItemSrNo"))) == 0)
                return Stub.fail("Select The Loss Entry To Update");
        }
        return Stub.ok(new JSONArray(), "Loss Updated Successfully");
    }

    public static JSONObject GetBatchLossesSummary(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT l.LossCode AS LossReason, l.FromTime, l.ToTime, " + MIN + " AS LossMin, l.Remarks"
                + " FROM BatchLoss l WHERE l.BatchId = ? ORDER BY l.ItemSrNo", id(p)), "");
    }

    public static JSONObject GetLossesMachineAndDateWise(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT b.BatchDate, b.MachineCode AS Machine, l.LossCode AS LossReason, " + MIN + " AS TotalLoss,"
                + " l.Remarks FROM BatchLoss l JOIN Batch b ON b.BatchId = l.BatchId WHERE b.MachineCode = ?"
                + " AND CAST(l.FromTime AS DATE) = ? ORDER BY l.FromTime",
                p.get("pStrMachineCode"), Stub.date(p.get("pStrFromDate"))), "");
    }
}
