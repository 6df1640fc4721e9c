// Part of the stub web service replacement: schedule and batch lists, and the auto-text masters.
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public class Lists {
    // b.* first: the schedule-based columns after it overwrite the keys they share (a later label wins in Stub.rows).
    static final String ROW = "SELECT b.*, COALESCE(b.BatchId, 0) AS BatchId, COALESCE(b.BatchNo, s.SchdBatchNo) AS BatchNo,"
            + " s.SchdBatchId, s.SchdBatchNo, s.SchdDate, COALESCE(b.BatchDate, s.SchdDate) AS BatchDate, s.BatchTime,"
            + " COALESCE(b.Status, s.Status) AS Status, t.StatusDesc, s.PSOrAssy,"
            + " COALESCE(b.StoreCode, s.WorkStation) AS WorkStation, s.PartNo, i.PartName,"
            + " COALESCE(b.OPItemCode, s.OPItemCode) AS OPItemCode, s.Operation,"
            + " COALESCE(b.MFCode, s.MachineFamily) AS MachineFamily, COALESCE(b.MFCode, s.MachineFamily) AS MFCode,"
            + " COALESCE(b.MachineCode, s.MachineName) AS MachineName, COALESCE(b.SchdQty, s.SchdQty) AS SchdQty,"
            + " s.NoOfStrokes, COALESCE(b.IPItemCode, s.InputItemCode) AS InputItemCode,"
            + " COALESCE(b.IPItemCode, s.InputItemCode) AS IPItemCode, n.PartName AS InputItemDesc, s.InputQtyReq,"
            + " s.InputStockFromStore, COALESCE(b.ToolCode, s.ToolCode) AS ToolCode";
    static final String JOINS = " LEFT JOIN Item i ON i.ItemCode = s.OPItemCode LEFT JOIN Item n ON n.ItemCode = s.InputItemCode"
            + " LEFT JOIN BatchStatus t ON t.Status = COALESCE(b.Status, s.Status)";
    static final Pattern ADDN = Pattern.compile("\\s*(PrepEndTime|BatchEndTime)\\s+is\\s+(not\\s+)?null\\s*",
            Pattern.CASE_INSENSITIVE);

    static JSONObject list(Stub s, Map<String, String> p, String from, String status, String filter) {
        List<Object> args = new ArrayList<>();
        Matcher q = Pattern.compile("'([^']*)'").matcher(p.getOrDefault(filter, ""));
        while (q.find()) args.add(q.group(1));
        String where = " WHERE " + status + " IN (" + String.join(",", Collections.nCopies(args.size(), "?")) + ")";
        String addn = p.getOrDefault("pStrAddnFilter", "");
        if (!addn.trim().isEmpty()) {
            Matcher m = ADDN.matcher(addn);
            if (!m.matches()) return Stub.fail("Unknown filter " + addn);
            where += " AND b." + (m.group(1).equalsIgnoreCase("PrepEndTime") ? "PrepEndTime" : "BatchEndTime")
                    + (m.group(2) == null ? " IS NULL" : " IS NOT NULL");
        }
        if (!p.getOrDefault("pStrPSOrAssy", "").isEmpty()) {
            where += " AND s.PSOrAssy = ?";
            args.add(p.get("pStrPSOrAssy"));
        }
        return Stub.ok(s.rows(ROW + from + JOINS + where + " ORDER BY MachineName, BatchNo", args.toArray()), "");
    }

    public static JSONObject GetScheduleDetails(Stub s, Map<String, String> p) {
        return list(s, p, " FROM Schedule s LEFT JOIN Batch b ON 1 = 0", "s.Status", "pStrScheduleFilter");
    }

    public static JSONObject GetBatchDetails(Stub s, Map<String, String> p) {
        return list(s, p, " FROM Batch b JOIN Schedule s ON s.SchdBatchId = b.SchdBatchId", "b.Status", "pStrBatchFilter");
    }

    public static JSONObject GetWorkStations(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT StoreCode AS WorkStation FROM Store WHERE ParentId = ? ORDER BY StoreCode",
                p.get("pIntParentId")), "");
    }

    public static JSONObject GetMachines(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT MachineFamily, MachineCode AS MachineName FROM Machine WHERE StoreCode = ?"
                + " ORDER BY MachineCode", p.get("pStrStoreCode")), "");
    }

    public static JSONObject GetRejectionReasons(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT Description AS RejectionReason FROM RejectionReason ORDER BY Code"), "");
    }

    public static JSONObject GetLossReasons(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT Description AS LossReason FROM LossReason ORDER BY Code"), "");
    }
}
