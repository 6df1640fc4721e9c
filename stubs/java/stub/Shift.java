// Part of the stub web service replacement: shift communication notes and the press loading plan.
package stub;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class Shift {
    static final String TEXTS = "TrialsConducted, SafteyIssue, TransportIssue, PowerFailure, NaturalCalamities,"
            + " HouseKeepingActivities, PrevMainCarriedOut, ImprovementDone, KaizanImplement, TrainingConducted,"
            + " ShiftCommunication";
    static final String COLS = "BatchId, TrnDate, " + TEXTS + ", UserCode, DeviceId, CreatedOn";

    /** An insert, despite the name: one note per row of pStrJSON. */
    public static JSONObject GetShiftCommunication(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++)
            s.exec("INSERT INTO ShiftCommunication (" + COLS + ") VALUES (?" + ", ?".repeat(15) + ")",
                    values(a.getJSONObject(i), 0));
        return Stub.ok(null, "Shift Communication Saved Successfully");
    }

    /** Replaces the sent fields of the note with the row's SrNo. */
    public static JSONObject GetShiftCommunicationUpdate(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            Object[] v = values(r, 1);
            v[16] = r.getInt("SrNo");
            if (s.exec("UPDATE ShiftCommunication SET " + COLS.replace(",", " = ?,") + " = ? WHERE SrNo = ?", v) == 0)
                return Stub.fail("Shift Communication entry " + r.getInt("SrNo") + " not found");
        }
        return Stub.ok(null, "Shift Communication Updated Successfully");
    }

    static Object[] values(JSONObject r, int extra) throws Exception {
        String[] texts = TEXTS.split(",\\s*");
        Object[] v = new Object[16 + extra];
        v[0] = r.getInt("BatchId");
        v[1] = Stub.ts(r.optString("TrnDate"));
        for (int i = 0; i < texts.length; i++) v[2 + i] = r.optString(texts[i]);
        v[13] = r.optString("UserCode");
        v[14] = r.optString("DeviceId");
        v[15] = Stub.ts(r.optString("CreatedOn"));
        return v;
    }

    public static JSONObject GetShiftCommunicationForEdit(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT TrnDate AS ShiftTime, SrNo, " + TEXTS + " FROM ShiftCommunication"
                + " WHERE BatchId = ? ORDER BY TrnDate, SrNo", Integer.valueOf(p.get("pIntBatchId"))), "");
    }

    /** The schedules loaded on a press, in time order (the app sends the name with a trailing space). */
    public static JSONObject GetPressLoadingPlan(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT s.MachineName AS MachineCode, s.PartNo, i.PartName AS PartDesc,"
                + " s.Operation AS Operations, s.BatchTime AS FromTime, s.Status, s.SchdQty AS Qty,"
                + " s.NoOfStrokes AS Strokes FROM Schedule s LEFT JOIN Item i ON i.ItemCode = s.OPItemCode"
                + " WHERE s.MachineName = ? ORDER BY s.BatchTime, s.SchdBatchId", p.get("pStrMachineCode")), "");
    }
}
