/*
 * Robolectric tests for the rejection, loss, summary and machine-wise report screens of one
 * running batch, B-0001, which is seeded from schedule 1 with status '03' before login. reject and
 * fill enter one rejection, loss opens a loss entry with its times set but not submitted, and
 * record submits two rejections and two losses. report runs a machine-wise search for the first
 * workstation and machine. Every typed time is prefixed with the device's current date, so entries
 * fall on today.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.baselibrary.Commons;
import com.custom.baselibrary.GlVars;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RejectionsLossesTest {
    Activity hub;
    /**
     * The device date string, used as the prefix of every typed time and in the expected alert
     * text.
     */
    String day = new Commons(null).GetDeviceDateString();

    @Before
    public void setUp() throws Exception {
        AppRun.start();
        // Seeds one batch with prep end and start times taken from the schedule's BatchTime, so
        // the entry screens have a batch to attach to.
        AppRun.stub.exec("INSERT INTO Batch (BatchNo, SchdBatchId, BatchDate, StoreCode, OPItemCode, MFCode, MachineCode,"
                + " SchdQty, NoOfOpr, IPItemCode, ToolCode, PrepEndTime, BatchStartTime, Status) SELECT 'B-0001', SchdBatchId,"
                + " SchdDate, WorkStation, OPItemCode, MachineFamily, MachineName, SchdQty, NoOfStrokes, InputItemCode, ToolCode,"
                + " BatchTime, BatchTime, '03' FROM Schedule WHERE SchdBatchId = 1");
        hub = AppRun.login();
    }

    @Test
    public void rejectionsAreRecordedThenOneIsEdited() throws Exception {
        // Records an output rejection of 5 at 10:15 for the first reason. Strokes then reads 5.0,
        // and the screen returns to SubScreen_Activity.
        Activity r = reject(false, "10:15", 0, "5");
        assertEquals("5.0", AppRun.text(r, R.id.edt_Strokes));
        assertEquals(SubScreen_Activity.class, AppRun.next(r).getClass());
        reject(true, "10:40", 1, "3");
        r = AppRun.batchScreen(hub, "New Entries", R.id.lyt_Rejction);
        // Totals split by direction: the input rejection of 3 and the output rejection of 5.
        assertEquals("3", AppRun.text(r, R.id.txt_TotalInputRej));
        assertEquals("5", AppRun.text(r, R.id.txt_TotalOutputRej));

        Activity e = AppRun.batchScreen(hub, "Edit Entries", R.id.lyt_Rejction);
        // The first saved entry is the output one. Its direction is shown but locked while
        // editing.
        AppRun.choose(e, R.id.edt_rej_time_selection, 0);
        assertEquals("Output Rejection", AppRun.text(e, R.id.btn_inout));
        assertFalse(e.findViewById(R.id.btn_inout).isEnabled());
        AppRun.type(e, R.id.edt_RejectionQty, "8");
        AppRun.click(e, R.id.btn_Submit);
        // Only the edited output row changes, from 5 to 8; the input row keeps 3 and its reason.
        assertEquals("[{\"ItemSrNo\":1,\"InputOutput\":\"O\",\"ItemCode\":\"FG-1001\",\"RejQty\":8,\"ReasonCode\":\"Burr\"},"
                + "{\"ItemSrNo\":2,\"InputOutput\":\"I\",\"ItemCode\":\"RM-2001\",\"RejQty\":3,\"ReasonCode\":\"Crack\"}]",
                AppRun.stub.rows("SELECT ItemSrNo, InputOutput, ItemCode, RejQty, ReasonCode FROM BatchRejection ORDER BY 1").toString());
    }

    @Test
    public void lossesFollowOneAnotherAndEndAfterTheirStart() throws Exception {
        Activity l = loss("10:00:00", "10:45:00");
        // 10:00 to 10:45 gives 45 minutes.
        assertEquals("45 Minutes", AppRun.text(l, R.id.txt_calculatetime));
        AppRun.click(l, R.id.btn_Submit);
        assertEquals(SubScreen_Activity.class, AppRun.next(l).getClass());
        l = loss("10:30:00", "11:00:00");
        // The total so far counts only the one saved loss, 45 minutes.
        assertEquals("45 Minutes", AppRun.text(l, R.id.txt_TotalTime));
        AppRun.click(l, R.id.btn_Submit);
        // Starting at 10:30 overlaps the saved loss, which ends at 10:45, so an alert asks for a
        // later start.
        assertEquals("Loss Start Time Should be Greater Than Or Equal To " + day + " 10:45:00",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        set(l, R.id.btn_Time, "11:00:00");
        set(l, R.id.btn_End, "10:50:00");
        AppRun.click(l, R.id.btn_Submit); // the end picked after the last recalculation is checked too
        assertEquals(1L, AppRun.stub.one("SELECT COUNT(*) FROM BatchLoss"));
        // After the focus change, the submit reports an end of 10:50 before the start of 11:00,
        // and still nothing is saved.
        focusRemarks(l);
        AppRun.click(l, R.id.btn_Submit);
        assertEquals("Out-Time should be greater Than In-Time", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, AppRun.stub.one("SELECT COUNT(*) FROM BatchLoss"));
        set(l, R.id.btn_End, "11:20:00");
        focusRemarks(l);
        AppRun.click(l, R.id.btn_Submit);
        assertEquals("65 Minutes", AppRun.text(AppRun.batchScreen(hub, "New Entries", R.id.lyt_losses), R.id.txt_TotalTime));

        Activity e = AppRun.batchScreen(hub, "Edit Entries", R.id.lyt_losses);
        // Edits the second loss to end at 11:30, making it 30 minutes; the stored sum is then 45 +
        // 30 = 75.
        AppRun.choose(e, R.id.edt_loss_time_selection, 1);
        set(e, R.id.btn_End, "11:30:00");
        focusRemarks(e);
        AppRun.click(e, R.id.btn_Submit);
        assertEquals(75, AppRun.stub.one("SELECT CAST(SUM(DATEDIFF('MINUTE', FromTime, ToTime)) AS INT) FROM BatchLoss"));
    }

    @Test
    public void aLossTheServerDoesNotTakeIsReported() throws Exception {
        Activity l = loss("10:00:00", "10:45:00");
        // A loopback server on a free port answers every path with an HTML page, and Api_Link is
        // pointed at it. The submit's reply is then not JSON, and the toast reports a
        // JSONException.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A length of 0 in sendResponseHeaders sends the body with no fixed length.
        page.createContext("/", ex -> { ex.sendResponseHeaders(200, 0); ex.getResponseBody().write("<html>Busy</html>".getBytes()); ex.close(); });
        page.start();
        GlVars.Api_Link = "http://127.0.0.1:" + page.getAddress().getPort() + "/PressShop/Service.ashx";
        AppRun.click(l, R.id.btn_Submit);
        page.stop(0);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("org.json.JSONException"));
    }

    @Test
    public void aLossScreenTheServerCannotFillSaysSo() throws Exception {
        // Without the BatchLoss table the stub cannot fill the loss screen, and the screen shows
        // the NumberFormatException in a toast.
        AppRun.stub.exec("DROP TABLE BatchLoss");
        AppRun.batchScreen(hub, "New Entries", R.id.lyt_losses);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.NumberFormatException"));
    }

    @Test
    public void summariesListTheBatchEntries() throws Exception {
        record();
        Activity s = AppRun.batchScreen(hub, "New Entries", R.id.lyt_rejection_summary);
        assertEquals(2, rows(s).getChildCount());
        // Row 1 is the input rejection of item RM-2001.
        assertEquals("Input Rejection", cell(s, 1, R.id.input_out));
        assertEquals("RM-2001", cell(s, 1, R.id.txt_input_output_code));
        // Back from the summary returns to SubScreen_Activity.
        s.onBackPressed();
        assertEquals(SubScreen_Activity.class, AppRun.next(s).getClass());
        s = AppRun.batchScreen(hub, "New Entries", R.id.lyt_losses_summary);
        assertEquals(2, rows(s).getChildCount());
        assertEquals("20", cell(s, 1, R.id.txt_schduledqty));
    }

    @Test
    public void machineWiseReportsShowTheDay() throws Exception {
        record();
        Activity m = report(R.id.lyt_MachnRjct_summary);
        assertEquals(2, rows(m).getChildCount());
        assertEquals("BRK-1001", cell(m, 0, R.id.txt_partno));
        assertEquals("Crack", cell(m, 1, R.id.txt_Reason));
        m = report(R.id.lyt_Machnlosses_summary);
        assertEquals(2, rows(m).getChildCount());
        assertEquals("45", cell(m, 0, R.id.txt_totalLoss));
        // A date with no entries empties the report after searching again.
        AppRun.type(m, R.id.txt_DisplayDate, "01/01/2001");
        AppRun.click(m, R.id.btn_Search);
        assertEquals(0, rows(m).getChildCount());
    }

    @Test
    public void entriesOpenedFromTheHourlyScreenReturnToIt() throws Exception {
        // the current hour is already entered, so the hourly screen has no next hour to hand on
        AppRun.stub.exec("UPDATE Batch SET BatchStartTime = DATE_TRUNC('HOUR', LOCALTIMESTAMP)");
        // Gives the batch an hourly row for the current hour.
        AppRun.stub.exec("INSERT INTO HourlyProduction (BatchId, HourProdTime, AchievedQty) SELECT BatchId, BatchStartTime, 50 FROM Batch");
        Activity h = AppRun.batchScreen(hub, "New Entries", R.id.lyt_HourlyProduction);
        AppRun.click(h, R.id.btn_BatchHourly_Rejection);
        Activity r = fill(AppRun.next(h), false, "10:15", 0, "2");
        // A rejection entered from the hourly screen finishes on submit instead of opening another
        // screen.
        assertTrue(r.isFinishing());
        assertEquals(1L, AppRun.stub.one("SELECT COUNT(*) FROM BatchRejection"));
        AppRun.click(h, R.id.btn_BatchHourly_Losses);
        Activity l = AppRun.next(h);
        l.onBackPressed();
        // Backing out of the losses screen opened from the hourly screen starts nothing new.
        assertNull(AppRun.next(l));
    }

    /**
     * Opens a new rejection screen on the New Entries tab and fills it.
     */
    Activity reject(boolean input, String time, int reason, String qty) throws Exception {
        return fill(AppRun.batchScreen(hub, "New Entries", R.id.lyt_Rejction), input, time, reason, qty);
    }

    Activity fill(Activity r, boolean input, String time, int reason, String qty) {
        // Clicking once switches the entry to an input rejection; otherwise it stays an output
        // rejection.
        if (input) AppRun.click(r, R.id.btn_inout);
        set(r, R.id.btn_Time, time);
        pickText(r, R.id.spn_rjctreson, reason);
        // Focus moves onto the quantity and then onto remarks before submit, following the order a
        // user would take.
        r.findViewById(R.id.edt_RejectionQty).requestFocus();
        AppRun.type(r, R.id.edt_RejectionQty, qty);
        r.findViewById(R.id.edt_Remarks).requestFocus();
        AppRun.click(r, R.id.btn_Submit);
        return r;
    }

    /**
     * Leaves the loss screen filled but unsubmitted, so callers can assert on it or submit it.
     */
    Activity loss(String from, String to) throws Exception {
        Activity l = AppRun.batchScreen(hub, "New Entries", R.id.lyt_losses);
        pickText(l, R.id.spn_lossesreason, 0);
        set(l, R.id.btn_Time, from);
        set(l, R.id.btn_End, to);
        focusRemarks(l);
        return l;
    }

    /**
     * Leaves two rejections (output 5, input 3) and two losses (45 and 20 minutes) for the summary
     * and report tests.
     */
    void record() throws Exception {
        reject(false, "10:15", 0, "5");
        reject(true, "10:40", 1, "3");
        AppRun.click(loss("10:00:00", "10:45:00"), R.id.btn_Submit);
        AppRun.click(loss("11:00:00", "11:20:00"), R.id.btn_Submit);
    }

    Activity report(int tile) throws Exception {
        Activity menu = AppRun.tab(hub, "New Entries");
        AppRun.click(menu, tile);
        Activity m = AppRun.next(menu);
        // Picks the first workstation and machine before searching.
        AppRun.choose(m, R.id.spn_Workstation, 0);
        AppRun.choose(m, R.id.spn_MachineName, 0);
        AppRun.click(m, R.id.btn_Search);
        return m;
    }

    /**
     * Types a full date and time, with the time given as HH:mm or HH:mm:ss.
     */
    void set(Activity a, int id, String time) {
        AppRun.type(a, id, day + " " + time);
    }

    static void pickText(Activity a, int id, int item) {
        AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
        // Sets the item's text without filtering. No item-click listener runs here, unlike the
        // drop-down selection in PreparationTest.
        v.setText((String) v.getAdapter().getItem(item), false);
    }

    /**
     * Moves focus from the reason field onto remarks. Tests take this step after changing times,
     * before a submit whose time check they assert.
     */
    static void focusRemarks(Activity l) {
        l.findViewById(R.id.spn_lossesreason).requestFocus();
        l.findViewById(R.id.txt_Remarks).requestFocus();
    }

    /**
     * Container holding one child view per listed row.
     */
    static LinearLayout rows(Activity a) {
        return (LinearLayout) a.findViewById(R.id.lyt_frst);
    }

    static String cell(Activity a, int row, int id) {
        return ((TextView) rows(a).getChildAt(row).findViewById(id)).getText().toString();
    }
}
