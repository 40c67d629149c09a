package com.tordanix.utility;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;
import com.tordanix.utility.database.AppDatabase;
import com.tordanix.utility.helper.SecurePreferences;
import com.tordanix.utility.helper.ServerAddress;
import com.tordanix.utility.model.Client;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import server.VendorServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stand-in vendor server, reached through the server address setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected VendorServer server;
    protected App app;
    private HttpServer broken;

    @Before
    public void startServer() {
        server = VendorServer.start();
        app = (App) App.getContext();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ServerAddress.KEY, server.url()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        if (broken != null) {
            broken.stop(0);
        }
        AppDatabase.destroyInstance();
        // The ViewModel factory keeps the first test's application; each test has its own.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    /**
     * Points the server setting at a server that answers every request with a 500 error page.
     */
    protected void breakServer() throws IOException {
        broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] page = "<html>Internal Server Error</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        broken.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ServerAddress.KEY, "http://127.0.0.1:" + broken.getAddress().getPort()).commit();
    }

    /**
     * Runs the main looper, as the device would, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Room refuses the main thread, so database reads and writes of a test run on another.
     */
    protected static <T> T inBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Puts a dashboard JSON in the Graph_Data cache, as Welcome does after login.
     */
    protected void cacheDashboard(String json) {
        new SecurePreferences(app, "Graph_Data", "SECURE_PREFS_KEY_PLACEHOLDER", true).put("json", json);
    }

    protected static final String DASHBOARD = "{\"mentions\":{\"dir_m\":\"7\",\"ind_m\":\"8\",\"csr_m\":\"9\"},"
            + "\"publication_mentions\":{\"Daily Post Weekend\":\"{\\\"neg\\\":1,\\\"pos\\\":2,\\\"net\\\":3}\","
            + "\"Nation\":\"{\\\"neg\\\":4,\\\"pos\\\":5,\\\"net\\\":6}\"},"
            + "\"categories\":{\"nws\":\"11\",\"not\":\"1\",\"int\":\"2\",\"fts\":\"3\",\"cmt\":\"4\",\"spt\":\"5\",\"biz\":\"6\",\"let\":\"7\",\"scr\":\"8\"}}";

    /**
     * Stores the stand-in server's "demo" client, as a login does.
     */
    protected void storeClient() throws Exception {
        Client client = new Client();
        client.setClient_id("101");
        client.setName("Demo User");
        client.setClient_email("demo@kilimabank.example");
        client.setCompany("Kilima Bank");
        client.setCountry("KE");
        inBackground(() -> {
            app.getDatabase().clientDAO().insertSingleClient(client);
            return null;
        });
    }
}
