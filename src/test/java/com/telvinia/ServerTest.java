package com.telvinia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.telvinia.Connection.AppConfig;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Base of the tests: a MockWebServer on 127.0.0.1 stands in for the API server, one reply a path. */
public abstract class ServerTest {

    protected MockWebServer server;
    protected final Map<String, MockResponse> replies = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse reply = replies.get(request.getPath().substring(1));
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        AppConfig.baseUrl = server.url("/").toString();
        // ViewModelProviders' static factory keeps the first test's Application (its prefs, its Room file).
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(String path, String json) {
        replies.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    /** The next request to the path, or null when none comes in time. */
    protected RecordedRequest request(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        RecordedRequest r;
        while ((r = server.takeRequest(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (r.getPath().equals("/" + path)) return r;
        }
        return null;
    }

    /** Runs the main looper until the latest toast reads text. */
    protected static void toast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Robolectric's main looper is paused: run it until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
