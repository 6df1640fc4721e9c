// Part of the stub web service replacement: hourly production and non-production hours.
package stub;

import java.sql.Timestamp;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Hourly {
    static final long HOUR = 3600000L;
    static final String INSERT = "INSERT INTO HourlyProduction (BatchId, SchdBatchId, HourProdTime, OPItemCode, IPItemCode, PlannedQty,"
            + " AchievedQty, RejectionQty, AddnlInputQty, InputRejQty, NoOfStrokes, IsNonProduction, UserCode, DeviceId, CreatedOn)";

    /** The closing stock of an item in a store: no row when the store has never held the item. */
    public static JSONObject GetItemClosingStock(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT SUM(Qty) AS Qty FROM ItemStock WHERE StoreCode = ? AND ItemCode = ? GROUP BY StoreCode, ItemCode",
                p.get("pStrStoreCode"), p.get("pStrItemCode")), "");
    }

    /** First hour from the batch start that has no hourly row yet; none while that hour lies ahead. */
    public static JSONObject GetNextHourProductionTime(Stub s, Map<String, String> p) throws Exception {
        Object st = s.one("SELECT DATE_TRUNC('HOUR', BatchStartTime) FROM Batch WHERE BatchId = ? AND BatchEndTime IS NULL",
                Integer.valueOf(p.get("pIntBatchId")));
        JSONArray a = new JSONArray();
        if (st == null) return Stub.ok(a, "No running batch");
        long t = ((Timestamp) st).getTime();
        while (s.one("SELECT 1 FROM HourlyProduction WHERE BatchId = ? AND HourProdTime = ?", Integer.valueOf(p.get("pIntBatchId")), new Timestamp(t)) != null) t += HOUR;
        if (t > System.currentTimeMillis()) return Stub.ok(a, "Next hour not reached");
        return Stub.ok(s.rows("SELECT CAST(? AS TIMESTAMP) AS HPEntryTime, " + label("CAST(? AS TIMESTAMP)") + " AS HPEntry",
                new Timestamp(t), new Timestamp(t), new Timestamp(t)), "");
    }

    static String label(String c) {
        return "FORMATDATETIME(" + c + ", 'HH:mm') || '-' || FORMATDATETIME(DATEADD('HOUR', 1, " + c + "), 'HH:mm')";
    }

    public static JSONObject GetBatchHourProductionUpdateSelect(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT HourProdTime AS HPEntryTime, " + label("HourProdTime") + " AS HPEntry, AchievedQty AS AchdQty,"
                + " AddnlInputQty AS InputQty, NoOfStrokes FROM HourlyProduction WHERE BatchId = ? ORDER BY HourProdTime",
                Integer.valueOf(p.get("pIntBatchId"))), "");
    }

    /** A new hour, or the differences added to a saved hour (rejections as entered); scanned boxes are received. */
    public static JSONObject BatchHourlyProductionNewEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        int batch = 0;
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            batch = r.getInt("BatchId");
            Timestamp t = Stub.ts(r.getString("HourProdTime"));
            if (s.exec("UPDATE HourlyProduction SET AchievedQty = AchievedQty + ?, AddnlInputQty = AddnlInputQty + ?,"
                    + " NoOfStrokes = NoOfStrokes + ?, RejectionQty = ?, InputRejQty = ?, PlannedQty = ?, IsNonProduction = FALSE"
                    + " WHERE BatchId = ? AND HourProdTime = ?", r.getInt("AchievedQty"), r.getInt("AddnlInputQty"),
                    r.getDouble("NoOfStrokes"), r.getInt("RejectionQty"), r.getInt("InputRejQty"), r.getInt("PlannedQty"), batch, t) == 0)
                s.exec(INSERT + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, FALSE, ?, ?, ?)", batch, r.getInt("SchdBatchId"), t,
                        r.getString("OPItemCode"), r.getString("IPItemCode"), r.getInt("PlannedQty"), r.getInt("AchievedQty"),
                        r.getInt("RejectionQty"), r.getInt("AddnlInputQty"), r.getInt("InputRejQty"), r.getDouble("NoOfStrokes"),
                        r.getString("UserCode"), r.getString("DeviceId"), Stub.ts(r.getString("CreatedOn")));
        }
        Preparation.receiveBoxes(s, batch, p.get("pStrJSONBoxReceived"));
        return Stub.ok(new JSONArray(), "Hourly production saved");
    }

    /** Zero-production hours of a batch from one hour up to (not including) another, beside its production hours. */
    static void stopHours(Stub s, int batch, Timestamp from, Timestamp to, String user, String device) {
        long t = from.getTime();
        do {
            s.exec(INSERT + " SELECT BatchId, SchdBatchId, ?, OPItemCode, IPItemCode, 0, 0, 0, 0, 0, 0, TRUE, ?, ?, CURRENT_TIMESTAMP FROM Batch"
                    + " WHERE BatchId = ? AND NOT EXISTS (SELECT 1 FROM HourlyProduction WHERE BatchId = ? AND HourProdTime = ?)",
                    new Timestamp(t), user, device, batch, batch, new Timestamp(t));
            t += HOUR;
        } while (t < to.getTime());
    }

    public static JSONObject StopProduction_Insert(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        if (a.length() == 0) return Stub.fail("Select at least one batch");
        Timestamp from = Stub.ts(p.get("pstrFromDate")), to = Stub.ts(p.get("pStrToDate"));
        if (from == null || to == null || to.before(from)) return Stub.fail("Invalid from/to time");
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            int batch = r.getInt("BatchId");
            s.exec("INSERT INTO NonProduction (BatchId, BatchNo, FromDate, ToDate, Status, UserCode, DeviceId, CreatedOn)"
                    + " SELECT BatchId, BatchNo, ?, ?, Status, ?, ?, CURRENT_TIMESTAMP FROM Batch WHERE BatchId = ?",
                    from, to, r.getString("UserCode"), r.getString("DeviceId"), batch);
            stopHours(s, batch, from, to, r.getString("UserCode"), r.getString("DeviceId"));
        }
        return Stub.ok(new JSONArray(), "Non production hours saved");
    }

    public static JSONObject GetNonProductionDetails(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT BatchNo, Status, FromDate, ToDate FROM NonProduction WHERE CAST(FromDate AS DATE) = ? ORDER BY FromDate, BatchNo",
                Stub.date(p.get("pstrFromDate"))), "");
    }

    /** A new time as the service reads it: the whole value is "dd/MM/yyyy HH:mm", seconds optional. */
    static Timestamp whole(String v) {
        if (v == null || !v.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d(:\\d\\d)?")) throw new IllegalArgumentException("Invalid date " + v);
        return Stub.ts(v);
    }

    /** Moves a stop interval; its zero-production hours move with it. */
    public static JSONObject UpdateNonProductionEntry(Stub s, Map<String, String> p) throws Exception {
        Timestamp of = Stub.ts(p.get("pStrOldFromDate")), ot = Stub.ts(p.get("pStrOldToDate"));
        Timestamp nf = whole(p.get("pStrNewFromDate")), nt = whole(p.get("pStrNewToDate"));
        if (nf == null || nt == null || nt.before(nf)) return Stub.fail("Invalid from/to time");
        JSONArray r = s.rows("SELECT BatchId, UserCode, DeviceId FROM NonProduction WHERE BatchNo = ? AND FromDate = ? AND ToDate = ?",
                p.get("pStrBatchNo"), of, ot);
        if (r.length() == 0) return Stub.fail("Non production entry not found");
        int batch = r.getJSONObject(0).getInt("BatchId");
        s.exec("UPDATE NonProduction SET FromDate = ?, ToDate = ? WHERE BatchNo = ? AND FromDate = ? AND ToDate = ?",
                nf, nt, p.get("pStrBatchNo"), of, ot);
        s.exec("DELETE FROM HourlyProduction WHERE BatchId = ? AND IsNonProduction AND HourProdTime >= ? AND (HourProdTime < ? OR HourProdTime = ?)",
                batch, of, ot, of);
        stopHours(s, batch, Stub.ts(p.get("pStrNewFromDate").substring(0, 13) + ":00"), nt,
                r.getJSONObject(0).getString("UserCode"), r.getJSONObject(0).getString("DeviceId"));
        return Stub.ok(new JSONArray(), "Non production entry updated");
    }
}
