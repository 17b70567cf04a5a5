// Stand-in for the app's cloud backend, which cannot be had. A small working HTTP server on the
// loopback interface that serves every endpoint the app calls (account and token, profile, device
// binding, rides and FIT files, route and workout files, group rides and live tracking, the
// direct downloads, places and turn-by-turn, third-party sign-in) from what it has been sent.
package com.lanbeza.stub.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The stand-in server. {@link #start()} runs one shared instance on a free loopback port and
 * publishes its address in the system property {@value #URL_PROPERTY}, where the app's ApiService
 * looks for it; {@link #main(String[])} runs it alone.
 */
public final class StubServer {

    /** System property that carries the running server's base URL, e.g. http://127.0.0.1:40123/ */
    public static final String URL_PROPERTY = "lanbeza.server.url";

    interface Handler {
        void handle(Exchange ex) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private static StubServer shared;

    private final MockWebServer http = new MockWebServer();
    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Clock clock = new Clock();

    /**
     * Time source; tests may move it forward to let tokens and groups expire.
     */
    static final class Clock {
        private long offsetMs;

        synchronized long now() {
            return System.currentTimeMillis() + offsetMs;
        }

        synchronized void advance(long ms) {
            offsetMs += ms;
        }
    }

    private StubServer(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        new AccountRoutes(this).register();
        new ActivityRoutes(this).register();
        new FileRoutes(this).register();
        new GroupRoutes(this).register();
        new PlaceRoutes(this).register();
        new PartnerRoutes(this).register();
        new DownloadRoutes(this).register();
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                http.takeRequest(); // MockWebServer's log of this request: the server keeps none
                return serve(new Exchange(request));
            }
        });
        http.start(InetAddress.getLoopbackAddress(), port);
    }

    private MockResponse serve(Exchange ex) {
        try {
            dispatch(ex);
        } catch (Throwable t) {
            t.printStackTrace();
            if (ex.response == null) {
                ex.error(500, "server error: " + t);
            }
        }
        return ex.response;
    }

    /**
     * Starts the shared server if it is not running yet, and returns it.
     */
    public static synchronized StubServer start() {
        if (shared == null) {
            try {
                shared = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(URL_PROPERTY, shared.url());
        }
        return shared;
    }

    /**
     * Starts a separate server on the given port (0 for any free port).
     */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /**
     * Runs the server alone: {@code java -cp ... com.lanbeza.stub.server.StubServer [port]}.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println("Stand-in server listening at " + server.url());
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + server.url());
        Thread.currentThread().join();
    }

    public void stop() {
        try {
            http.shutdown();
        } catch (IOException ignored) {
            // Already closed.
        }
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
                System.clearProperty(URL_PROPERTY);
            }
        }
    }

    public int port() {
        return http.getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    long now() {
        return clock.now();
    }

    /**
     * Moves the server's clock forward, so tokens, groups and "since" lists see time pass.
     */
    public void advanceClock(long ms) {
        clock.advance(ms);
    }

    /**
     * How long new sign-in tokens live.
     */
    public void setTokenLifetime(long ms) {
        synchronized (store) {
            store.tokenLifetimeMs = ms;
        }
    }

    /**
     * The link of the newest mail of the kind ("verify" or "reset") sent to the address, or null.
     */
    public String lastMailLink(String email, String kind) {
        synchronized (store) {
            for (int i = store.outbox.size() - 1; i >= 0; i--) {
                Store.Mail m = store.outbox.get(i);
                if (m.to.equalsIgnoreCase(email) && m.kind.equals(kind)) {
                    return m.link;
                }
            }
            return null;
        }
    }

    /**
     * Stores a download (announcement JSON, firmware file, language pack...) at the path.
     */
    public void putFile(String path, byte[] data, String contentType) {
        synchronized (store) {
            Store.Blob blob = new Store.Blob();
            blob.data = data;
            blob.contentType = contentType;
            blob.updatedAt = now();
            store.blobs.put(stripSlash(path), blob);
        }
    }

    static String stripSlash(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void dispatch(Exchange ex) throws IOException {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(ex.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!r.method.equals(ex.method) && !(r.method.equals("GET") && ex.method.equals("HEAD"))) {
                continue;
            }
            String[] groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = m.group(i + 1);
            }
            ex.groups = groups;
            synchronized (store) {
                r.handler.handle(ex);
            }
            return;
        }
        if (pathKnown) {
            ex.error(405, "method not allowed");
        } else {
            ex.error(404, "not found: " + ex.path);
        }
    }
}
