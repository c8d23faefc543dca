/*
 * Plays one or two machines against MainActivity's GATT server and follows the app around them.
 * Each RX write gets exactly one response and a TX frame that echoes the write's state, rspl and
 * devID with the app's own appID. State 2 switches the logos to their connected images and stops
 * advertising, and devID picks the control page. A disconnect, a tap on the home logo, a swipe
 * back to page 0, Bluetooth going off or the app leaving the foreground each end in a reset: no
 * device, page 0, the old server closed and advertising started again after a delay.
 */
package com.lornerix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * A machine connects, syncs, gets its control page, drops, and the app resets.
 */
public class SyncTest extends MachineTest {

    private static final String MACHINE = "AA:BB:CC:DD:EE:01";

    /**
     * Reads which drawable resource an ImageView was given, so the logos compare by resource id.
     */
    private static int logo(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answersEachFrameWithItsOwnSyncData() {
        MainActivity activity = start();
        BluetoothDevice machine = connect(activity, MACHINE);

        // In state 1 the machine is not yet connected: the logo stays grey and the single
        // advertisement goes on.
        SynData reply = new SynData(write(activity, machine, 1, 60, 7));
        assertEquals(1, shadowOf(server(activity)).getResponses().size());
        assertEquals(activity.synData.appID, reply.appID);
        assertEquals(1, reply.state);
        assertEquals(60, reply.rspl);
        assertEquals(7, reply.devID);
        assertEquals(R.mipmap.logo_gray, logo(activity.ivLogo));
        assertEquals(1, advertisements(activity));

        // The same machine writing state 2 with new values gets them echoed, and the app must
        // switch to the connected images and stop advertising.
        reply = new SynData(write(activity, machine, 2, 30, 12));
        assertEquals(2, reply.state);
        assertEquals(30, reply.rspl);
        assertEquals(12, reply.devID);
        assertEquals(R.mipmap.logo, logo(activity.ivLogo));
        assertEquals(R.mipmap.statr, logo((ImageView) activity.findViewById(R.id.logo)));
        assertEquals(0, advertisements(activity));
    }

    @Test
    public void aConnectedMachineGetsThePageOfItsDevId() throws Exception {
        MainActivity activity = start();
        // devID 23 must lead to a MyFragment3 page, with the title shown above it.
        assertTrue(controlPage(activity, MACHINE, 23) instanceof MyFragment3);
        assertEquals(View.VISIBLE, activity.title.getVisibility());
    }

    @Test
    public void aMachineThatDropsLeavesAndTheHomePageComesBack() throws Exception {
        MainActivity activity = start();
        controlPage(activity, MACHINE, 1);
        // Right after the disconnect the device list is empty and advertising is back, but the
        // pager still shows page 1; only after 2 seconds of looper time does it return to page 0,
        // with just the home fragment left.
        shadowOf(server(activity)).notifyDisconnection(adapter.getRemoteDevice(MACHINE));
        assertTrue(activity.BleDevList.isEmpty());
        assertEquals(1, advertisements(activity));
        assertEquals(1, activity.viewpage.getCurrentItem());

        idleFor(2000);
        assertEquals(0, activity.viewpage.getCurrentItem());
        assertEquals(1, activity.fragmentList.size());
        assertEquals(R.mipmap.logo_gray, logo(activity.ivLogo));
    }

    @Test
    public void tappingTheHomeLogoResetsAndANewMachineGetsItsOwnPage() throws Exception {
        MainActivity activity = start();
        controlPage(activity, MACHINE, 23);
        BluetoothGattServer old = server(activity);

        // The logo tap must cancel the old connection and close the old server at once;
        // advertising and a new server with the UART service come back only after 1.5 s of looper
        // time.
        activity.findViewById(R.id.logo).performClick();
        assertTrue(shadowOf(old).isConnectionCancelled(adapter.getRemoteDevice(MACHINE)));
        assertTrue(shadowOf(old).isClosed());
        assertTrue(activity.BleDevList.isEmpty());
        assertEquals(0, activity.viewpage.getCurrentItem());
        assertEquals(0, advertisements(activity));

        idleFor(1500);
        assertEquals(1, advertisements(activity));
        assertNotNull(server(activity).getService(MainActivity.UUID_UART_SERVER));
        // A second machine address then gets a MyFragment2 page for devID 2 on the cleared pager.
        assertTrue(controlPage(activity, "AA:BB:CC:DD:EE:02", 2) instanceof MyFragment2);
    }

    @Test
    public void swipingBackToTheHomePageResets() throws Exception {
        MainActivity activity = start();
        controlPage(activity, MACHINE, 1);
        BluetoothGattServer old = server(activity);

        // Robolectric draws no frames: two and the next animation end the scroll to the control page.
        idleFor(1000);
        activity.viewpage.computeScroll();
        activity.viewpage.computeScroll();
        idle();

        // Moving the pager to page 0 must reset at once, closing the old server and leaving no
        // advertisement; advertising is back within a second.
        activity.viewpage.setCurrentItem(0);
        assertTrue(shadowOf(old).isClosed());
        assertEquals(0, advertisements(activity));
        idleFor(1000);
        assertEquals(1, advertisements(activity));
    }

    @Test
    public void bluetoothOffStopsAllAndOnAdvertisesAgain() throws Exception {
        MainActivity activity = start();
        controlPage(activity, MACHINE, 1);
        BluetoothGattServer old = server(activity);

        // Both the adapter and the broadcast go to off, as on a phone; the app must reset to page
        // 0 with the grey logo, a closed server and no advertisement.
        shadowOf(adapter).setEnabled(false);
        bluetooth(BluetoothAdapter.STATE_OFF);
        idle();
        assertEquals(0, activity.viewpage.getCurrentItem());
        assertEquals(R.mipmap.logo_gray, logo(activity.ivLogo));
        assertTrue(shadowOf(old).isClosed());
        assertEquals(0, advertisements(activity));

        shadowOf(adapter).setEnabled(true);
        bluetooth(BluetoothAdapter.STATE_ON);
        idleFor(50);
        assertEquals(1, advertisements(activity));
    }

    @Test
    public void bluetoothOffWhileAwayKeepsTheReturnQuietUntilItIsOn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller);
        // Bluetooth goes off while the activity is alive, then the activity goes away and comes
        // back; the return must not advertise until STATE_ON arrives.
        shadowOf(adapter).setEnabled(false);
        bluetooth(BluetoothAdapter.STATE_OFF);
        controller.pause().stop().restart().resume();
        idleFor(500);
        assertEquals(0, advertisements(activity));

        shadowOf(adapter).setEnabled(true);
        bluetooth(BluetoothAdapter.STATE_ON);
        idleFor(50);
        assertEquals(1, advertisements(activity));
    }

    @Test
    public void leavingTheForegroundStopsAdvertisingAndComingBackResets() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        // The app's process is listed at IMPORTANCE_CACHED, so the stop that follows happens with
        // the app out of the foreground, and it must leave no advertisement.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        controller.pause().stop();
        assertEquals(0, advertisements(activity));

        BluetoothGattServer old = server(activity);
        // Coming back must close the server from before and open a new one that stays open, with
        // advertising again within 500 ms.
        controller.restart().resume();
        assertTrue(shadowOf(old).isClosed());
        idleFor(500);
        assertEquals(1, advertisements(activity));
        assertFalse(shadowOf(server(activity)).isClosed());
    }
}
