/*
 * Sends remote commands through LogUploadServer to the log controller: a switch command raises the
 * level to DEBUG, a malformed upload command is ignored, and a well-formed one with a task id
 * makes the log reach the server.
 */
package com.taobao.tao.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.android.need.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servicehost.LogUploadServer;

@RunWith(RobolectricTestRunner.class)
public class TLogRemoteCommandTest {

    @Test
    public void commandsFromTheLogServerChangeTheLevelAndUploadTheLog() throws Exception {
        // the app's TLogInitJob opens the log at WARN
        TLogController controller = TLogController.getInstance();
        // Waits until the log path is set, showing the log is open, before checking the starting
        // level.
        Screens.await(() -> TLogInitializer.getPath() != null);
        assertFalse(controller.isLoggable(LogLevel.D, "Need.test"));

        LogUploadServer.sendCommand("{\"type\":\"tlog_switch\",\"data\":{\"open\":true,\"level\":\"DEBUG\"}}");
        Screens.await(() -> controller.isLoggable(LogLevel.D, "Need.test"));
        assertEquals(LogLevel.D, controller.getLogLevel(null));
        TLog.logd("Need", "test", "a line for the server");

        // The JSON is cut short, so no upload may follow within half a second.
        LogUploadServer.sendCommand("{\"type\":\"tlog_upload\"");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertTrue(LogUploadServer.received.isEmpty());

        LogUploadServer.sendCommand("{\"type\":\"tlog_upload\",\"data\":{\"taskId\":\"t1\"}}");
        Screens.await(() -> !LogUploadServer.received.isEmpty());
    }
}
