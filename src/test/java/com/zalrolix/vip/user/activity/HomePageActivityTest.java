package com.zalrolix.vip.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalrolix.vip.user.JobTestSupport;
import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.fragment.HomeFragment;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.SpUtil;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;

public class HomePageActivityTest extends JobTestSupport {

    /** J1 + J3: the splash loads the system parameters and passes on to the home tab, filled from the server. */
    @Test
    public void splashPassesOnToTheHomeTab() throws Exception {
        launch(HomePageActivity.class);
        final Intent[] next = new Intent[1];
        // The splash starts the main screen only after its work, so the test polls for the started
        // intent.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity1.class.getName(), next[0].getComponent().getClassName());

        MainActivity1 main = launch(MainActivity1.class, next[0]);
        // The home tab is filled from the server after launch.
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("首都机场T3国内贵宾室"));
        String screen = texts(main.getWindow().getDecorView());
        assertTrue(screen, screen.contains("北京首都国际机场"));
    }

    /** J1: with a saved login the splash logs in again (the user's data is saved anew), then passes on; refused, it tells why; with no server or a failing one it passes on too. */
    @Test
    public void savedLoginLogsInAgain() throws Exception {
        login("13800100041", "secret41");
        // The name is changed on the server after the login, so seeing it on the My tab proves the
        // splash logged in again and saved the data anew.
        server.user("13800100041").customerName = "韩梅梅";
        launch(HomePageActivity.class);
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity1.class.getName(), next[0].getComponent().getClassName());

        MainActivity1 main = launch(MainActivity1.class, next[0]);
        click(main, R.id.rb4);
        assertTrue(texts(main.findViewById(R.id.liear_isLogin)).contains("韩梅梅"));

        // Changing the saved password makes the automatic login fail; the splash must still pass
        // on.
        SpUtil.putString(AppConstants.PASSWORD, "changed", main);
        launch(HomePageActivity.class);
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity1.class.getName(), next[0].getComponent().getClassName());
        assertEquals("密码错误", latestToast());

        // A freshly freed port has no listener, so every connection is refused.
        ServerSocket closed = new ServerSocket(0); // no server answers: the splash still passes on
        closed.close();
        // The vip.server property points the app at this address.
        System.setProperty("vip.server", "http://127.0.0.1:" + closed.getLocalPort());
        launch(HomePageActivity.class);
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity1.class.getName(), next[0].getComponent().getClassName());
        Thread.sleep(3000); // the splash's timer has run out: the main screen is not started a second time
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // a server that answers 503 to every call
        busy.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        busy.start();
        System.setProperty("vip.server", "http://127.0.0.1:" + busy.getAddress().getPort());
        try {
            launch(HomePageActivity.class);
            waitUntil(() -> (next[0] = nextStarted()) != null);
            assertEquals(MainActivity1.class.getName(), next[0].getComponent().getClassName());
        } finally {
            // The server is stopped even if an assertion fails, freeing its port.
            busy.stop(0);
        }
    }
}
