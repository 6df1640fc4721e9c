/*
 * Checks the hourly production screen in new and edit mode, plus the stop (non-production) entry
 * and its edit screen, against the stub's database. Each test starts a fresh stub, logs in and
 * turns schedules 1, 2 and 4 into running batches B1, B2 and B4 with status '03'. Entered or
 * seeded rows are then read back with SQL. Screens are reached through the hub's tabs, and
 * quantities, balance and hour labels are compared as the screen shows them.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HourlyTest {
    Activity hub;
    String today;

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        hub = AppRun.login();
        // Read from the database clock in dd/MM/yyyy form, so the dates typed below fall on the
        // stub's CURRENT_DATE.
        today = (String) AppRun.stub.one("SELECT FORMATDATETIME(CURRENT_DATE, 'dd/MM/yyyy')");
        // Running batches, started 150 minutes ago (the earlier stages are other areas' jobs).
        AppRun.stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, OprCode, MFCode, MachineCode,"
                + " SchdQty, NoOfOpr, IPItemCode, PrepEndTime, BatchStartTime, Status) SELECT 'B' || SchdBatchId, SchdBatchId,"
                + " SchdDate, WorkStation, OPItemCode, Operation, MachineFamily, MachineName, SchdQty, NoOfStrokes, InputItemCode,"
                + " DATEADD(MINUTE, -160, CURRENT_TIMESTAMP), DATEADD(MINUTE, -150, CURRENT_TIMESTAMP), '03' FROM Schedule WHERE SchdBatchId IN (1, 2, 4)");
    }

    Activity hourly(String tab) throws Exception {
        return AppRun.batchScreen(hub, tab, R.id.lyt_HourlyProduction);
    }

    /**
     * Focus moves into the field before its text is set, so the field that held focus before loses
     * it first; the balance figures below depend on which field still holds focus.
     */
    static void enter(Activity a, int id, String text) {
        a.findViewById(id).requestFocus();
        AppRun.type(a, id, text);
    }

    /**
     * Label of one hour slot of B1: its start time cut to the hour, plus the given number of
     * hours. For example, a start at 08:40 with plus 1 gives 09:00.
     */
    String hour(int plus) {
        return (String) AppRun.stub.one("SELECT FORMATDATETIME(DATEADD(HOUR, ?, DATE_TRUNC(HOUR, BatchStartTime)), 'HH:mm') FROM Batch WHERE BatchNo = 'B1'", plus);
    }

    @Test
    public void nextHourIsEnteredWithAScannedBoxAndStored() throws Exception {
        Activity a = hourly("New Entries");
        assertEquals(hour(0) + "-" + hour(1), AppRun.text(a, R.id.txt_Nexthourly));
        enter(a, R.id.edt_AchievedQty, "120");
        enter(a, R.id.edt_RejectedQty, "20");
        // Focus leaves the rejection field before the balance is read, and the balance then
        // includes the 20.
        a.findViewById(R.id.edt_inputrejectionqty).requestFocus();
        assertEquals("400.0", AppRun.text(a, R.id.txt_balance)); // 500 scheduled - (120 - 20)
        AppRun.click(a, R.id.btn_QRCodeScan);
        // The scan result is the box number and the item code joined by a slash; box BX00001 adds
        // its 100 blanks.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "BX00001/RM-2001"));
        assertEquals("100", AppRun.text(a, R.id.edt_AdditionalBlanks));
        AppRun.click(a, R.id.btn_BatchHourly_Submit);
        assertEquals(SubScreen_Activity.class, AppRun.next(a).getClass());
        // NoOfStrokes is stored as the achieved quantity, 120.0, and the scanned box is then
        // recorded as received by batch B1.
        assertEquals("120,20,100,120.0", AppRun.stub.one("SELECT CONCAT_WS(',', AchievedQty, RejectionQty, AddnlInputQty, NoOfStrokes) FROM HourlyProduction"));
        assertEquals(AppRun.stub.one("SELECT BatchId FROM Batch WHERE BatchNo = 'B1'"), AppRun.stub.one("SELECT ReceivedBatchId FROM MaterialBox WHERE BoxNo = 'BX00001'"));
        // Reopened, the next slot moves on one hour, production so far is 120.0, and the balance
        // stays 500 - (120 - 20) = 400.
        a = hourly("New Entries");
        assertEquals(hour(1) + "-" + hour(2), AppRun.text(a, R.id.txt_Nexthourly));
        assertEquals("120.0 400.0", AppRun.text(a, R.id.txt_prdfar) + " " + AppRun.text(a, R.id.txt_balance));
    }

    @Test
    public void anEmptyQuantityIsRefused() throws Exception {
        Activity a = hourly("New Entries");
        // Submitting with no achieved quantity puts an error on that field and stores nothing.
        AppRun.click(a, R.id.btn_BatchHourly_Submit);
        assertNotNull(((android.widget.TextView) a.findViewById(R.id.edt_AchievedQty)).getError());
        assertEquals(0L, AppRun.stub.one("SELECT COUNT(*) FROM HourlyProduction"));
    }

    @Test
    public void aSavedHourIsChangedInEditMode() throws Exception {
        // Two saved hours for B1 come from SYSTEM_RANGE: x = 0 gives 180 achieved and 20 rejected
        // at the start hour, and x = 1 gives 200 and 0 an hour later.
        AppRun.stub.exec("INSERT INTO HourlyProduction (BatchId, SchdBatchId, HourProdTime, AchievedQty, RejectionQty, AddnlInputQty,"
                + " InputRejQty, NoOfStrokes, IsNonProduction) SELECT BatchId, SchdBatchId, DATEADD(HOUR, x, DATE_TRUNC(HOUR, BatchStartTime)), 180 + 20 * x,"
                + " 20 - 20 * x, 0, 0, 180 + 20 * x, FALSE FROM Batch, SYSTEM_RANGE(0, 1) WHERE BatchNo = 'B1'");
        Activity a = hourly("Edit Entries");
        // Position 0 of the hour drop-down is the start hour, the one with 180.
        AppRun.choose(a, R.id.edt_prod_hour, 0);
        assertEquals("180", AppRun.text(a, R.id.edt_AchievedQty));
        assertEquals("380.0 140.0", AppRun.text(a, R.id.txt_prdfar) + " " + AppRun.text(a, R.id.txt_balance)); // the hour is counted once
        enter(a, R.id.edt_AchievedQty, "175");
        enter(a, R.id.edt_RejectedQty, "5");
        // 375 is 175 + 200, and the balance 145 is 500 - (375 - 20): the 5 typed last, with focus
        // still on its field, is not counted yet.
        assertEquals("375.0 145.0", AppRun.text(a, R.id.txt_prdfar) + " " + AppRun.text(a, R.id.txt_balance));
        AppRun.click(a, R.id.btn_BatchHourly_Submit);
        // The filter picks the edited hour, because the other saved hour has exactly 200.
        assertEquals("175,5,175.0", AppRun.stub.one("SELECT CONCAT_WS(',', AchievedQty, RejectionQty, NoOfStrokes) FROM HourlyProduction WHERE AchievedQty < 200"));
    }

    @Test
    public void aStopIsStoredForTheTickedRunningBatchesOnly() throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        AppRun.click(menu, R.id.lyt_stop_production_entry);
        // The stop screen is opened and left with Back once, so the screen used below is the
        // second one opened.
        AppRun.next(menu).onBackPressed();
        AppRun.click(menu, R.id.lyt_stop_production_entry);
        Activity a = AppRun.next(menu);
        // The header box ticks every running batch. Clicking the box in the third row (B4, after
        // B1 and B2) then unticks it, leaving B1 and B2.
        AppRun.click(a, R.id.checkBox_header2);
        ListView lv = (ListView) a.findViewById(R.id.list_view);
        lv.getChildAt(2).findViewById(R.id.checkBox).performClick();
        // The times are typed straight into the buttons' text; 10:05 to 11:20 is stored as 10:00
        // to 11:00, each cut to the hour.
        AppRun.type(a, R.id.btn_Timenph, today + " 10:05:00");
        AppRun.type(a, R.id.btn_Endnph, today + " 11:20:00");
        AppRun.click(a, R.id.btn_Submitnph);
        assertEquals("B1 10:00-11:00,B2 10:00-11:00", AppRun.stub.one("SELECT LISTAGG(BatchNo || FORMATDATETIME(FromDate, ' HH:mm-')"
                + " || FORMATDATETIME(ToDate, 'HH:mm'), ',') WITHIN GROUP (ORDER BY BatchNo) FROM NonProduction"));
        // One zero-quantity hour flagged as non-production is stored for each of the two ticked
        // batches.
        assertEquals(2L, AppRun.stub.one("SELECT COUNT(*) FROM HourlyProduction WHERE IsNonProduction AND AchievedQty = 0"));
    }

    @Test
    public void theDaysStopsAreListedAndAChangedIntervalIsStored() throws Exception {
        // A stop for B1 from 10:00 to 11:00 today, so the search below has exactly one row to
        // list.
        AppRun.stub.exec("INSERT INTO NonProduction (BatchId, BatchNo, FromDate, ToDate, Status) SELECT BatchId, BatchNo,"
                + " DATEADD(HOUR, 10, CAST(CURRENT_DATE AS TIMESTAMP)), DATEADD(HOUR, 11, CAST(CURRENT_DATE AS TIMESTAMP)), Status FROM Batch WHERE BatchNo = 'B1'");
        Activity menu = AppRun.tab(hub, "Edit Entries");
        AppRun.click(menu, R.id.lyt_EditNonProduction);
        Activity a = AppRun.next(menu);
        AppRun.click(a, R.id.btn_Search);
        AppRun.click(a, R.id.btn_Search);
        ListView lv = (ListView) a.findViewById(R.id.list);
        assertEquals(1, lv.getCount());
        lv.performItemClick(null, 0, 0);
        Activity d = AppRun.next(a);
        // The detail screen shows the stored start with seconds; the new end is typed without
        // them.
        assertEquals(today + " 10:00:00", AppRun.text(d, R.id.txt_edit_fromdate));
        AppRun.type(d, R.id.txt_edit_todate, today + " 12:00");
        AppRun.click(d, R.id.btn_edit_submit);
        assertEquals("12:00", AppRun.stub.one("SELECT FORMATDATETIME(ToDate, 'HH:mm') FROM NonProduction"));
        // Widened to 10:00 to 12:00, the stop marks two hours of B1 as non-production.
        assertEquals(2L, AppRun.stub.one("SELECT COUNT(*) FROM HourlyProduction WHERE IsNonProduction"));
    }

    @Test
    public void hourEditShowsTheBatchItIsOpenedFor() throws Exception {
        Activity a = hourly("New Entries");
        // The edit screen is opened for the batch the hourly screen holds, B1, the first batch in
        // the list.
        AppRun.click(a, R.id.btn_BatchHour_Edit);
        Activity edit = AppRun.next(a);
        assertEquals("B1", AppRun.text(edit, R.id.txt_BatchNo));
        // Tapping the image makes the achieved-quantity field visible for editing.
        AppRun.click(edit, R.id.Img_AchievedQty);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edt_AchievedQty).getVisibility());
    }

    @Test
    public void anItemWithNoStockRowAndAShortScanLeaveTheHourOpen() throws Exception {
        // With no stock row for the input item, the input stock shows 0.0.
        AppRun.stub.exec("DELETE FROM ItemStock WHERE StoreCode = 'RM-STORE' AND ItemCode = 'RM-2001'");
        Activity a = hourly("New Entries");
        assertEquals("0.0 " + hour(0) + "-" + hour(1), AppRun.text(a, R.id.txt_input_stock) + " " + AppRun.text(a, R.id.txt_Nexthourly));
        AppRun.click(a, R.id.btn_QRCodeScan);
        // A result with no slash names no known box, so a toast is shown and the hour stays open
        // for entry.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "BX1"));
        assertEquals("Scanned Box No Dosen't Exist", ShadowToast.getTextOfLatestToast());
        enter(a, R.id.edt_AchievedQty, "120");
        enter(a, R.id.edt_RejectedQty, "0");
        AppRun.click(a, R.id.btn_BatchHourly_Submit);
        assertEquals(SubScreen_Activity.class, AppRun.next(a).getClass());
    }

    @Test
    public void aSavedHourTakesTwoScannedBoxesAndKeepsItsStrokes() throws Exception {
        // One saved hour at B1's start, with 40 additional blanks already recorded.
        AppRun.stub.exec("INSERT INTO HourlyProduction (BatchId, SchdBatchId, HourProdTime, AchievedQty, RejectionQty, AddnlInputQty, InputRejQty,"
                + " NoOfStrokes, IsNonProduction) SELECT BatchId, SchdBatchId, DATE_TRUNC(HOUR, BatchStartTime), 180, 0, 40, 0, 180, FALSE FROM Batch WHERE BatchNo = 'B1'");
        Activity a = hourly("Edit Entries");
        AppRun.choose(a, R.id.edt_prod_hour, 0);
        // Each result is handed back as the scanner activity's result would be, and each box adds
        // 100.
        for (String box : new String[] {"BX00001/RM-2001", "BX00002/RM-2001"}) {
            AppRun.click(a, R.id.btn_QRCodeScan);
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", box));
        }
        assertEquals("240", AppRun.text(a, R.id.edt_AdditionalBlanks)); // 40 + 100 + 100
        enter(a, R.id.edt_RejectedQty, "0");
        AppRun.click(a, R.id.btn_BatchHourly_Submit);
        // The scans change only the additional input; the achieved quantity and the strokes stay
        // 180.
        assertEquals("180,240,180.0", AppRun.stub.one("SELECT CONCAT_WS(',', AchievedQty, AddnlInputQty, NoOfStrokes) FROM HourlyProduction"));
    }

    @Test
    public void theStopScreenOpensEmptyWhenTheServiceCannotBeReached() throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        // The stub stops before the tile is clicked, so the screen's load call cannot reach the
        // service.
        AppRun.stub.stop();
        AppRun.click(menu, R.id.lyt_stop_production_entry);
        assertEquals(0, ((ListView) AppRun.next(menu).findViewById(R.id.list_view)).getCount());
    }
}
