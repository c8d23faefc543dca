/*
 * Opens SettingActivity from MainActivity's settings icon and checks that its controls change what
 * MainActivity does. The vibration switch, flipped from its saved value, decides whether a machine
 * connecting makes the phone vibrate. Picking a background recolours the running main screen and
 * any later one.
 */
package com.lornerix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.lornerix.controller.activitys.SettingActivity;
import com.lornerix.controller.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The settings screen, opened from MainActivity's settings icon.
 */
public class SettingActivityTest extends MachineTest {

    private Activity openSettings(MainActivity activity) {
        activity.ivSetting.performClick();
        // The screen is built from the intent that the icon started.
        return start(Robolectric.buildActivity(SettingActivity.class, shadowOf(activity).getNextStartedActivity()));
    }

    /** Switches vibration over and connects a machine (devID 0: no control page). */
    private long vibrationOnConnect(boolean saved) {
        // The value is saved first so the switch must show it; one click then flips both the
        // switch and the stored value.
        SpUtils.setSwitch(app, saved);
        MainActivity activity = start();
        Switch vibrate = (Switch) openSettings(activity).findViewById(R.id.sw_vibrate);
        assertEquals(saved, vibrate.isChecked());
        vibrate.performClick();
        // A state-2 write counts as the connect; the vibrator shadow then reports the length of
        // the last vibration, or 0 when none ran, as the off case asserts.
        write(activity, connect(activity, "AA:BB:CC:DD:EE:01"), 2, 40, 0);
        return shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds();
    }

    @Test
    public void withVibrationOnAConnectVibrates() {
        // Saved off and clicked on, the connect must vibrate for 1000 ms and the stored switch
        // must read true.
        assertEquals(1000, vibrationOnConnect(false));
        assertTrue(SpUtils.getSwitch(app));
    }

    @Test
    public void withVibrationOffNothingVibrates() {
        assertEquals(0, vibrationOnConnect(true));
        assertFalse(SpUtils.getSwitch(app));
    }

    @Test
    public void theBackgroundPickedRecoloursTheMainScreenAndStays() {
        MainActivity activity = start();
        RadioGroup background = (RadioGroup) openSettings(activity).findViewById(R.id.rg_background);
        // The third button is flag 2, which must show launcher_3, both on the running activity and
        // on a new start.
        background.getChildAt(2).performClick();
        int launcher3 = app.getColor(R.color.launcher_3);
        assertEquals(launcher3, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        assertEquals(launcher3, ((ColorDrawable) start().mainLayout.getBackground()).getColor());
    }
}
