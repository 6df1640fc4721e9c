/*
 * Tests, under Robolectric, the rejection screens against the stub service's data. The store
 * rejection screen is reached from the New Entries menu, works in WS-PRESS1, collects lines into a
 * list and saves them as one document, which also lowers the item stock. The two ended-batch
 * screens are opened directly by Intent after endedBatch() has stored a finished batch with two
 * hourly rows, and they save BatchRejection rows. Choices are made with pick(), which finds an
 * offered text in the adapter and hands its position to AppRun.choose.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static com.weltazo.mungiengineerspvtltd.pressshopproduction.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.baselibrary.GlVars;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreRejectionsTest {
    /**
     * The activity login() returns; every screen here is opened from it.
     */
    Activity hub;

    @Before
    public void setUp() throws Exception {
        start();
        hub = login();
    }

    /**
     * New Entries tab, then the end-rejection tile, then the screen that tile opens, with
     * workstation WS-PRESS1 picked. Every store test works in that store.
     */
    Activity storeScreen() throws Exception {
        Activity menu = tab(hub, "New Entries");
        click(menu, R.id.lyt_End_Rejection_Batches);
        Activity a = next(menu);
        pick(a, R.id.spn_workstation, "WS-PRESS1");
        return a;
    }

    /**
     * Adds one line without touching the input/output button, so it is recorded as an output
     * rejection.
     */
    void line(Activity a, String part, String operation, String reason, String qty) {
        pick(a, R.id.spn_partno, part);
        pick(a, R.id.spn_operation, operation);
        pick(a, R.id.spn_rjctreson, reason);
        type(a, R.id.edt_RejectionQty, qty);
        click(a, R.id.btn_Add);
    }

    @Test
    public void twoLinesAreStoredAndTheStockFalls() throws Exception {
        Activity a = storeScreen();
        // Part BRK-1001 with operation 10 is stored under the item FG-1001 as an output rejection,
        // not transferred.
        line(a, "BRK-1001", "10", "Burr", "30");
        pick(a, R.id.spn_partno, "BRK-1001");
        pick(a, R.id.spn_operation, "20");
        click(a, R.id.btn_inout);                       // input rejection: the raw material forces the transfer box
        assertEquals(true, ((CheckBox) a.findViewById(R.id.chk_TransferTo)).isChecked());
        pick(a, R.id.spn_rjctreson, "Material Defect");
        type(a, R.id.edt_RejectionQty, "40");
        click(a, R.id.btn_Add);
        assertEquals(2, ((ListView) a.findViewById(R.id.card_recycler_view)).getAdapter().getCount());
        click(a, R.id.btn_Submit);
        assertEquals("Rejection Doc No 1 saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("[{\"ItemSrNo\":1,\"ItemCode\":\"FG-1001\",\"ReasonCode\":\"Burr\",\"RejQty\":30,\"InputOutput\":\"O\","
                + "\"TrToSuppRejStore\":false},{\"ItemSrNo\":2,\"ItemCode\":\"RM-2001\",\"ReasonCode\":\"Material Defect\","
                + "\"RejQty\":40,\"InputOutput\":\"I\",\"TrToSuppRejStore\":true}]", stub.rows("SELECT ItemSrNo, ItemCode,"
                + " ReasonCode, RejQty, InputOutput, TrToSuppRejStore FROM ItemRejection WHERE ProdStoreCode = 'WS-PRESS1'"
                + " ORDER BY ItemSrNo").toString());
        // FG-1002 is left out of the stock check, so only the two rejected items are compared.
        assertEquals("[{\"ItemCode\":\"FG-1001\",\"Qty\":170},{\"ItemCode\":\"RM-2001\",\"Qty\":460}]", stub.rows("SELECT"
                + " ItemCode, Qty FROM ItemStock WHERE StoreCode = 'WS-PRESS1' AND ItemCode <> 'FG-1002' ORDER BY 1").toString());
    }

    @Test
    public void aRejectionAboveTheStockIsRefused() throws Exception {
        Activity a = storeScreen();
        // CLP-1002 has a single operation, which the screen fills in itself. 250 exceeds its 150
        // in stock, so the line is refused with an alert and the list stays empty.
        pick(a, R.id.spn_partno, "CLP-1002");           // its one operation is filled in without a pick
        pick(a, R.id.spn_rjctreson, "Burr");
        type(a, R.id.edt_RejectionQty, "250");
        click(a, R.id.btn_Add);
        assertEquals("Rejection Qty 250.0 is more than the stock 150.0 of FG-1002 in WS-PRESS1",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(0, ((ListView) a.findViewById(R.id.card_recycler_view)).getCount());
    }

    /**
     * The batch copies schedule 1, ends two hours after its scheduled time and has status 05.
     */
    static void endedBatch() {
        stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, OprCode, IPItemCode,"
                + " BatchStartTime, BatchEndTime, Status) SELECT 'B-0001', SchdBatchId, SchdDate, WorkStation, OPItemCode,"
                + " Operation, InputItemCode, BatchTime, DATEADD(HOUR, 2, BatchTime), '05' FROM Schedule WHERE SchdBatchId = 1");
        // SYSTEM_RANGE(0, 1) yields x = 0 and 1. That gives hourly rows at the start and one hour
        // later, with 80 and 81 achieved.
        stub.exec("INSERT INTO HourlyProduction (BatchId, SchdBatchId, HourProdTime, AchievedQty) SELECT BatchId, SchdBatchId,"
                + " DATEADD(HOUR, x, BatchStartTime), 80 + x FROM Batch, SYSTEM_RANGE(0, 1) WHERE BatchNo = 'B-0001'");
    }

    @Test
    public void aRejectionAgainstAnEndedBatchHourIsStored() throws Exception {
        endedBatch();
        Activity a = open(new Intent(hub, NewRejectionEndBActivity.class));
        pick(a, R.id.spn_workstation, "WS-PRESS1");
        pick(a, R.id.spn_partno, "BRK-1001");
        pick(a, R.id.spn_operation, "10");
        pick(a, R.id.spn_end_batches, "B-0001");
        pick(a, R.id.spn_rjctreson, "Crack");
        click(a, R.id.btn_inout);
        type(a, R.id.edt_RejectionQty, "5");
        // Submitting before an hour is picked only sets an error on the timing field.
        click(a, R.id.btn_Submit);                      // no hour picked yet: it is asked for
        assertEquals("Timing Can Not Be Empty", String.valueOf(((TextView) a.findViewById(R.id.spn_Timing)).getError()));
        // Position 1 is the second hour, shown by its produced quantity of 81. The rejection is
        // then stored at that hour's time.
        choose(a, R.id.spn_Timing, 1);
        assertEquals("81.0", text(a, R.id.txt_Produced_Qty));
        click(a, R.id.btn_Submit);
        assertEquals("[{\"BatchId\":1,\"SchdBatchId\":1,\"ItemCode\":\"FG-1001\",\"InputOutput\":\"O\",\"RejQty\":5}]",
                stub.rows("SELECT BatchId, SchdBatchId, ItemCode, InputOutput, RejQty FROM BatchRejection WHERE EntryTime ="
                + " (SELECT HourProdTime FROM HourlyProduction WHERE AchievedQty = 81)").toString());
        assertEquals(SubScreen_Activity.class, next(a).getClass());
    }

    @Test
    public void theOtherEndedBatchScreenStoresItsRejection() throws Exception {
        endedBatch();
        Activity a = open(new Intent(hub, RejectionsWithEndBatchesActivity.class));
        pick(a, R.id.spn_partno, "FG-1001");
        // Picking another part empties the ended-batch list, so SB-0001 must be picked again after
        // FG-1001 is back.
        pick(a, R.id.spn_partno, "FG-1002");            // another part: the first part's ended batch is no longer offered
        assertEquals(0, ((AutoCompleteTextView) a.findViewById(R.id.spn_end_batches)).getAdapter().getCount());
        pick(a, R.id.spn_partno, "FG-1001");
        pick(a, R.id.spn_end_batches, "SB-0001");
        type(a, R.id.btn_Time, text(a, R.id.txt_SchdDate) + " 09:30");
        pick(a, R.id.spn_rjctreson, "Burr");
        type(a, R.id.edt_RejectionQty, "3");
        String link = GlVars.Api_Link;
        // Port 1 on the local host refuses the call, so the submit fails and no next screen opens.
        // The saved link is put back before the second submit.
        GlVars.Api_Link = "http://127.0.0.1:1/";        // the network is down: the screen stays for another try
        click(a, R.id.btn_Submit);
        assertEquals(null, next(a));
        GlVars.Api_Link = link;
        click(a, R.id.btn_Submit);
        assertEquals("[{\"BatchId\":1,\"ItemCode\":\"RM-2001\",\"InputOutput\":\"I\",\"RejQty\":3}]", stub.rows("SELECT BatchId,"
                + " ItemCode, InputOutput, RejQty FROM BatchRejection WHERE HOUR(EntryTime) = 9").toString());
        assertEquals(SubScreen_Activity.class, next(a).getClass());
    }

    /** Picks the offered item with this text (AppRun.choose). */
    static void pick(Activity a, int id, String item) {
        // Items are compared through toString, so the adapter may hold any objects. There is no
        // bound on i: a text that is not offered runs past the end of the adapter instead of
        // ending quietly.
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
        int i = 0;
        while (!item.equals(v.getAdapter().getItem(i).toString())) i++;
        choose(a, id, i);
    }
}
