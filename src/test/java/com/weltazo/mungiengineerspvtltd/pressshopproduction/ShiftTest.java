/*
 * Robolectric tests for shift communication entry and editing, the batch report screen, batch
 * details and the machine loading plan, all over one running batch, B-0001, seeded before login.
 * Screens reached from the hub go through open() or AppRun.batchScreen. The detail screens are
 * started directly with an intent whose JsnBatchDetails extra is the running batch fetched by
 * runningBatch() from the service.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;

import com.custom.baselibrary.CustomText;
import com.custom.baselibrary.WSPSAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShiftTest {
    Activity hub;

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        AppRun.stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, MFCode, MachineCode,"
                + " SchdQty, IPItemCode, ToolCode, PrepEndTime, BatchStartTime, Status) SELECT 'B-0001', SchdBatchId,"
                + " SchdDate, WorkStation, OPItemCode, MachineFamily, MachineName, SchdQty, InputItemCode, ToolCode,"
                + " BatchTime, BatchTime, '03' FROM Schedule WHERE SchdBatchId = 1");
        hub = AppRun.login();
    }

    @Test
    public void shiftNoteIsStoredThenEdited() throws Exception {
        Activity a = open("New Entries", R.id.lyt_ShiftCommunication);
        AppRun.click(a, R.id.btn_TimeDate);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        AppRun.type(a, R.id.edt_TrialsConducted, "2 trials on PR-101");
        AppRun.type(a, R.id.edt_PowerFailure, "20 min at 10:00");
        AppRun.type(a, R.id.edt_ShiftCommunication, "Die T-1001-10 to be checked");
        AppRun.click(a, R.id.btn_ShiftCommunication_Submit);
        assertEquals(SubScreen_Activity.class, AppRun.next(a).getClass());
        // The same query is reused to check the row after the edit.
        String row = "SELECT TrialsConducted, PowerFailure, ShiftCommunication, SafteyIssue, UserCode FROM ShiftCommunication";
        // A safety issue left blank is stored as an empty string.
        assertEquals("[{\"TrialsConducted\":\"2 trials on PR-101\",\"PowerFailure\":\"20 min at 10:00\",\"ShiftCommunication\":"
                + "\"Die T-1001-10 to be checked\",\"SafteyIssue\":\"\",\"UserCode\":\"E101\"}]", AppRun.stub.rows(row).toString());

        Activity e = open("Edit Entries", R.id.lyt_ShiftCommunication);
        // The edit screen lists the entry by the time picked on the new-entry screen.
        assertEquals(AppRun.text(a, R.id.btn_TimeDate), AppRun.text(e, R.id.edt_shift_time_selection));
        assertEquals("20 min at 10:00", AppRun.text(e, R.id.edt_PowerFailure));
        AppRun.type(e, R.id.edt_SafteyIssue, "Guard missing on PR-102");
        AppRun.click(e, R.id.btn_ShiftCommunication_Submit);
        assertEquals(SubScreen_Activity.class, AppRun.next(e).getClass());
        assertEquals("Guard missing on PR-102", AppRun.stub.rows(row).getJSONObject(0).getString("SafteyIssue"));
        // The edit updates the existing row rather than adding a second one.
        assertEquals(1, AppRun.stub.rows(row).length());
    }

    @Test
    public void batchReportOpensForPickedRunningBatch() throws Exception {
        Activity report = AppRun.batchScreen(hub, "New Entries", R.id.lyt_BatchReport);
        assertEquals(BatchReportActivity.class, report.getClass());
        assertEquals("Batch Report", AppRun.text(report, R.id.txtHeading));
    }

    @Test
    public void batchDetailsShowsRowAndJoins() throws Exception {
        // Starts the details screen directly, with the running batch's JSON as its input.
        Activity d = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), BatchDetails_Activity.class)
                .putExtra("JsnBatchDetails", runningBatch().toString()));
        assertEquals("B-0001", AppRun.text(d, R.id.edt_Batchno));
        assertEquals("PR-101", AppRun.text(d, R.id.txt_machine_name));
        assertEquals("Brake Bracket", AppRun.text(d, R.id.txt_OutputDesc));
        assertEquals("Running", AppRun.text(d, R.id.edt_BatchStatus));
        AppRun.click(d, R.id.btn_BatchJoin);
        Activity menu = AppRun.next(d);
        assertEquals(SubMenuActivity.class, menu.getClass());
        // Join opens the sub-menu and hands the same batch JSON on to it.
        assertEquals("B-0001", new JSONObject(menu.getIntent().getStringExtra("JsnBatchDetails")).getString("BatchNo"));
    }

    @Test
    public void pressLoadingPlanListsMachineSchedules() throws Exception {
        Activity p = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WeltaZoTest_Activity.class)
                .putExtra("MachineCode", "PR-101").putExtra("JsnBatchDetails", runningBatch().toString()));
        LinearLayout rows = (LinearLayout) p.findViewById(R.id.lyt_frst);
        // Two schedule rows for PR-101; the second is part CLP-1002 with quantity 300.
        assertEquals(2, rows.getChildCount());
        assertEquals("CLP-1002", ((CustomText) rows.getChildAt(1).findViewById(R.id.txt_partno)).getText().toString());
        assertEquals("300", ((CustomText) rows.getChildAt(1).findViewById(R.id.txt_qty)).getText().toString());
    }

    /**
     * Opens a tile under the given hub tab and returns the activity it starts.
     */
    Activity open(String tab, int tile) throws Exception {
        Activity menu = AppRun.tab(hub, tab);
        AppRun.click(menu, tile);
        return AppRun.next(menu);
    }

    static JSONObject runningBatch() throws Exception {
        // Asks the service for batches with status '03' and no end time, passing the status quoted
        // as a literal. It returns the first entry of the "Data" array.
        return WSPSAPI.Instance().GetData("GetBatchDetails", new String[]{"pStrBatchFilter", "pStrAddnFilter", "pStrPSOrAssy"},
                new Object[]{"'03'", "BatchEndTime is null", "P"}).getJSONArray("Data").getJSONObject(0);
    }
}
