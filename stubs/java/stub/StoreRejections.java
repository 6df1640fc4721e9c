// Part of the stub web service replacement: rejections by workstation and part, and rejections against ended batches.
package stub;

import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class StoreRejections {
    public static JSONObject GetOutPutItems(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT DISTINCT i.ItemCode, i.PartNo, i.PartName FROM Item i JOIN ItemOperation o"
                + " ON o.ProductCode = i.ItemCode WHERE o.StoreCode = ? ORDER BY i.PartNo", p.get("pStrStoreCode")), "");
    }

    // data source of the operation field: the routing of a part valid on a date
    public static JSONObject GetItemOperations(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT Operation, ProductCode AS OutPutItemCode, PartNo, InputItemCode, InputItemDesc,"
                + " InputQty, ToolCode, ToolDesc FROM ItemOperation WHERE ProductCode = ? AND EffectiveFrom <= ?"
                + " ORDER BY Operation", p.get("pStrProductCode"), Stub.date(p.get("pDtmAsOn"))), "");
    }

    public static JSONObject ISRawMaterialItem(Stub s, Map<String, String> p) {
        return Boolean.TRUE.equals(s.one("SELECT IsRawMaterial FROM Item WHERE ItemCode = ?", p.get("pStrItemCode")))
                ? Stub.ok(null, "Raw material item") : Stub.fail("Not a raw material item");
    }

    public static JSONObject ValidateItem(Stub s, Map<String, String> p) {
        Object st = s.one("SELECT SUM(Qty) FROM ItemStock WHERE StoreCode = ? AND ItemCode = ?",
                p.get("pStrStoreCode"), p.get("pStrItemCode"));
        double stock = st == null ? 0 : ((Number) st).doubleValue(), qty = Double.parseDouble(p.get("pDecRejQty"));
        return qty <= stock ? Stub.ok(null, "Valid") : Stub.fail("Rejection Qty " + qty + " is more than the stock "
                + stock + " of " + p.get("pStrItemCode") + " in " + p.get("pStrStoreCode"));
    }

    public static JSONObject ItemRejectionsEntry(Stub s, Map<String, String> p) throws Exception {
        JSONArray a = new JSONArray(p.get("pStrJSON"));
        int doc = ((Number) s.one("SELECT COALESCE(MAX(DocId), 0) + 1 FROM ItemRejection")).intValue();
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            s.exec("INSERT INTO ItemRejection VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", doc, r.getInt("ItemSrNo"),
                    r.getString("ItemCode"), r.getString("ProdStoreCode"), r.getString("ReasonCode"),
                    r.getDouble("RejQty"), r.getString("InputOutput"), r.getBoolean("TrToSuppRejStore"),
                    Stub.date(r.getString("RejDeviceEntryDate")), r.getString("Remarks"), r.getString("EntUserCode"),
                    r.getString("EntDeviceId"));
            s.exec("UPDATE ItemStock SET Qty = Qty - ? WHERE StoreCode = ? AND ItemCode = ?", r.getDouble("RejQty"),
                    r.getString("ProdStoreCode"), r.getString("ItemCode"));
        }
        return Stub.ok(null, "Rejection Doc No " + doc + " saved");
    }

    public static JSONObject GetOPItemCode(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT ItemCode AS OPItemCode, PartName AS ItemDesc FROM Item WHERE ItemCode IN"
                + " (SELECT ProductCode FROM ItemOperation) ORDER BY ItemCode"), "");
    }

    public static JSONObject GetOPItemCodeBatchDetails(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT b.BatchNo, s.SchdBatchNo, b.BatchDate, b.OprCode AS OprDesc, b.BatchId,"
                + " b.SchdBatchId, b.IPItemCode FROM Batch b LEFT JOIN Schedule s ON s.SchdBatchId = b.SchdBatchId"
                + " WHERE b.OPItemCode = ? AND b.BatchEndTime IS NOT NULL ORDER BY b.BatchId", p.get("pStrOPItemCode")), "");
    }

    public static JSONObject GetOPItemCodeHourEntryDetails(Stub s, Map<String, String> p) {
        return Stub.ok(s.rows("SELECT h.HourProdTime AS TrnDate, h.AchievedQty AS OutQty FROM HourlyProduction h"
                + " JOIN Batch b ON b.BatchId = h.BatchId WHERE b.BatchNo = ? ORDER BY h.HourProdTime",
                p.get("pStrBatchNo")), "");
    }

    // RejectionsWithEndBatchesActivity and Tests_Activity send the rows of RejectionNewEntry under these names
    public static JSONObject mm(Stub s, Map<String, String> p) {
        return s.call("RejectionNewEntry", p);
    }

    public static JSONObject GetRejectionNewEntry(Stub s, Map<String, String> p) {
        return s.call("RejectionNewEntry", p);
    }
}
