/*
 * Drives the control pages that MainActivity shows for a connected machine and checks the commands
 * they leave in activity.synData. A press must bump the sequence number and set ctrlType and
 * ctrlValue, which the machine's next RX write reads back from TX. A cancel, or a release after a
 * long hold, must reset ctrlValue to 0 as a stop. Other cases check that nothing is sent once the
 * machine writes state 1, that the quick menu opens, closes and starts AMActivity, and that the
 * 100 and 400 events stop the machine and the advertising.
 */
package com.lornerix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lornerix.controller.activitys.AMActivity;
import com.lornerix.controller.info.EventBusCallBackInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/**
 * The control pages send their commands to the machine in the app's next reply.
 */
public class CommandsTest extends MachineTest {

    private static final String MACHINE = "AA:BB:CC:DD:EE:01";

    /**
     * Presses each control (id, then the ctrlType and ctrlValue it must send) on the page of devID;
     * then the gesture is cancelled, as when the pager takes a drag, and the control must send stop.
     */
    private void assertCommands(int devID, int... idTypeValue) throws Exception {
        MainActivity activity = start();
        View page = controlPage(activity, MACHINE, devID).getView();
        BluetoothDevice machine = adapter.getRemoteDevice(MACHINE);
        // The varargs come in triples, so i steps by 3; e.g. page 1's (iv_open_kb, 1, 9,
        // iv_close_kb, 1, 10) gives two rounds.
        for (int i = 0; i < idTypeValue.length; i += 3) {
            // Read before the press, so the reply can be checked to carry exactly the next
            // sequence number.
            byte sn = activity.synData.sn;
            press(page.findViewById(idTypeValue[i]), MotionEvent.ACTION_DOWN);
            // A state-2 write makes the app answer, and the TX value it returns is the app's frame
            // as it stands after the press.
            SynData reply = new SynData(write(activity, machine, 2, 40, devID));
            assertEquals(sn + 1, reply.sn);
            assertEquals(idTypeValue[i + 1], reply.ctrlType);
            assertEquals(idTypeValue[i + 2], reply.ctrlValue);
            // After the cancel the control must have reset ctrlValue to 0, so each round starts
            // from a stopped machine.
            press(page.findViewById(idTypeValue[i]), MotionEvent.ACTION_CANCEL);
            assertEquals(0, activity.synData.ctrlValue);
        }
    }

    @Test
    public void eachControlOfPage1SendsItsCommand() throws Exception {
        assertCommands(1, R.id.iv_open_kb, 1, 9, R.id.iv_close_kb, 1, 10);
    }

    @Test
    public void eachControlOfPage2SendsItsCommand() throws Exception {
        assertCommands(2, R.id.iv_open_kb, 1, 3, R.id.open_jt, 1, 1, R.id.all_open, 1, 9,
                R.id.close_kb, 1, 4, R.id.close_jt, 1, 2, R.id.all_close, 1, 10);
    }

    @Test
    public void eachControlOfPage3SendsItsCommand() throws Exception {
        assertCommands(3, R.id.iv_open_kb, 1, 3, R.id.open_jt, 1, 1, R.id.open_head, 1, 5, R.id.all_open, 1, 9,
                R.id.close_kb, 1, 4, R.id.close_jt, 1, 2, R.id.close_tb, 1, 6, R.id.all_close, 1, 10);
    }

    @Test
    public void aLongPressStopsOnReleaseAndAShortOneDoesNot() throws Exception {
        MainActivity activity = start();
        View open = controlPage(activity, MACHINE, 2).getView().findViewById(R.id.all_open);

        // A release straight after the press keeps the open command (9); a release after a 510 ms
        // hold must turn it into stop, type 1 and value 0.
        press(open, MotionEvent.ACTION_DOWN);
        press(open, MotionEvent.ACTION_UP);
        assertEquals(9, activity.synData.ctrlValue);

        press(open, MotionEvent.ACTION_DOWN);
        Thread.sleep(510);
        press(open, MotionEvent.ACTION_UP);
        assertEquals(1, activity.synData.ctrlType);
        assertEquals(0, activity.synData.ctrlValue);
    }

    @Test
    public void nothingIsSentWhileTheMachineIsNotConnected() throws Exception {
        MainActivity activity = start();
        View page = controlPage(activity, MACHINE, 3).getView();
        // controlPage left the machine in state 2; this state-1 write takes it out, so the press
        // that follows must change neither sn nor the command.
        write(activity, adapter.getRemoteDevice(MACHINE), 1, 40, 3);
        byte sn = activity.synData.sn;
        press(page.findViewById(R.id.all_open), MotionEvent.ACTION_DOWN);
        assertEquals(sn, activity.synData.sn);
        assertFalse(activity.synData.ctrlValue == 9);
    }

    @Test
    public void theQuickMenuOpensClosesAndStartsTheFunctionScreens() throws Exception {
        MainActivity activity = start();
        View page = controlPage(activity, MACHINE, 1).getView();
        ImageView home = (ImageView) page.findViewById(R.id.iv_home);
        View am = page.findViewById(R.id.iv1);

        // Each press on the home icon toggles the menu: the first shows iv1 and the home2 image,
        // the second hides it and brings back home1.
        press(home, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, am.getVisibility());
        assertEquals(R.mipmap.home2, shadowOf(home.getDrawable()).getCreatedFromResId());
        press(home, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, am.getVisibility());
        assertEquals(R.mipmap.home1, shadowOf(home.getDrawable()).getCreatedFromResId());

        press(home, MotionEvent.ACTION_DOWN);
        // A press anywhere on the page also closes an open menu.
        press(page, MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, am.getVisibility());

        // While the menu is open a press on a control only closes it.
        press(home, MotionEvent.ACTION_DOWN);
        press(page.findViewById(R.id.iv_open_kb), MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, am.getVisibility());
        assertEquals(0, activity.synData.ctrlValue);

        press(home, MotionEvent.ACTION_DOWN);
        // The menu item starts its screen on release, with status false and online_status 2, which
        // BaseActivity shows as off and online.
        press(am, MotionEvent.ACTION_UP);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AMActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("status", true));
        assertEquals(2, started.getIntExtra("online_status", 0));
    }

    @Test
    public void eventsStopTheMachineAndTheAdvertising() throws Exception {
        MainActivity activity = start();
        // Start leaves one advertisement; type 400 must leave none.
        EventBus.getDefault().post(new EventBusCallBackInfo(400, 0));
        assertEquals(0, advertisements(activity));

        View page = controlPage(activity, MACHINE, 1).getView();
        press(page.findViewById(R.id.iv_open_kb), MotionEvent.ACTION_DOWN);
        // Type 100 after an open press must turn the command into stop: type 1, value 0.
        EventBus.getDefault().post(new EventBusCallBackInfo(100, 0));
        assertEquals(1, activity.synData.ctrlType);
        assertEquals(0, activity.synData.ctrlValue);
    }
}
