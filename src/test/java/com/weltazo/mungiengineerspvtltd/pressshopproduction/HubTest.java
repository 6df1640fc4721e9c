/*
 * Checks that the hub's two tabs run the menus and that tiles open their screens with the right
 * extras. It also checks that the preparation batch list groups new schedules by machine. Each
 * test starts a fresh stub and logs in. No Batch rows are seeded, so stages that need running
 * batches come up empty.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubTest {
    Activity hub;

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        hub = AppRun.login();
    }

    @Test
    public void hubRunsBothMenusAndEachTileStartsItsScreen() throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        assertEquals(SubMenuActivity.class, menu.getClass());
        AppRun.click(menu, R.id.lyt_ShiftCommunication);
        assertEquals(ShiftCommunicationActivity.class, AppRun.next(menu).getClass());
        Activity edit = AppRun.tab(hub, "Edit Entries");
        assertEquals(EditMenuScreen_Activity.class, edit.getClass());
        AppRun.click(edit, R.id.lyt_BatchEnd);
        Activity list = AppRun.next(edit);
        assertEquals(BatchList_Activity.class, list.getClass());
        // The edit menu opens the shared batch list, naming the screen to start next and setting
        // edit mode.
        assertEquals("BatchEndTimeActivity", list.getIntent().getStringExtra("LaunchActivity"));
        assertTrue(list.getIntent().getBooleanExtra("InEditMode", false));
    }

    @Test
    public void preparationListGroupsTheNewSchedulesByMachineAndOpensThePickedOne() throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        AppRun.click(menu, R.id.lyt_BatchPrepartion);
        Activity list = AppRun.next(menu);
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.lvBatches);
        // The adapter's groups are machines and its children are schedules, so both counts are
        // checked against Schedule rows with Status '01'.
        int groups = lv.getExpandableListAdapter().getGroupCount(), schedules = 0;
        for (int g = 0; g < groups; g++) schedules += lv.getExpandableListAdapter().getChildrenCount(g);
        // stub.one returns a Long for COUNT, so the int is cast to long; it is then boxed as Long
        // and compares equal.
        assertEquals(AppRun.stub.one("select count(distinct MachineName) from Schedule where Status = '01'"), (long) groups);
        assertEquals(AppRun.stub.one("select count(*) from Schedule where Status = '01'"), (long) schedules);
        lv.expandGroup(0);
        String child = (String) lv.getExpandableListAdapter().getChild(0, 0);
        // Flat position 1 is the first child of the expanded first group. Its text begins with the
        // batch number that the opened screen receives in its JSON extra.
        lv.performItemClick(null, 1, 0);
        AppRun.idle();
        Activity prep = AppRun.next(list);
        assertEquals(BatchPrepartionActivity.class, prep.getClass());
        JSONObject row = new JSONObject(prep.getIntent().getStringExtra("JsnBatchDetails"));
        assertTrue(child.startsWith("BatchNo :-" + row.getString("BatchNo")));
    }

    @Test
    public void anEmptyStageShowsAnEmptyList() throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        AppRun.click(menu, R.id.lyt_BatchEnd);
        Activity list = AppRun.next(menu);
        // With no running batch, the list gets no adapter at all rather than an empty one.
        assertEquals(null, ((ExpandableListView) list.findViewById(R.id.lvBatches)).getExpandableListAdapter());
    }

    @Test
    public void graphReportOpensFromItsTileAndBackReturnsToTheHub() throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        AppRun.click(menu, R.id.lyt_GraphReport);
        Activity graph = AppRun.next(menu);
        assertEquals("Graph Report", AppRun.text(graph, R.id.tv_title));
        // Back starts the hub as a new activity, which next then builds.
        graph.onBackPressed();
        assertEquals(SubScreen_Activity.class, AppRun.next(graph).getClass());
    }
}
