/*
 * Starts MainActivity with the phone that MachineTest sets up and checks its first state. That
 * means the home page, the saved background colour and the adapter name. It also means one
 * advertisement carrying the UART base UUID and the sync frame, and a GATT server with RX, TX and
 * PARA. Other cases check that the app id survives a new start, that with Bluetooth off the app
 * enables it and advertises only after the STATE_ON broadcast, and that the settings icon starts
 * SettingActivity.
 */
package com.lornerix.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.AdvertiseData;
import android.graphics.drawable.ColorDrawable;
import android.os.ParcelUuid;
import android.view.View;
import android.widget.ImageView;

import com.lornerix.controller.activitys.SettingActivity;
import com.lornerix.controller.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (`mvn -B test -Dtest=MainActivityTest`) and checks what it shows and advertises.
 */
public class MainActivityTest extends MachineTest {

    @Test
    public void startsOnTheHomePageAndAdvertisesTheUartService() {
        // Launcher flag 1 is saved before start, so the main layout must come up in launcher_2's
        // colour; flag n maps to launcher n+1.
        SpUtils.saveLauncherFlag(app, 1);
        MainActivity activity = start();

        assertEquals(View.GONE, activity.title.getVisibility());
        assertTrue(activity.fragmentList.get(0) instanceof MyFragment0);
        ImageView logo = (ImageView) activity.findViewById(R.id.logo);
        assertEquals(R.mipmap.statr_default, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(app.getColor(R.color.launcher_2), ((ColorDrawable) activity.mainLayout.getBackground()).getColor());

        assertEquals("wxble", adapter.getName());
        assertEquals(1, advertisements(activity));
        AdvertiseData data = activity.advertiseData;
        assertEquals(new ParcelUuid(MainActivity.UUID_UART_BASE), data.getServiceUuids().get(0));
        // The manufacturer data under that id must equal the current sync frame byte for byte.
        assertArrayEquals(activity.synData.getByte(), data.getManufacturerSpecificData().get(6178));
        BluetoothGattService uart = server(activity).getService(MainActivity.UUID_UART_SERVER);
        assertNotNull(uart.getCharacteristic(MainActivity.UUID_UART_RX));
        assertNotNull(uart.getCharacteristic(MainActivity.UUID_UART_TX));
        assertNotNull(uart.getCharacteristic(MainActivity.UUID_UART_PARA));
    }

    @Test
    public void keepsItsAppIdFromOneStartToTheNext() {
        // The first start's appID must be the one SpUtils stored, and a second activity must read
        // the same value back.
        short appID = start().synData.appID;
        assertEquals(appID, (short) SpUtils.getAppid(app));
        assertEquals(appID, start().synData.appID);
    }

    @Test
    public void turnsBluetoothOnAndAdvertisesOnceItIsOn() {
        // Bluetooth starts off: the app must switch the adapter on but must not advertise until
        // the system reports STATE_ON.
        shadowOf(adapter).setEnabled(false);
        MainActivity activity = start();
        assertTrue(adapter.isEnabled());
        assertEquals(0, advertisements(activity));

        bluetooth(BluetoothAdapter.STATE_ON);
        idleFor(50);
        assertEquals(1, advertisements(activity));
    }

    @Test
    public void comingBackBeforeBluetoothIsOnWaitsForIt() {
        shadowOf(adapter).setEnabled(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller);
        // Pausing, stopping, restarting and resuming while Bluetooth is still coming up must not
        // start advertising.
        controller.pause().stop().restart().resume();
        idleFor(500);
        assertEquals(0, advertisements(activity));
        // A tap on the home logo before Bluetooth is on must only show this toast.
        activity.findViewById(R.id.logo).performClick();
        assertEquals("蓝牙未打开，请先打开蓝牙", ShadowToast.getTextOfLatestToast());

        bluetooth(BluetoothAdapter.STATE_ON);
        idleFor(50);
        assertEquals(1, advertisements(activity));
    }

    @Test
    public void theSettingsIconOpensTheSettings() {
        MainActivity activity = start();
        activity.ivSetting.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
