/*
 * Opens each function screen the way a user does, through the quick menu of a page-1 control page,
 * then clicks its controls and checks the frame the app sends on the machine's next write. Every
 * function command arrives as ctrlType 2, with one ctrlValue per control. The screens post
 * EventBusCallBackInfo(type, index) through BaseActivity, so the values checked here are what
 * MainActivity makes of those pairs. One case checks that a screen finishes once the machine
 * disconnects, while MainActivity stays.
 */
package com.lornerix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The massage, lamplight, music and heat screens, opened from a control page's quick menu.
 */
public class FunctionScreensTest extends MachineTest {

    private static final String MACHINE = "AA:BB:CC:DD:EE:01";

    /**
     * Kept so that assertCommands writes through the same MainActivity that open started.
     */
    private MainActivity activity;

    /** Opens the screen of a quick menu item, with a machine connected. */
    @SuppressWarnings("unchecked")
    private Activity open(int item) throws Exception {
        activity = start();
        View page = controlPage(activity, MACHINE, 1).getView();
        press(page.findViewById(R.id.iv_home), MotionEvent.ACTION_DOWN);
        press(page.findViewById(item), MotionEvent.ACTION_UP);
        // The started intent is built into a real activity by its class name, so the screen keeps
        // the intent's status and online_status extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return start(Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent));
    }

    /** Taps each control (id, then the ctrlValue of type 2 it must send) and reads the next reply. */
    private void assertCommands(Activity screen, int... idValue) {
        for (int i = 0; i < idValue.length; i += 2) {
            screen.findViewById(idValue[i]).performClick();
            // devID 1 keeps the page-1 control page the machine already has.
            SynData reply = new SynData(write(activity, adapter.getRemoteDevice(MACHINE), 2, 40, 1));
            assertEquals(2, reply.ctrlType);
            assertEquals(idValue[i + 1], reply.ctrlValue);
        }
    }

    @Test
    public void theMassageScreenSendsItsLevels() throws Exception {
        // Massage posts indexes 0, 1 and 2 for close_am, open_am1 and open_am2, and the machine
        // must see 5, 6 and 7.
        assertCommands(open(R.id.iv1), R.id.open_am1, 6, R.id.open_am2, 7, R.id.close_am, 5);
    }

    @Test
    public void theLamplightScreenShowsItsStateAndSwitchesTheLight() throws Exception {
        Activity lamplight = open(R.id.iv2);
        // The intent carried status false and online_status 2, which BaseActivity formats into
        // this text.
        assertEquals("Off, machine online", ((TextView) lamplight.findViewById(R.id.tv_state)).getText().toString());
        assertCommands(lamplight, R.id.open_dd, 11, R.id.close_dd, 12);
    }

    @Test
    public void theMusicScreenSendsItsSixCommands() throws Exception {
        assertCommands(open(R.id.iv3), R.id.jy1, 15, R.id.jy2, 16, R.id.jy3, 17,
                R.id.open_jy1, 18, R.id.open_jy2, 19, R.id.open_jy3, 20);
    }

    @Test
    public void theHeatScreenSendsItsLevels() throws Exception {
        // Heat's close_jr is index 0 and must arrive as 4, while its three levels, indexes 1 to 3,
        // arrive as 1 to 3.
        assertCommands(open(R.id.iv4), R.id.open_jr1, 1, R.id.open_jr2, 2, R.id.open_jr3, 3, R.id.close_jr, 4);
    }

    @Test
    public void aScreenClosesWhenTheMachineDrops() throws Exception {
        Activity heat = open(R.id.iv4);
        shadowOf(server(activity)).notifyDisconnection(adapter.getRemoteDevice(MACHINE));
        // Two seconds of looper time let the disconnect reach the screen, which finishes on the
        // offline status; MainActivity must not finish.
        idleFor(2000);
        assertTrue(heat.isFinishing());
        assertFalse(activity.isFinishing());
    }
}
