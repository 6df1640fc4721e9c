/*
 * Checks the settings saved by AppRun.start and the service link rebuilt from them at login. It
 * also checks both login outcomes: the seeded employee reaches the hub and fills LoginInfo, and a
 * wrong password stays on the login screen.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.custom.baselibrary.GlVars;
import com.custom.baselibrary.LoginInfo;
import com.custom.baselibrary.LoginScreenActivity;
import com.custom.baselibrary.SystemSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        AppRun.start();
    }

    @Test
    public void settingsAreSavedAndTheLinkRebuiltAtLogin() {
        String link = "http://127.0.0.1:" + AppRun.stub.port() + "/PressShop/Service.ashx";
        SystemSession session = new SystemSession(RuntimeEnvironment.getApplication());
        assertEquals("127.0.0.1:" + AppRun.stub.port(), session.getData("IpAddress"));
        assertEquals(link, session.getData("websrevicelink"));
        // Clearing the global shows that building the login screen sets it again from the saved
        // session.
        GlVars.Api_Link = "";
        Robolectric.buildActivity(LoginScreenActivity.class).setup();
        assertEquals(link, GlVars.Api_Link);
    }

    @Test
    public void seededEmployeeLogsInAndReachesTheHub() throws Exception {
        Activity hub = AppRun.login();
        assertEquals(SubScreen_Activity.class, hub.getClass());
        assertEquals(AppRun.SITE, LoginInfo.gStrSiteCode);
        assertEquals(AppRun.EMP, LoginInfo.gStrUserCode);
        assertEquals("device01", LoginInfo.gStrDeviceID);
    }

    @Test
    public void wrongPasswordIsRefusedOnTheLoginScreen() throws Exception {
        Activity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        AppRun.type(login, R.id.edt_SiteCode, AppRun.SITE);
        AppRun.type(login, R.id.edt_EmpCode, AppRun.EMP);
        AppRun.type(login, R.id.edt_Password, "wrong");
        AppRun.click(login, R.id.btn_Login_Submit);
        // A refusal shows a message and starts nothing, so next returns null.
        assertEquals("Invalid Site, Employee Code or Password", AppRun.text(login, R.id.txt_LoginStatus));
        assertNull(AppRun.next(login));
    }
}
