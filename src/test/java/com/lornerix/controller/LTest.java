/*
 * Checks that two calls to L.saveLog2File leave exactly two lines in log.txt, in the package's
 * folder under the public Downloads directory. Each line must be the message after a yyyy-MM-dd
 * HH:mm:ss stamp, in call order.
 */
package com.lornerix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lornerix.controller.utils.L;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LTest {

    @Test
    public void eachCallAppendsOneStampedLine() throws Exception {
        L.saveLog2File("first");
        L.saveLog2File("second");
        List<String> lines = Files.readAllLines(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "com.lornerix.controller/log.txt").toPath());
        assertEquals(2, lines.size());
        // The line itself is the assertion message, so a failure shows what was written.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d first"));
        assertTrue(lines.get(1), lines.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d second"));
    }
}
