/*
 * Robolectric tests that drive the batch preparation screen from the logged-in hub, through both
 * its new-entry path and its edit path, and then read back what the stub database stored. Each
 * test starts the app and logs in, opens the screen with open(), and fills it with the static
 * helpers select, times, say and scan. Results are checked with stub.rows, stub.one and column.
 * The helpers call idle() after each action, so the next step sees the screen as that action left
 * it. The other test classes reuse these helpers as shared static methods.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static com.weltazo.mungiengineerspvtltd.pressshopproduction.AppRun.*;
import static com.weltazo.mungiengineerspvtltd.pressshopproduction.ManpowerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.baselibrary.cCtrlDateTimePicker;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: prepare a batch from a NEW schedule, and edit it. */
@RunWith(RobolectricTestRunner.class)
public class PreparationTest {
    /**
     * Activity returned by login() in setUp; each test reaches its screens from here through
     * open() or tab().
     */
    Activity hub;

    @Before
    public void setUp() throws Exception {
        // The stub is started before logging in, so every test gets a fresh start and a new hub.
        start();
        hub = login();
    }

    @Test
    public void scheduleIsPreparedIntoABatchThatWaitsForPreparationEnd() throws Exception {
        // Seeds an earlier batch on PR-102 whose end reading is 812.5, so the new batch's start
        // reading can be checked as prefilled from it.
        stub.exec("INSERT INTO Batch (BatchNo, MachineCode, ElecEndReading, BatchEndTime, Status) VALUES ('OLD', 'PR-102', 812.5, CURRENT_TIMESTAMP, '05')");
        Activity prep = open("New Entries");
        assertEquals("SB-0001", text(prep, R.id.txt_ScheduleNo));
        // The batch number is the part number, an eight-digit group and a trailing "/1".
        assertTrue(text(prep, R.id.txt_BatchNo).matches("BRK-1001/\\d{8}/1"));
        select(prep, R.id.edt_machnine_name, "PR-102");
        assertEquals("812.5", text(prep, R.id.edt_ElectricStartReading));   // the machine's last end reading
        // Overwrites the prefilled 812.5, so the stored row later shows 815.0.
        type(prep, R.id.edt_ElectricStartReading, "815");
        select(prep, R.id.spn_diesetter_name, "Sunil");
        times(prep);
        // Three scans are made: a known box, an unknown code and a code too short to be a box
        // number. The toast checked comes from the last scan only.
        scan(prep, "BX00002-RM");
        scan(prep, "ZZ99999");
        scan(prep, "BX1");                                                  // shorter than a box number
        assertEquals("Scanned Box No Dosen't Exist", ShadowToast.getTextOfLatestToast());
        // Only the known box counts toward blanks received, which reads 100 after all three scans.
        assertEquals("100", text(prep, R.id.edt_BlanksReceived));
        click(prep, R.id.btn_Manpower);
        Activity assign = next(prep);
        // Ticks the first operator in the picker and confirms the picker.
        done(tick(picker(assign, R.id.edt_operators), 0), assign);          // Amit
        click(assign, R.id.btn_Submit);
        // The manpower screen's result is not handed back by itself here, so its result code and
        // intent are delivered to the preparation screen by hand.
        shadowOf(prep).receiveResult(assign.getIntent(), shadowOf(assign).getResultCode(), shadowOf(assign).getResultIntent());
        assertEquals("Manpower selected", text(prep, R.id.btn_Manpower));
        click(prep, R.id.btn_BatchPrepartion_Submit);
        assertEquals(SubScreen_Activity.class, next(prep).getClass());
        // Joins the new batch to its schedule and to the box with TrnIssueId 2, so one row carries
        // the batch columns, the schedule status as S and the box's ReceivedBatchId as R.
        JSONObject b = stub.rows("SELECT b.*, s.Status AS S, m.ReceivedBatchId AS R FROM Batch b JOIN Schedule s ON s.SchdBatchId = b.SchdBatchId"
                + " JOIN MaterialBox m ON m.TrnIssueId = 2").getJSONObject(0);
        // In order, these are the batch status, the schedule status, the family, the machine, the
        // die setter code, the blanks, the reading and the setup flag. Both statuses are '02'.
        assertEquals("02 02 PRESS 100T PR-102 E102 100 815.0 true", b.get("Status") + " " + b.get("S") + " " + b.get("MFCode") + " "
                + b.get("MachineCode") + " " + b.get("DieSetterEmpCode") + " " + b.get("InputQtyRecd") + " " + b.get("ElecStartReading")
                + " " + b.get("IsNewSetup"));
        // The scanned box now points at the new batch.
        assertEquals(b.get("BatchId"), b.get("R"));
        assertFalse(b.getString("ToolSettingEndTime").isEmpty());
        // Manpower holds the die setter (E102, as in the batch row) and the one ticked operator.
        assertEquals("[E102, E201]", column("SELECT EmpCode AS V FROM BatchManpower ORDER BY EmpCode"));
        Activity menu = tab(hub, "New Entries");
        click(menu, R.id.lyt_BatchPrepartionEnd);
        ExpandableListView lv = (ExpandableListView) next(menu).findViewById(R.id.lvBatches);
        // The new batch shows up as the first child in the preparation-end list.
        assertTrue(((String) lv.getExpandableListAdapter().getChild(0, 0)).startsWith("BatchNo :-" + b.get("BatchNo")));
    }

    @Test
    public void editShowsTheSavedValuesAndStoresTheChange() throws Exception {
        // Marks schedule 1 as '02' and builds batch B-7 from its columns. Its times are 3, 3, 2
        // and 1 hours before now, so the edit screen has one saved batch to load.
        stub.exec("UPDATE Schedule SET Status = '02' WHERE SchdBatchId = 1");
        stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, OPRefItemCode, OprCode, MFCode, MachineCode,"
                + " SchdQty, NoOfOpr, IPItemCode, ToolCode, IsNewSetup, InputQtyRecd, PrepStartTime, ElecStartReading, ToolRemovalTime,"
                + " ToolSettingStartTime, ToolSettingEndTime, DieSetterEmpCode, Status) SELECT 'B-7', SchdBatchId, SchdDate, WorkStation,"
                + " OPItemCode, PartNo, Operation, MachineFamily, MachineName, SchdQty, NoOfStrokes, InputItemCode, ToolCode, 'false', 100,"
                + " DATEADD(HOUR, -3, LOCALTIMESTAMP), 50.5, DATEADD(HOUR, -3, LOCALTIMESTAMP), DATEADD(HOUR, -2, LOCALTIMESTAMP),"
                + " DATEADD(HOUR, -1, LOCALTIMESTAMP), 'E101', '02' FROM Schedule WHERE SchdBatchId = 1");
        Activity prep = open("Edit Entries");
        // Saved values come back on screen, with the die setter shown by name rather than by its
        // stored code E101.
        assertEquals("B-7 100 50.5 Ravi Patil PR-101 false", text(prep, R.id.txt_BatchNo) + " " + text(prep, R.id.edt_BlanksReceived) + " "
                + text(prep, R.id.edt_ElectricStartReading) + " " + text(prep, R.id.spn_diesetter_name) + " "
                + text(prep, R.id.edt_machnine_name) + " " + ((android.widget.CheckBox) prep.findViewById(R.id.checkBox_issetup)).isChecked());
        // The saved tool setting end is shown as dd/MM/yyyy HH:mm, the same format the query below
        // applies to the stored column.
        assertTrue(text(prep, R.id.btn_ToolSettingTimeEnd).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        type(prep, R.id.edt_BlanksReceived, "130");
        // "." cannot be parsed as a number, so the submit after it must fail before anything
        // changes.
        type(prep, R.id.edt_ElectricStartReading, ".");
        click(prep, R.id.btn_BatchPrepartion_Submit);                      // refused, nothing is sent
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
        // The stored row still holds 100, 50.5, E101 and the displayed end time, which proves the
        // refused submit wrote nothing.
        assertEquals("[100 50.5 E101 " + text(prep, R.id.btn_ToolSettingTimeEnd) + "]", column("SELECT InputQtyRecd || ' ' || ElecStartReading"
                + " || ' ' || DieSetterEmpCode || ' ' || FORMATDATETIME(ToolSettingEndTime, 'dd/MM/yyyy HH:mm') AS V FROM Batch"));
        type(prep, R.id.edt_ElectricStartReading, "52");
        click(prep, R.id.btn_Manpower);                                     // an operator is added, the die setter is not re-picked
        Activity assign = next(prep);
        done(tick(picker(assign, R.id.edt_operators), 0), assign);
        click(assign, R.id.btn_Submit);
        shadowOf(prep).receiveResult(assign.getIntent(), shadowOf(assign).getResultCode(), shadowOf(assign).getResultIntent());
        click(prep, R.id.btn_BatchPrepartion_Submit);
        // After a valid submit, the new blanks and reading are stored, and the die setter keeps
        // the value that was shown.
        assertEquals("[130 52.0 E101]", column("SELECT InputQtyRecd || ' ' || ElecStartReading || ' ' || DieSetterEmpCode AS V FROM Batch"));
        assertEquals("[E101, E201]", column("SELECT EmpCode AS V FROM BatchManpower ORDER BY EmpCode")); // the die setter shown is sent
        assertEquals(SubScreen_Activity.class, next(prep).getClass());
    }

    @Test
    public void anEmptyMandatoryFieldIsRefusedAndLossesReturnHere() throws Exception {
        Activity prep = open("New Entries");
        click(prep, R.id.btn_BatchPrepartion_Submit);
        // With nothing filled in, the submit marks the die setter field with an error and no batch
        // row is written.
        assertNotNull(((TextView) prep.findViewById(R.id.spn_diesetter_name)).getError());
        assertEquals(0L, stub.one("SELECT COUNT(*) FROM Batch"));
        click(prep, R.id.btn_BatchHourly_Losses);
        // The losses button starts LossesEntryActivity while the preparation screen stays open
        // underneath.
        assertEquals(LossesEntryActivity.class.getName(), shadowOf(prep).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prep.isFinishing());
    }

    @Test
    public void aBadReadingIsRefusedAndTheDieSetterSaidLastIsSent() throws Exception {
        Activity prep = open("New Entries");
        select(prep, R.id.edt_machnine_name, "PR-102");
        select(prep, R.id.spn_diesetter_name, "Sunil");
        // The spoken name replaces the die setter picked from the list. The later stored code E101
        // shows that the last choice wins.
        say(prep, "Ravi Patil");
        times(prep);
        type(prep, R.id.edt_BlanksReceived, "100");
        type(prep, R.id.edt_ElectricStartReading, ".");
        click(prep, R.id.btn_BatchPrepartion_Submit);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
        // The bad reading is refused and no batch is inserted until the reading is valid.
        assertEquals(0L, stub.one("SELECT COUNT(*) FROM Batch"));
        type(prep, R.id.edt_ElectricStartReading, "815");
        click(prep, R.id.btn_BatchPrepartion_Submit);
        assertEquals("[E101 100 815.0]", column("SELECT DieSetterEmpCode || ' ' || InputQtyRecd || ' ' || ElecStartReading AS V FROM Batch"));
    }

    /**
     * Opens the preparation tile under the given tab of the hub.
     */
    Activity open(String tab) throws Exception {
        return batchScreen(hub, tab, R.id.lyt_BatchPrepartion);
    }

    /** Picks preparation start, tool removal, tool setting start and end, in that order, on the screen's pickers. */
    static void times(Activity a) {
        // Offsets of 10 * i - 40 give -40, -30, -20 and -10 minutes from now, so the four times
        // are in the past and strictly ascending.
        int[] ids = {R.id.btn_PreparationTime, R.id.btn_ToolRemovalTime, R.id.btn_ToolSettingTimeStart, R.id.btn_ToolSettingTimeEnd};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            // Each click is expected to leave a cCtrlDateTimePicker as the latest dialog.
            cCtrlDateTimePicker d = (cCtrlDateTimePicker) ShadowDialog.getLatestDialog();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, 10 * i - 40);
            d.setDateTime(c);
            // The positive button commits the set time to the field behind it.
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** Types the start of an item and taps the one item the drop-down then offers. */
    static void select(Activity a, int id, String typed) throws Exception {
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
        v.setText(typed);
        // Filtering an AutoCompleteTextView runs off the main thread, so this polls up to 100
        // times at 10 ms each. It stops once the adapter offers exactly one item beginning with
        // the typed text; if it never does, item 0 is taken anyway.
        for (int i = 0; i < 100 && !(v.getAdapter().getCount() == 1 && v.getAdapter().getItem(0).toString().startsWith(typed)); i++) {
            Thread.sleep(10);
            idle();
        }
        // A ListView over the same adapter is handed to the listener as its AdapterView for
        // position 0.
        ListView lv = new ListView(a);
        lv.setAdapter(v.getAdapter());
        // Passing false sets the chosen text without starting another filter pass.
        v.setText(v.getAdapter().getItem(0).toString(), false);
        v.getOnItemClickListener().onItemClick(lv, null, 0, 0);
        idle();
    }

    /** Hands the die setter's mic the words the speech input would recognise. */
    static void say(Activity a, String words) {
        click(a, R.id.img_mic);
        // The mic click starts a recognition activity. Its intent is answered with a one-entry
        // EXTRA_RESULTS list, as recognition would return it.
        Intent speech = shadowOf(a).getNextStartedActivity();
        ArrayList<String> results = new ArrayList<String>();
        results.add(words);
        shadowOf(a).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        idle();
    }

    /**
     * Answers the scanner activity started by the scan button with the code in the SCAN_RESULT
     * extra.
     */
    static void scan(Activity a, String code) {
        click(a, R.id.btn_QRCodeScan);
        Intent scanner = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        idle();
    }
}
