/*
 * Tests, under Robolectric, three batch screens of the app: preparation end, batch start and batch
 * end, each in its new and its edit form. Every test writes one batch row B-1 straight into the
 * stub database with batch(), opens the screen from the logged-in hub through AppRun.batchScreen,
 * fills it in and submits it. It then checks the stored columns with row(), or checks what the
 * screen shows. The Batch table is shared between a test and the app's calls, and everything hangs
 * off the hub that setUp gets from login().
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static com.weltazo.mungiengineerspvtltd.pressshopproduction.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 (preparation end), 3 (batch start) and 5 (batch end), new and edit. */
@RunWith(RobolectricTestRunner.class)
public class StartEndTest {
    /**
     * The activity login() returns; every test starts its navigation here, so setUp must run
     * start() before login().
     */
    Activity hub;

    @Before
    public void setUp() throws Exception {
        // the spinners select as on a device (the shadow calls the listener on every setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The spinner property is set before anything starts. tearDown clears it, because a system
        // property is global to the JVM and would otherwise carry over into other test classes.
        start();
        hub = login();
    }

    /** A batch B-1 of schedule 1 in the given status; sets = its stage columns. */
    static void batch(String status, String sets) {
        // Schedule 1, a scheduled quantity of 500, an electricity start reading of 1000 and a
        // preparation start three hours back are fixed. The status is bound as a parameter, so
        // "02" and "03" are stored as text.
        stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, SchdQty, NoOfOpr, ElecStartReading, PrepStartTime, Status)"
                + " VALUES ('B-1', 1, 500, 500, 1000, DATEADD(HOUR, -3, LOCALTIMESTAMP), ?)", status);
        // sets is spliced in as raw SQL. The UPDATE has no WHERE and so touches every Batch row;
        // the tests insert only B-1, so it lands there.
        stub.exec("UPDATE Batch SET " + sets);
    }

    /**
     * Joins the listed columns with single spaces. The empty first item gives the text a leading
     * separator, which trim removes; for example MachineCondition 'O' and ToolCondition 'O' give "
     * O O" and then "O O". A null result becomes the text "null" through String.valueOf.
     */
    static String row(String cols) {
        return String.valueOf(stub.one("SELECT CONCAT_WS(' ', '', " + cols + ") FROM Batch")).trim();
    }

    /**
     * The offset is in minutes from now, and the 60000L keeps the product a long. at(-60) is one
     * hour ago as dd/MM/yyyy HH:mm, the same pattern HM gives a stored time, so the two compare
     * equal as text.
     */
    static String at(int minutes) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Menu tile -> batch list -> the first batch. */
    static void select(Activity a, int id, String item) {
        // Every position whose item equals the text exactly is selected, and no match selects
        // nothing. idle() then lets the work started by the selection listener finish before the
        // test goes on.
        Spinner sp = (Spinner) a.findViewById(id);
        for (int i = 0; i < sp.getCount(); i++)
            if (sp.getItemAtPosition(i).equals(item)) sp.setSelection(i);
        idle();
    }

    /** Opens a condition popup, taps a choice and, with remarks, submits them. */
    static void condition(Activity a, int button, int choice, String remarks) {
        // The condition button opens a popup window, which is found as the application's latest
        // popup. With null remarks only the choice is tapped and nothing is submitted; the OK
        // choices in these tests need no more.
        click(a, button);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(choice).performClick();
        if (remarks != null) {
            ((EditText) pop.findViewById(R.id.edt_ToolRemarks)).setText(remarks);
            pop.findViewById(R.id.btn_ToolSubmit).performClick();
        }
        idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * A String.format template that renders a timestamp column to the minute. It matches at(), so
     * a time the test typed can be compared with the stored one.
     */
    static final String HM = "FORMATDATETIME(%s, 'dd/MM/yyyy HH:mm')";

    @Test
    public void preparationEndsWithStartAndTheBatchMovesToTheStartList() throws Exception {
        // Status 02 with no PrepEndTime is what puts B-1 on the preparation-end list.
        batch("02", "PrepEndTime = NULL");
        Activity end = batchScreen(hub, "New Entries", R.id.lyt_BatchPrepartionEnd);
        assertEquals("B-1", text(end, R.id.txt_BatchNo));
        condition(end, R.id.btn_MachineCondition, R.id.Lyt_MachineOK, null);
        condition(end, R.id.btn_ToolCondition, R.id.lyt_toolok, null);
        int[] trials = {R.id.edt_TrialInputQty, R.id.edt_TrialInputRejQty, R.id.edt_TrialStrokesQty, R.id.edt_TrialPartsQty,
                R.id.edt_TrialPartsAcptQty};
        // Types 10, 9, 8, 7 and 6 into the five trial fields. NoOfTrialStrokes, the third, comes
        // back as 8.0 in the expected row.
        for (int i = 0; i < 5; i++) type(end, trials[i], "" + (10 - i));
        select(end, R.id.spn_batchPrepStatus, "Start Batch");
        click(end, R.id.btn_BatchPrepartionEnd_Submit);
        // "Start Batch" is stored as PrepStatus S. Status stays 02, and B-1 now shows on the
        // batch-start list.
        assertEquals("O O 10 9 8.0 7 6 S 02", row("MachineCondition, ToolCondition, NoOfTrialBlanks, NoOfTrialBlanksRej,"
                + " NoOfTrialStrokes, NoOfTrialParts, NoOfTrialAccptPart, PrepStatus, Status"));
        assertEquals("B-1", text(batchScreen(hub, "New Entries", R.id.lyt_BatchStart), R.id.txt_BatchNo));
    }

    @Test
    public void toolDeviationOffersDeviationStartAndACancelKeepsItsReason() throws Exception {
        batch("02", "PrepEndTime = NULL");
        Activity end = batchScreen(hub, "New Entries", R.id.lyt_BatchPrepartionEnd);
        condition(end, R.id.btn_MachineCondition, R.id.Lyt_MachineOK, null);
        condition(end, R.id.btn_ToolCondition, R.id.lyt_toolunderdevation, "Worn punch");
        select(end, R.id.spn_batchPrepStatus, "Start Batch With Deviation");
        assertEquals("Start Batch With Deviation", ((Spinner) end.findViewById(R.id.spn_batchPrepStatus)).getSelectedItem());
        // Switching to "Cancel Batch" replaces the earlier choice. The stored row is PrepStatus C,
        // Status 06, the typed reason and CancelBy E101, and the tool remark is kept.
        select(end, R.id.spn_batchPrepStatus, "Cancel Batch");
        type(end, R.id.edt_ChngReason, "No material");
        click(end, R.id.btn_BatchPrepartionEnd_Submit);
        assertEquals("D Worn punch C 06 No material E101",
                row("ToolCondition, ToolConditionRem, PrepStatus, Status, ChngReason, CancelBy"));
    }

    @Test
    public void preparationEndEditShowsAndStoresTheTrials() throws Exception {
        // Every column the edit screen shows is set here, so the screen opens with complete saved
        // values.
        batch("02", "MachineCondition = 'O', ToolCondition = 'O', MachineConditionRem = '', ToolConditionRem = '',"
                + " NoOfTrialBlanks = 10, NoOfTrialBlanksRej = 1, NoOfTrialParts = 9, NoOfTrialAccptPart = 8,"
                + " NoOfTrialStrokes = 9, PrepStatus = 'S', ChngReason = '', PrepEndTime = DATEADD(HOUR, -1, LOCALTIMESTAMP)");
        Activity end = batchScreen(hub, "Edit Entries", R.id.lyt_BatchPrepartionEnd);
        assertEquals("10 Machine OK", text(end, R.id.edt_TrialInputQty) + " " + text(end, R.id.btn_MachineCondition));
        // Only the blanks figure changes, from 10 to 12; NoOfTrialParts 9 and PrepStatus S are
        // checked to be kept.
        type(end, R.id.edt_TrialInputQty, "12");
        click(end, R.id.btn_BatchPrepartionEnd_Submit);
        assertEquals("12 9 S", row("NoOfTrialBlanks, NoOfTrialParts, PrepStatus"));
    }

    @Test
    public void startBeforePreparationEndIsRefusedAndAValidStartRuns() throws Exception {
        // The preparation ended 30 minutes ago. A start 60 minutes ago lies before it and is
        // refused with a toast, and Status stays 02; a start 10 minutes ago is accepted and moves
        // the batch to 03.
        batch("02", "PrepStatus = 'S', PrepEndTime = DATEADD(MINUTE, -30, LOCALTIMESTAMP)");
        Activity st = batchScreen(hub, "New Entries", R.id.lyt_BatchStart);
        // The start time is typed into the time button's text, the field the screen reads on
        // submit.
        type(st, R.id.btn_BatchStartTime, at(-60));
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("Batch Start-Time should not be less than Batch Preparation Complete-Time",
                ShadowToast.getTextOfLatestToast());
        assertEquals("02", row("Status"));
        String time = at(-10);
        type(st, R.id.btn_BatchStartTime, time);
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("03 " + time, row("Status, " + String.format(HM, "BatchStartTime")));
    }

    @Test
    public void startEditShowsAndStoresTheStartTime() throws Exception {
        batch("03", "PrepEndTime = DATEADD(MINUTE, -90, LOCALTIMESTAMP), BatchStartTime = DATEADD(MINUTE, -60, LOCALTIMESTAMP)");
        Activity st = batchScreen(hub, "Edit Entries", R.id.lyt_BatchStart);
        // The edit screen shows the saved start time with seconds, so the expected text is read
        // from the database in dd/MM/yyyy HH:mm:ss.
        assertEquals(row("FORMATDATETIME(BatchStartTime, 'dd/MM/yyyy HH:mm:ss')"), text(st, R.id.btn_BatchStartTime));
        String time = at(-20);
        type(st, R.id.btn_BatchStartTime, time);
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("03 " + time, row("Status, " + String.format(HM, "BatchStartTime")));
    }

    @Test
    public void startEditOfABatchWithNoPreparationEndTimeIsStored() throws Exception {
        // With PrepEndTime null the edited start time is still stored and Status stays 03.
        batch("03", "PrepEndTime = NULL, BatchStartTime = DATEADD(MINUTE, -60, LOCALTIMESTAMP)");
        Activity st = batchScreen(hub, "Edit Entries", R.id.lyt_BatchStart);
        String time = at(-20);
        type(st, R.id.btn_BatchStartTime, time);
        click(st, R.id.btn_BatchStart_Submit);
        assertEquals("03 " + time, row("Status, " + String.format(HM, "BatchStartTime")));
    }

    /** Fills the batch end screen as a person would and submits it. */
    static void end(Activity end, String reason, String remark, String reading) {
        // The end, tool-unload start and end, and tool-received times are all set to the current
        // minute.
        for (int id : new int[] {R.id.btn_BatchEndTime, R.id.btn_ToolUnloadTimeStart, R.id.btn_ToolUnloadTimeEnd, R.id.btn_ToolReceivedTime})
            type(end, id, at(0));
        select(end, R.id.spn_batchresons, reason);
        // With a null remark the field keeps whatever the screen already shows; the end-edit test
        // relies on this to keep "Die broke".
        if (remark != null) type(end, R.id.edt_Remark, remark);
        type(end, R.id.edt_MSEBEndReading, reading);
        click(end, R.id.btn_BatchEnd_Submit);
    }

    /**
     * A start at the top of the current hour leaves no earlier hour that still needs an hourly
     * entry. Compare endWaitsForTheMissingHourlyEntries, where a start three hours back hides the
     * submit button.
     */
    static final String HOUR = "BatchStartTime = DATE_TRUNC('HOUR', LOCALTIMESTAMP)";

    @Test
    public void endShowsTheFiguresRefusesALowReadingAndStoresCompleted() throws Exception {
        batch("03", HOUR);
        // One hourly row of 100 at the start hour, and one output rejection of 5.
        stub.exec("INSERT INTO HourlyProduction (BatchId, HourProdTime, AchievedQty) SELECT BatchId, BatchStartTime, 100 FROM Batch");
        stub.exec("INSERT INTO BatchRejection (BatchId, ItemSrNo, InputOutput, RejQty) SELECT BatchId, 1, 'O', 5 FROM Batch");
        Activity end = batchScreen(hub, "New Entries", R.id.lyt_BatchEnd);
        // The balance shown is 405: the 500 scheduled, less the 100 produced, plus the 5 rejected.
        assertEquals("500.0 100.0 5.0 405.0", text(end, R.id.txt_schduledqty) + " " + text(end, R.id.txt_prdfar) + " "
                + text(end, R.id.txt_RejectionQtySoFar) + " " + text(end, R.id.txt_balance));
        // 900 is below the start reading of 1000. The reading field gets an error and Status stays
        // 03; 1500 is accepted and the batch ends as 05.
        end(end, "Batch Completed SucessFully", null, "900");
        assertNotNull(((EditText) end.findViewById(R.id.edt_MSEBEndReading)).getError());
        assertEquals("03", row("Status"));
        end(end, "Batch Completed SucessFully", null, "1500");
        assertEquals("05 1500.0", row("Status, ElecEndReading"));
    }

    @Test
    public void cancelledEndStoresItsReason() throws Exception {
        batch("03", HOUR);
        // "Batch Cancelled" ends the batch as 06 with the typed remark stored.
        end(batchScreen(hub, "New Entries", R.id.lyt_BatchEnd), "Batch Cancelled", "Die broke", "1200");
        assertEquals("06 Die broke", row("Status, BatchEndRemarks"));
    }

    @Test
    public void endWaitsForTheMissingHourlyEntries() throws Exception {
        batch("03", "BatchStartTime = DATEADD(HOUR, -3, LOCALTIMESTAMP)");
        Activity end = batchScreen(hub, "New Entries", R.id.lyt_BatchEnd);
        // Three hours after the start without hourly rows, the submit button stays invisible.
        assertEquals(View.INVISIBLE, end.findViewById(R.id.btn_BatchEnd_Submit).getVisibility());
    }

    @Test
    public void endEditShowsTheSavedReasonAndStoresAChange() throws Exception {
        // A cancelled batch (06) with its end values saved, so the edit screen has all of them to
        // show.
        batch("06", HOUR + ", BatchEndTime = DATE_TRUNC('HOUR', LOCALTIMESTAMP), ElecEndReading = 1200, BatchEndRemarks = 'Die broke',"
                + " ToolReceivedTime = DATE_TRUNC('HOUR', LOCALTIMESTAMP)");
        Activity end = batchScreen(hub, "Edit Entries", R.id.lyt_BatchEnd);
        assertEquals(row(String.format(HM, "ToolReceivedTime")) + " 1200 Die broke", text(end, R.id.btn_ToolReceivedTime) + " "
                + text(end, R.id.edt_MSEBEndReading) + " " + text(end, R.id.edt_Remark));
        // The reading changes to 1300. The remark is not retyped, so the shown "Die broke" is
        // stored again and Status stays 06.
        end(end, "Batch Cancelled", null, "1300");
        assertEquals("06 1300.0 Die broke", row("Status, ElecEndReading, BatchEndRemarks"));
    }

    @Test
    public void editButtonsOpenTheirScreensAndBackGoesToTheHub() throws Exception {
        batch("02", "PrepStatus = 'S', PrepEndTime = DATEADD(MINUTE, -30, LOCALTIMESTAMP)");
        Activity st = batchScreen(hub, "New Entries", R.id.lyt_BatchStart);
        // The edit button replaces the start screen, which is finishing, with BatchStartEdit.
        click(st, R.id.btn_BatchStart_Edit);
        Activity edit = next(st);
        assertTrue(edit instanceof BatchStartEdit && st.isFinishing());
        // The image beside the start time shows the editable time field.
        click(edit, R.id.Img_BatchStartTime);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edt_BatchStartTimee).getVisibility());
        // Back from the edit screen goes to SubScreen_Activity.
        edit.onBackPressed();
        assertTrue(next(edit) instanceof SubScreen_Activity);
    }

    @Test
    public void endEditShowsTheBatchItIsOpenedFor() throws Exception {
        batch("03", HOUR);
        Activity end = batchScreen(hub, "New Entries", R.id.lyt_BatchEnd);
        // The end screen's edit button opens an edit screen that shows the same batch, B-1.
        click(end, R.id.btn_BatchEnd_Edit);
        Activity edit = next(end);
        assertEquals("B-1", text(edit, R.id.txt_BatchNo));
        click(edit, R.id.Img_BatchEnd);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edt_BatchEndTime).getVisibility());
    }
}
