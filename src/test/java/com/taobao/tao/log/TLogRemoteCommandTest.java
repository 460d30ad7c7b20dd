package com.taobao.tao.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.android.need.TLogService;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TLogRemoteCommandTest {

    @Test
    public void remoteCommandChangesLevel() {
        Application app = RuntimeEnvironment.getApplication();
        TLogController controller = TLogController.getInstance();
        controller.openLog(true);
        controller.setLogLevel("WARN");
        controller.setAutoClose(false);
        controller.init(app);
        TLogInitializer.setTLogController(controller);
        TLogInitializer.init(app, "logs", "Need");
        assertFalse(controller.isFilter(LogLevel.D, "Need.test"));

        String command = "{\"type\":\"tlog_switch\",\"data\":{\"open\":true,\"level\":\"DEBUG\"}}";
        new TLogService().onData("motu-remote", "data-1", null, command.getBytes(StandardCharsets.UTF_8), null);

        assertEquals(LogLevel.D, controller.getLogLevel(null));
        assertTrue(controller.isFilter(LogLevel.D, "Need.test"));
    }
}
