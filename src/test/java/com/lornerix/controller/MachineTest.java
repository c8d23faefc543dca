package com.lornerix.controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs MainActivity on a phone with BLE and Bluetooth on (Robolectric's shadows stand in for the
 * phone's BLE stack), and plays the machine, the BLE central, through ShadowBluetoothGattServer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MachineTest {

    protected Application app;
    protected BluetoothAdapter adapter;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpPhone() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with BLE present and Bluetooth on; a test that needs it off sets that
        // itself.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    // MyRunnable's thread and EventBus's registrations last until onDestroy. ButterKnife's click
    // listeners are shut for all views until the main looper runs their re-enable post.
    @After
    public void destroyActivities() {
        idle();
        for (ActivityController<?> controller : controllers) {
            // Destroying in lifecycle order ends MyRunnable's thread and the EventBus
            // registrations, so nothing carries over into the next test.
            controller.pause().stop().destroy();
        }
    }

    protected <T extends android.app.Activity> T start(ActivityController<T> controller) {
        // Recorded so the @After step destroys the activity even when the test fails.
        controllers.add(controller);
        return controller.setup().get();
    }

    protected MainActivity start() {
        return start(Robolectric.buildActivity(MainActivity.class));
    }

    protected static BluetoothGattServer server(MainActivity activity) {
        // Read afresh each time: a reset closes the server and opens a new one.
        return ReflectionHelpers.getField(activity, "bluetoothGattServer");
    }

    protected static int advertisements(MainActivity activity) {
        return shadowOf(activity.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeAdvertiser())
                .getAdvertisementRequestCount();
    }

    protected BluetoothDevice connect(MainActivity activity, String address) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(server(activity)).notifyConnection(device);
        return device;
    }

    /** The machine writes a frame to RX; returns what the app notified on TX. */
    protected static byte[] write(MainActivity activity, BluetoothDevice device, int state, int rspl, int devID) {
        SynData frame = new SynData();
        frame.appID = 0x0102;
        // The casts truncate: state and rspl must fit a byte and devID a short, such as 23.
        frame.state = (byte) state;
        frame.rspl = (byte) rspl;
        frame.devID = (short) devID;
        BluetoothGattServer server = server(activity);
        // Request id 1, no prepared write, response needed (the app must answer), offset 0.
        shadowOf(server).notifyOnCharacteristicWriteRequest(device, 1,
                server.getService(MainActivity.UUID_UART_SERVER).getCharacteristic(MainActivity.UUID_UART_RX),
                false, true, 0, frame.getByte());
        // Runs the main-looper work the write queued before TX is read.
        idle();
        // TX holds only the last notified value, so each call sees its own reply.
        return server.getService(MainActivity.UUID_UART_SERVER).getCharacteristic(MainActivity.UUID_UART_TX).getValue();
    }

    /** Connects a machine in state 2 and waits until MyRunnable has shown its control page on page 1. */
    protected BaseFragment controlPage(MainActivity activity, String address, int devID) throws Exception {
        write(activity, connect(activity, address), 2, 40, devID);
        // MyRunnable shows the page from its own thread, so the page is polled rather than
        // expected at once.
        await(() -> activity.viewpage.getCurrentItem() == 1 && activity.fragmentList.get(1).getView() != null);
        return activity.fragmentList.get(1);
    }

    /** Bluetooth switched to that state, as the system broadcasts it. */
    protected void bluetooth(int state) {
        // Only the broadcast is sent; the adapter's own state must be changed with setEnabled
        // first.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 10 ms give about 5 s; each idle lets posts to the main looper run.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more, so a condition met during the last idle still passes.
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** A finger going down on (ACTION_DOWN) or up from (ACTION_UP) the view. */
    protected static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // A single event at 0,0 with downTime equal to eventTime; callers send the matching up or
        // cancel themselves.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }
}
