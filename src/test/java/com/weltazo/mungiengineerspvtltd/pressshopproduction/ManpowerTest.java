/*
 * Exercises the people-assignment screens. A picker screen is opened from a field and its rows are
 * ticked; done hands the result back to the caller, after which Submit stores rows that are read
 * back with SQL. setUp adds one running batch, B-1 on machine PR-101, before logging in. The
 * helpers at the end lay out the picker's list so its rows exist, and search polls until the
 * filter shows one row.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static com.weltazo.mungiengineerspvtltd.pressshopproduction.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.custom.baselibrary.Commons;

/** Job 6 (people of a running batch) and job 7 (people of a machine for a day, new and edit). */
@RunWith(RobolectricTestRunner.class)
public class ManpowerTest {
    Activity hub;

    @Before
    public void setUp() throws Exception {
        start();
        // Inserted before login, so the batch lists opened later include it.
        stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, MachineCode, Status) VALUES ('B-1', 1, CURRENT_DATE, 'PR-101', '03')");
        hub = login();
    }

    @Test
    public void runningBatchGetsThePickedPeople() throws Exception {
        // E203 is already assigned to B-1, so the picker opens with that row ticked.
        stub.exec("INSERT INTO BatchManpower (BatchId, SchdBatchId, EmpCode) SELECT BatchId, 1, 'E203' FROM Batch");
        Activity assign = batchScreen(hub, "New Entries", R.id.lyt_Assignoprtator);
        assertEquals("B-1", text(assign, R.id.txt_BatchNo));
        Activity pick = picker(assign, R.id.edt_operators);
        assertEquals("E203 ", ticked(pick));
        tick(pick, 0);                      // Vijay, already on the batch, is taken off
        tick(pick, 1);                      // Amit
        setTime();                          // his From time, in the dialog that the tick opens
        search(pick, "gan");
        tick(pick, 0);                      // Ganesh, found by the search
        done(pick, assign);
        done(tick(picker(assign, R.id.edt_helpers), 0), assign);  // Mahesh
        click(assign, R.id.btn_Submit);
        // E203 was unticked, and of the added people only the one whose From time was set in the
        // dialog gets an InTime.
        assertEquals("[E201, E202, E301]", column("SELECT EmpCode AS V FROM BatchManpower ORDER BY EmpCode"));
        assertEquals("[E201]", column("SELECT EmpCode AS V FROM BatchManpower WHERE InTime IS NOT NULL"));
        // A stored assignment finishes the screen.
        assertTrue(assign.isFinishing());
    }

    @Test
    public void machineGetsPeopleForTheDayAndAnEditKeepsHistory() throws Exception {
        Activity menu = tab(hub, "New Entries");
        click(menu, R.id.lyt_Newmanpower);
        Activity mw = machine(next(menu));
        done(tick(tick(picker(mw, R.id.edt_operators), 0), 1), mw);   // Amit, Ganesh
        done(tick(picker(mw, R.id.edt_helpers), 0), mw);               // Mahesh
        click(mw, R.id.btn_Submit);
        // Only the current rows for today on PR-101 are counted.
        assertEquals("[E201, E202, E301]", column("SELECT EmpCode AS V FROM MachineManpower WHERE MachineCode = 'PR-101'"
                + " AND DutyDate = CURRENT_DATE AND IsCurrent ORDER BY EmpCode"));

        menu = tab(hub, "Edit Entries");
        click(menu, R.id.lyt_Newmanpower);
        Activity edit = machine(next(menu));
        Activity pick = picker(edit, R.id.edt_operators);
        // The edit screen opens with the machine's saved operators ticked.
        assertEquals("E201 E202 ", ticked(pick));
        search(pick, "vij");
        tick(pick, 0);                      // Vijay, found by the search, is added
        done(pick, edit);
        pick = picker(edit, R.id.edt_operators);
        assertEquals("E201 E202 E203 ", ticked(pick));   // the picks not yet saved are shown again
        done(pick, edit);
        click(edit, R.id.btn_Submit);
        // The edit keeps the earlier rows with IsCurrent false ('-') and stores the whole new set
        // as current ('+'); false sorts first.
        assertEquals("[E201-, E202-, E201+, E202+, E203+, E301+]", column("SELECT EmpCode || CASE WHEN IsCurrent"
                + " THEN '+' ELSE '-' END AS V FROM MachineManpower ORDER BY IsCurrent, EmpCode"));
    }

    @Test
    public void refusedSubmitShowsTheMessageAndStoresNothing() throws Exception {
        Activity menu = tab(hub, "New Entries");
        click(menu, R.id.lyt_Newmanpower);
        Activity mw = next(menu);
        // A machine name typed in directly instead of chosen, which the service refuses.
        type(mw, R.id.spn_MachineName, "PR-999");
        done(tick(picker(mw, R.id.edt_operators), 0), mw);
        click(mw, R.id.btn_Submit);
        assertEquals("Machine 'PR-999' does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals("[0]", column("SELECT COUNT(*) AS V FROM MachineManpower"));
        // After a refusal the screen stays open, so the entry can be corrected.
        assertFalse(mw.isFinishing());
    }

    @Test
    public void screensNothingStartsOpenAndWork() throws Exception {
        // These screens are started without the extras or earlier choices the menus would supply.
        Activity tabs = open(new Intent(hub, AssignTab_Activity.class));
        TabHost th = (TabHost) tabs.findViewById(R.id.tabhost);
        Activity plans = open(shadowOf(shadowOf(th).getSpecByTag("Existing ManPower")).getContentAsIntent());
        // The existing-manpower tab lists four entries from the seeded data.
        assertEquals(4, ((ListView) plans.findViewById(R.id.lvBatches)).getAdapter().getCount());
        plans.onBackPressed();
        assertEquals(SubScreen_Activity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        Activity nobatch = open(shadowOf(shadowOf(th).getSpecByTag("New Manpower")).getContentAsIntent());
        Activity pick = picker(nobatch, R.id.edt_operators);
        assertEquals(3, rows(pick).getCount());
        done(tick(pick, 0), nobatch);
        click(nobatch, R.id.btn_Submit);    // no batch to assign to: the failure is shown
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Exception"));

        Activity groups = open(new Intent(hub, Assing_ListViewActivity.class)
                .putExtra("LaunchActivity", Assign_OperatorActivity.class.getSimpleName()));
        ExpandableListView lv = (ExpandableListView) groups.findViewById(R.id.lvBatches);
        // Clicking the first row opens the assign screen, whose picker lists three people.
        lv.performItemClick(null, 0, 0);
        assertEquals(3, rows(picker(next(groups), R.id.edt_operators)).getCount());

        Activity nm = open(new Intent(hub, NewManpowerActivity.class));
        // The date shown is the device date, in the form Commons gives it.
        assertEquals(new Commons(nm).GetDeviceDateString(), text(nm, R.id.txt_DisplayDate));
        choose(nm, R.id.spn_Workstation, 0);
        // The second machine offered is PR-102, and choosing it shows that name in the label.
        choose(nm, R.id.spn_MachineName, 1);
        assertEquals("PR-102", text(nm, R.id.txt_machine_name));
    }

    @Test
    public void machinePicksStayWhenAnEarlierAssignmentIsPassedIn() throws Exception {
        // An earlier assignment passed as JsnManPower JSON pre-ticks its operator, E201.
        Activity mw = machine(open(new Intent(hub, MachineWiseManPowerActivity.class).putExtra("JsnManPower",
                "{\"Operator\":[{\"EmpCode\":\"E201\",\"EmpName\":\"Amit Shinde\",\"FromTime\":\"\",\"ToTime\":\"\"}]}")));
        Activity pick = picker(mw, R.id.edt_operators);
        assertEquals("E201 ", ticked(pick));
        done(tick(pick, 1), mw);                                       // Ganesh is added
        done(tick(picker(mw, R.id.edt_helpers), 0), mw);               // Mahesh
        click(mw, R.id.btn_Submit);
        assertEquals("[E201, E202, E301]", column("SELECT EmpCode AS V FROM MachineManpower ORDER BY EmpCode"));
    }

    @Test
    public void assignScreenThatCannotLoadSaysSo() throws Exception {
        // A present employee whose row holds a NULL makes the assign screen fail while loading.
        stub.exec("INSERT INTO Employee VALUES ('E401', 'Nitin Kamble', NULL, 10, 'S01', 'nitin401')");
        stub.exec("INSERT INTO Attendance VALUES ('S01', 'E401', CURRENT_DATE, NULL)");
        batchScreen(hub, "New Entries", R.id.lyt_Assignoprtator);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // the loading dialog is closed
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NumberFormatException"));
    }

    /** Presses Set in the time dialog that the last tick in a picker opened. */
    static void setTime() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Picks the first workstation and the first machine it offers, which is PR-101 in the seeded
     * data.
     */
    static Activity machine(Activity a) {
        choose(a, R.id.spn_Workstation, 0);
        choose(a, R.id.spn_MachineName, 0);
        return a;
    }

    /**
     * Clicks the field's button and returns the picker screen that the click started.
     */
    static Activity picker(Activity a, int button) throws Exception {
        click(a, button);
        return next(a);
    }

    /**
     * A ListView creates no row views until it is measured and laid out, so getChildAt would
     * return null without this; the 2000-pixel height lets every row of these short lists be
     * created.
     */
    static ListView rows(Activity pick) {
        ListView lv = (ListView) pick.findViewById(R.id.lvEmpDetails);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv;
    }

    static Activity tick(Activity pick, int pos) {
        ListView lv = rows(pick);
        // The row view and its position are passed in, as a real tap on that row would pass them.
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
        return pick;
    }

    /**
     * Lists the codes of the checked rows, each followed by a space, for example "E201 E202 ".
     */
    static String ticked(Activity pick) {
        ListView lv = rows(pick);
        String s = "";
        for (int i = 0; i < lv.getChildCount(); i++)
            if (((CheckBox) lv.getChildAt(i).findViewById(R.id.checkbox_unchked)).isChecked())
                s += ((TextView) lv.getChildAt(i).findViewById(R.id.txtEmpCode)).getText() + " ";
        return s;
    }

    static void search(Activity pick, String s) throws Exception {
        type(pick, R.id.inputSearch, s);
        // The filter result arrives later, so this waits up to 100 tries of 10 ms for exactly one
        // row and then goes on either way.
        for (int i = 0; i < 100 && rows(pick).getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static void done(Activity pick, Activity caller) {
        click(pick, R.id.btn_Submit);
        // Robolectric does not hand a finished activity's result to its caller. The picker's
        // result code and intent are therefore passed to the caller by hand, with the picker's own
        // intent as the request.
        shadowOf(caller).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    static String column(String sql) throws Exception {
        // Every row must have a column aliased V, and the values come back as a list string such
        // as [E201, E202].
        JSONArray a = stub.rows(sql);
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i).get("V"));
        return l.toString();
    }
}
