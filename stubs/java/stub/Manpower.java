// Part of the stub web service replacement: operators, helpers and die setters of a batch and of a machine.
package stub;

import java.sql.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public class Manpower {
    static final String PRESENT = " FROM Attendance a JOIN Employee e ON e.EmpCode = a.EmpCode"
            + " WHERE a.SiteCode = ? AND a.DutyDate = ? AND e.ParentDeptId = ?";

    public static JSONObject GetBatchEmployees(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT e.DesgId, m.EmpCode, e.FullName AS EmpName, m.InTime AS FromTime,"
                + " m.OutTime AS ToTime FROM BatchManpower m JOIN Employee e ON e.EmpCode = m.EmpCode"
                + " WHERE m.BatchId = ? ORDER BY m.EmpCode", Integer.valueOf(p.get("pIntBatchId"))), "");
    }

    public static JSONObject GetPresentEmployees(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT e.DesgId, e.EmpCode, e.FullName, a.InTime" + PRESENT + " ORDER BY e.EmpCode",
                p.get("pStrSiteCode"), Stub.date(p.get("pDtmDutyDate")), Integer.valueOf(p.get("pIntParentDept"))), "");
    }

    /** Present people of one designation; Assigned "1" when they are on the machine that day. */
    public static JSONObject GetPresentManPower(Stub s, Map<String, String> p) throws Exception {
        return Stub.ok(s.rows("SELECT e.DesgId, e.EmpCode, e.FullName AS EmpName, a.InTime, CASE WHEN EXISTS (SELECT 1"
                + " FROM MachineManpower m WHERE m.MachineCode = ? AND m.EmpCode = e.EmpCode AND m.DutyDate = a.DutyDate"
                + " AND m.IsCurrent) THEN '1' ELSE '0' END AS Assigned" + PRESENT + " AND e.DesgId = ? ORDER BY e.EmpCode",
                p.get("pStrMachineCodeDesc"), p.get("pStrSiteCode"), Stub.date(p.get("pStrDutyDate")),
                Integer.valueOf(p.get("pIntParentDeptId")), Integer.valueOf(p.get("pStrDesgId"))), "");
    }

    /** The people of each batch in the rows are replaced by those sent. */
    public static JSONObject BatchManPowerNewEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        for (int i = 0; i < a.length(); i++)
            if (s.one("SELECT 1 FROM Batch WHERE BatchId = ?", a.getJSONObject(i).getInt("BatchId")) == null)
                return Stub.fail("Batch " + a.getJSONObject(i).getInt("BatchId") + " does not exist");
        for (int i = 0; i < a.length(); i++)
            s.exec("DELETE FROM BatchManpower WHERE BatchId = ?", a.getJSONObject(i).getInt("BatchId"));
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            s.exec("INSERT INTO BatchManpower VALUES (?, ?, ?, ?, ?)", r.getInt("BatchId"), r.getInt("SchdBatchId"),
                    r.getString("EmpCode"), Stub.ts(r.optString("InTime")), Stub.ts(r.optString("OutTime")));
        }
        return Stub.ok(null, "Manpower saved");
    }

    /** No date is sent: the day is that of the row's InTime (attendance of the chosen day), else today. */
    public static JSONObject ManPowerNewEntryInternal(Stub s, Map<String, String> p) throws Exception {
        return assign(s, p.get("MachineCode"), p.get("pStrJSON"), null, null, "N");
    }

    /** The machine's operators/helpers of the day are replaced by those sent; the earlier rows stay as history. */
    public static JSONObject ManPowerHistInsWithNewEmployees(Stub s, Map<String, String> p) throws Exception {
        Set<Object> desgs = new HashSet<>();
        desgs.add(Integer.valueOf(p.get("pStrOperatorDesgId")));
        desgs.add(Integer.valueOf(p.get("pStrHelperDesgId")));
        return assign(s, p.get("pstrMachineCodeDesc"), p.get("pStrJSONData"), Stub.date(p.get("pStrDutyDate")), desgs,
                p.get("pStrChngType"));
    }

    static JSONObject assign(Stub s, String machine, String json, Date day, Set<Object> desgs, String type) throws Exception {
        if (s.one("SELECT 1 FROM Machine WHERE MachineCode = ?", machine) == null)
            return Stub.fail("Machine '" + machine + "' does not exist");
        JSONArray a = new JSONArray(json);
        Object[] desg = new Object[a.length()];
        for (int i = 0; i < a.length(); i++) {
            desg[i] = s.one("SELECT DesgId FROM Employee WHERE EmpCode = ?", a.getJSONObject(i).getString("EmpCode"));
            if (desg[i] == null || desgs != null && !desgs.contains(desg[i]))
                return Stub.fail("Employee " + a.getJSONObject(i).getString("EmpCode") + " is not an operator or helper");
        }
        Set<String> closed = new HashSet<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            Date d = day != null ? day : r.has("InTime") ? Stub.date(r.getString("InTime"))
                    : Date.valueOf(java.time.LocalDate.now());
            if (closed.add(desg[i] + " " + d))
                s.exec("UPDATE MachineManpower SET IsCurrent = FALSE WHERE MachineCode = ? AND DutyDate = ?"
                        + " AND DesgId = ? AND IsCurrent", machine, d, desg[i]);
            s.exec("INSERT INTO MachineManpower VALUES (?, ?, ?, ?, ?, ?, ?, TRUE)", machine, r.getString("EmpCode"),
                    desg[i], d, Stub.ts(r.optString("InTime")), Stub.ts(r.optString("OutTime")), type);
        }
        return Stub.ok(null, "Manpower saved");
    }
}
