package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static com.weltazo.mungiengineerspvtltd.pressshopproduction.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 (preparation end), 3 (batch start) and 5 (batch end), new and edit. */
@RunWith(RobolectricTestRunner.class)
public class StartEndTest {
    Activity hub;

    @Before
    public void setUp() throws Exception {
        start();
        hub = login();
    }

    /** A batch B-1 on PR-101 in the given status; sets = its stage columns. */
    static void batch(String status, String sets) {
        stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, OprCode, MFCode, MachineCode,"
                + " SchdQty, NoOfOpr, IPItemCode, ElecStartReading, PrepStartTime, Status) VALUES ('B-1', 1, CURRENT_DATE,"
                + " 'WS-PRESS1', 'FG-1001', '10', 'PRESS 100T', 'PR-101', 500, 500, 'RM-2001', 1000,"
                + " DATEADD(HOUR, -3, LOCALTIMESTAMP), ?)", status);
        stub.exec("UPDATE Batch SET " + sets);
    }

    static String row(String cols) {
        return stub.rows("SELECT " + cols + " FROM Batch").optJSONObject(0).toString();
    }

    static String at(int minutes) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Menu tile -> batch list -> the first batch; the list itself when pick is false. */
    Activity screen(String tab, int tile, boolean pick) throws Exception {
        Activity menu = tab(hub, tab);
        click(menu, tile);
        Activity list = next(menu);
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.lvBatches);
        if (!pick) return list;
        lv.expandGroup(0);
        lv.performItemClick(null, 1, 0);
        return next(list);
    }

    static void select(Activity a, int id, String item) {
        Spinner sp = (Spinner) a.findViewById(id);
        for (int i = 0; i < sp.getCount(); i++)
            if (sp.getItemAtPosition(i).equals(item)) sp.setSelection(i);
        idle();
    }

    /** Opens a condition popup, taps a choice and, with remarks, submits them. */
    static void condition(Activity a, int button, int choice, int remarksId, String remarks, int submit) {
        click(a, button);
        View pop = ShadowApplication.getInstance().getLatestPopupWindow().getContentView();
        pop.findViewById(choice).performClick();
        if (remarks != null) {
            ((EditText) pop.findViewById(remarksId)).setText(remarks);
            pop.findViewById(submit).performClick();
        }
        idle();
    }

    @Test
    public void preparationEndsWithStartAndTheBatchMovesToTheStartList() throws Exception {
        batch("02", "ToolCode = 'T-1001-10'");
        Activity end = screen("New Entries", R.id.lyt_BatchPrepartionEnd, true);
        assertEquals("B-1", text(end, R.id.txt_BatchNo));
        condition(end, R.id.btn_MachineCondition, R.id.Lyt_MachineOK, 0, null, 0);
        condition(end, R.id.btn_ToolCondition, R.id.lyt_toolok, 0, null, 0);
        type(end, R.id.edt_TrialInputQty, "10");
        type(end, R.id.edt_TrialInputRejQty, "1");
        type(end, R.id.edt_TrialStrokesQty, "9");
        type(end, R.id.edt_TrialPartsQty, "9");
        type(end, R.id.edt_TrialPartsAcptQty, "8");
        select(end, R.id.spn_batchPrepStatus, "Start Batch");
        click(end, R.id.btn_BatchPrepartionEnd_Submit);
        assertEquals("{\"MachineCondition\":\"O\",\"ToolCondition\":\"O\",\"NoOfTrialBlanks\":10,\"NoOfTrialBlanksRej\":1,"
                + "\"NoOfTrialAccptPart\":8,\"PrepStatus\":\"S\",\"Status\":\"02\"}",
                row("MachineCondition, ToolCondition, NoOfTrialBlanks, NoOfTrialBlanksRej, NoOfTrialAccptPart, PrepStatus, Status"));
        assertEquals("B-1", text(screen("New Entries", R.id.lyt_BatchStart, true), R.id.txt_BatchNo));
    }

    @Test
    public void toolDeviationOffersDeviationStartAndACancelKeepsItsReason() throws Exception {
        batch("02", "ToolCode = 'T-1001-10'");
        Activity end = screen("New Entries", R.id.lyt_BatchPrepartionEnd, true);
        condition(end, R.id.btn_MachineCondition, R.id.Lyt_MachineOK, 0, null, 0);
        condition(end, R.id.btn_ToolCondition, R.id.lyt_toolunderdevation, R.id.edt_ToolRemarks, "Worn punch", R.id.btn_ToolSubmit);
        select(end, R.id.spn_batchPrepStatus, "Start Batch With Deviation");
        assertEquals("Start Batch With Deviation", ((Spinner) end.findViewById(R.id.spn_batchPrepStatus)).getSelectedItem());
        select(end, R.id.spn_batchPrepStatus, "Cancel Batch");
        type(end, R.id.edt_ChngReason, "No material");
        click(end, R.id.btn_BatchPrepartionEnd_Submit);
        assertEquals("{\"ToolCondition\":\"D\",\"ToolConditionRem\":\"Worn punch\",\"PrepStatus\":\"C\",\"Status\":\"06\","
                + "\"ChngReason\":\"No material\",\"CancelBy\":\"E101\"}",
                row("ToolCondition, ToolConditionRem, PrepStatus, Status, ChngReason, CancelBy"));
    }

    @Test
    public void preparationEndEditShowsAndStoresTheTrials() throws Exception {
        batch("02", "MachineCondition = 'O', ToolCondition = 'O', MachineConditionRem = '', ToolConditionRem = '',"
                + " NoOfTrialBlanks = 10, NoOfTrialBlanksRej = 1, NoOfTrialParts = 9, NoOfTrialAccptPart = 8,"
                + " NoOfTrialStrokes = 9, PrepStatus = 'S', ChngReason = '', PrepEndTime = DATEADD(HOUR, -1, LOCALTIMESTAMP)");
        Activity end = screen("Edit Entries", R.id.lyt_BatchPrepartionEnd, true);
        assertEquals("10", text(end, R.id.edt_TrialInputQty));
        assertEquals("Machine OK", text(end, R.id.btn_MachineCondition));
        type(end, R.id.edt_TrialInputQty, "12");
        click(end, R.id.btn_BatchPrepartionEnd_Submit);
        assertEquals("{\"NoOfTrialBlanks\":12,\"NoOfTrialParts\":9,\"PrepStatus\":\"S\"}",
                row("NoOfTrialBlanks, NoOfTrialParts, PrepStatus"));
    }

    @Test
    public void startBeforePreparationEndIsRefusedAndAValidStartRuns() throws Exception {
        batch("02", "PrepStatus = 'S', PrepEndTime = DATEADD(MINUTE, -30, LOCALTIMESTAMP)");
        Activity st = screen("New Entries", R.id.lyt_BatchStart, true);
        type(st, R.id.btn_BatchStartTime, at(-60));
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("Batch Start-Time should not be less than Batch Preparation Complete-Time",
                ShadowToast.getTextOfLatestToast());
        assertEquals("{\"Status\":\"02\"}", row("Status"));
        type(st, R.id.btn_BatchStartTime, at(-10));
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("{\"Status\":\"03\",\"T\":\"" + at(-10) + "\"}", row("Status, FORMATDATETIME(BatchStartTime, 'dd/MM/yyyy HH:mm') AS T"));
    }

    @Test
    public void startEditShowsAndStoresTheStartTime() throws Exception {
        batch("03", "PrepEndTime = DATEADD(MINUTE, -90, LOCALTIMESTAMP), BatchStartTime = DATEADD(MINUTE, -60, LOCALTIMESTAMP)");
        Activity st = screen("Edit Entries", R.id.lyt_BatchStart, true);
        assertEquals(row("BatchStartTime").substring(19, 38), text(st, R.id.btn_BatchStartTime));
        type(st, R.id.btn_BatchStartTime, at(-20));
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("{\"Status\":\"03\",\"T\":\"" + at(-20) + "\"}", row("Status, FORMATDATETIME(BatchStartTime, 'dd/MM/yyyy HH:mm') AS T"));
    }

    void end(Activity end, String reason, String reading) {
        for (int id : new int[] {R.id.btn_BatchEndTime, R.id.btn_ToolUnloadTimeStart, R.id.btn_ToolUnloadTimeEnd, R.id.btn_ToolReceivedTime})
            type(end, id, at(0));
        select(end, R.id.spn_batchresons, reason);
        type(end, R.id.edt_MSEBEndReading, reading);
        click(end, R.id.btn_BatchEnd_Submit);
    }

    @Test
    public void endShowsTheFiguresRefusesALowReadingAndStoresCompleted() throws Exception {
        batch("03", "BatchStartTime = DATE_TRUNC('HOUR', LOCALTIMESTAMP)");
        stub.exec("INSERT INTO HourlyProduction (BatchId, HourProdTime, AchievedQty) SELECT BatchId, BatchStartTime, 100 FROM Batch");
        stub.exec("INSERT INTO BatchRejection (BatchId, ItemSrNo, InputOutput, RejQty) SELECT BatchId, 1, 'O', 5 FROM Batch");
        Activity end = screen("New Entries", R.id.lyt_BatchEnd, true);
        assertEquals("500.0 100.0 5.0 405.0", text(end, R.id.txt_schduledqty) + " " + text(end, R.id.txt_prdfar) + " "
                + text(end, R.id.txt_RejectionQtySoFar) + " " + text(end, R.id.txt_balance));
        end(end, "Batch Completed SucessFully", "900");
        assertNotNull(((EditText) end.findViewById(R.id.edt_MSEBEndReading)).getError());
        assertEquals("{\"Status\":\"03\"}", row("Status"));
        end(end, "Batch Completed SucessFully", "1500");
        assertEquals("{\"Status\":\"05\",\"ElecEndReading\":1500}", row("Status, CAST(ElecEndReading AS INT) AS ElecEndReading"));
    }

    @Test
    public void cancelledEndStoresItsReason() throws Exception {
        batch("03", "BatchStartTime = DATE_TRUNC('HOUR', LOCALTIMESTAMP)");
        Activity end = screen("New Entries", R.id.lyt_BatchEnd, true);
        type(end, R.id.edt_Remark, "Die broke");
        end(end, "Batch Cancelled", "1200");
        assertEquals("{\"Status\":\"06\",\"BatchEndRemarks\":\"Die broke\"}", row("Status, BatchEndRemarks"));
    }

    @Test
    public void endWaitsForTheMissingHourlyEntries() throws Exception {
        batch("03", "BatchStartTime = DATEADD(HOUR, -3, LOCALTIMESTAMP)");
        Activity end = screen("New Entries", R.id.lyt_BatchEnd, true);
        assertEquals(View.INVISIBLE, end.findViewById(R.id.btn_BatchEnd_Submit).getVisibility());
    }

    @Test
    public void endEditShowsTheSavedReasonAndStoresAChange() throws Exception {
        batch("06", "BatchStartTime = DATEADD(MINUTE, -50, LOCALTIMESTAMP), BatchEndTime = DATEADD(MINUTE, -40, LOCALTIMESTAMP),"
                + " ElecEndReading = 1200, BatchEndRemarks = 'Die broke'");
        Activity end = screen("Edit Entries", R.id.lyt_BatchEnd, true);
        assertEquals("1200.0", text(end, R.id.edt_MSEBEndReading));
        assertEquals("Die broke", text(end, R.id.edt_Remark));
        end(end, "Batch Cancelled", "1300");
        assertEquals("{\"Status\":\"06\",\"E\":1300,\"BatchEndRemarks\":\"Die broke\"}",
                row("Status, CAST(ElecEndReading AS INT) AS E, BatchEndRemarks"));
    }

    @Test
    public void editButtonsOpenTheirScreensAndBackGoesToTheHub() throws Exception {
        batch("02", "PrepStatus = 'S', PrepEndTime = DATEADD(MINUTE, -30, LOCALTIMESTAMP)");
        Activity st = screen("New Entries", R.id.lyt_BatchStart, true);
        click(st, R.id.btn_BatchStart_Edit);
        Activity edit = next(st);
        assertTrue(edit instanceof BatchStartEdit && st.isFinishing());
        click(edit, R.id.Img_BatchStartTime);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edt_BatchStartTimee).getVisibility());
        edit.onBackPressed();
        assertTrue(next(edit) instanceof SubScreen_Activity);
    }
}
