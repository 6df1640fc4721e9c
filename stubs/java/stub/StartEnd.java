// Part of the stub web service replacement: preparation end, batch start, batch end and production figures.
package stub;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartEnd {

	public static JSONObject BatchDataPrepCompleteNewEntry(Stub s, Map<String, String> p) throws Exception {
		return prepComplete(s, p, false);
	}

	public static JSONObject BatchDataPrepCompleteUpdateEntry(Stub s, Map<String, String> p) throws Exception {
		return prepComplete(s, p, true);
	}

	/** Conditions, trial run and PrepStatus; the update sends the trial quantities as changes. */
	private static JSONObject prepComplete(Stub s, Map<String, String> p, boolean delta) throws Exception {
		JSONObject j = new JSONArray(p.get("pStrJSON")).getJSONObject(0);
		String add = delta ? "COALESCE(%s,0)+" : "";
		String trial = "";
		for (String c : new String[] {"NoOfTrialStrokes", "NoOfTrialParts", "NoOfTrialAccptPart", "NoOfTrialBlanks", "NoOfTrialBlanksRej"})
			trial += c + "=" + String.format(add, c) + "?,";
		int n = s.exec("UPDATE Batch SET MachineCondition=?,MachineConditionRem=?,ToolCondition=?,ToolConditionRem=?," + trial
				+ "PrepStatus=?,PrepEndTime=?,Status=?,ChngReason=?,CancelOn=?,CancelBy=? WHERE BatchId=?",
				j.optString("MachineCondition"), j.optString("MachineConditionRem"), j.optString("ToolCondition"),
				j.optString("ToolConditionRem"), j.optDouble("NoOfTrailStrokes", 0), j.optInt("NoOfTrailParts"),
				j.optInt("NoOfTrailAccptParts"), j.optInt("NoOfTrailBlanks"), j.optInt("NoOfTrailBlanksRej"),
				j.optString("PrepStatus"), Stub.ts(j.optString("PrepEndTime")), j.optString("Status"),
				p.get("pStrChngReason"), Stub.ts(p.get("pDtmCancelOn")), p.get("pStrCancelBy"), j.getInt("BatchId"));
		if (n == 0)
			return Stub.fail("Batch not found");
		// the die setter's work on the batch ends with the preparation
		s.exec("UPDATE BatchManpower SET OutTime=? WHERE BatchId=? AND OutTime IS NULL AND EmpCode IN "
				+ "(SELECT EmpCode FROM Employee WHERE DesgId=?)", Stub.ts(j.optString("PrepEndTime")), j.getInt("BatchId"),
				Integer.valueOf(p.get("pIntDieSetterDesgId")));
		return Stub.ok(new JSONArray(), "Batch Preparation Completed Successfully");
	}

	public static JSONObject BatchDataStartBatchNewEntry(Stub s, Map<String, String> p) throws Exception {
		int n = s.exec("UPDATE Batch SET BatchStartTime=?,Status=? WHERE BatchId=?", Stub.ts(p.get("pDtmBatchStartTime")),
				p.get("pStrStatus"), Integer.valueOf(p.get("pIntBatchId")));
		return n == 0 ? Stub.fail("Batch not found") : Stub.ok(new JSONArray(), "Batch Start-Time Saved Successfully");
	}

	public static JSONObject BatchDataStartBatchUpdateEntry(Stub s, Map<String, String> p) throws Exception {
		return BatchDataStartBatchNewEntry(s, p);
	}

	/** ht = hours completed since the batch start (up to its end) that still lack an hourly entry. */
	public static JSONObject GetEndStatus(Stub s, Map<String, String> p) throws Exception {
		JSONArray r = s.rows("SELECT GREATEST(0,DATEDIFF('HOUR',DATE_TRUNC('HOUR',BatchStartTime),"
				+ "DATE_TRUNC('HOUR',COALESCE(BatchEndTime,LOCALTIMESTAMP)))-(SELECT COUNT(DISTINCT HourProdTime) "
				+ "FROM HourlyProduction h WHERE h.BatchId=b.BatchId)) AS ht FROM Batch b WHERE BatchId=?",
				Integer.valueOf(p.get("pIntBatchId")));
		return r.length() == 0 ? Stub.fail("Batch not found") : Stub.ok(r, "");
	}

	/** Scheduled, produced (hourly entries), rejected (hourly and output rejections) and balance of a batch. */
	public static JSONObject GetBatchProductionNew(Stub s, Map<String, String> p) throws Exception {
		JSONArray r = s.rows("SELECT SchdQty,ProdQty,RejQty,SchdQty-ProdQty+RejQty AS BalQty,Spq AS StrokesPerQty,"
				+ "(SchdQty-ProdQty+RejQty)*Spq AS BalStrokes,Sph AS StrokesPerHr FROM (SELECT CAST(b.SchdQty AS DOUBLE) AS SchdQty,"
				+ "(SELECT CAST(COALESCE(SUM(AchievedQty),0) AS DOUBLE) FROM HourlyProduction h WHERE h.BatchId=b.BatchId) AS ProdQty,"
				+ "(SELECT CAST(COALESCE(SUM(RejQty),0) AS DOUBLE) FROM BatchRejection r WHERE r.BatchId=b.BatchId AND r.InputOutput='O')"
				+ "+(SELECT COALESCE(SUM(RejectionQty),0) FROM HourlyProduction h WHERE h.BatchId=b.BatchId) AS RejQty,"
				+ "CASE WHEN b.SchdQty>0 THEN CAST(b.NoOfOpr AS DOUBLE)/b.SchdQty ELSE 0 END AS Spq,"
				+ "COALESCE((SELECT MAX(StrokesPerHr) FROM ItemOperation o WHERE o.ProductCode=b.OPItemCode AND o.Operation=b.OprCode),"
				+ "m.StrokesPerHr,0) AS Sph FROM Batch b LEFT JOIN Machine m ON m.MachineCode=b.MachineCode "
				+ "WHERE b.BatchId=?) t", Integer.valueOf(p.get("pIntBatchId")));
		return r.length() == 0 ? Stub.fail("Batch not found") : Stub.ok(r, "");
	}

	/** End time, readings, tool times, remarks and the end status (completed, cancelled or rescheduled). */
	public static JSONObject GetBatchEndTimeV2(Stub s, Map<String, String> p) throws Exception {
		int n = s.exec("UPDATE Batch SET BatchEndTime=?,ElecEndReading=?,Status=?,ToolUnloadStartTime=?,ToolUnloadEndTime=?,"
				+ "ToolReceivedTime=?,BatchEndRemarks=? WHERE BatchId=?", Stub.ts(p.get("pStrBatchEndTime")),
				Double.valueOf(p.get("pDecElecEndReading")), p.get("pStrStatus"), Stub.ts(p.get("pDtToolUnloadStartTime")),
				Stub.ts(p.get("pDtToolUnloadEndTime")), Stub.ts(p.get("pDtToolReceivedTime")), p.get("pStrRemarks"),
				Integer.valueOf(p.get("pIntBatchId")));
		return n == 0 ? Stub.fail("Batch not found") : Stub.ok(new JSONArray(), "Batch End Details Saved Successfully");
	}

	public static JSONObject GetBatchEndTimeUpdateV2(Stub s, Map<String, String> p) throws Exception {
		return GetBatchEndTimeV2(s, p);
	}
}
