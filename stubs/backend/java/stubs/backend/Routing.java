/*
 * Stand-in of the game's backend for tests and the start, not the real server.
 * Routing for the JVM that runs the tests: the app keeps its hosts as written, and requests for
 * hosts ending in ".example" (http or https) are sent to the stand-in as plain http with the same
 * path and query; requests for any other host go to the JDK's own handlers untouched.
 */
package stubs.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Locale;

public final class Routing {
    /** host:port the routed requests go to; read on each connection, so every install() retargets. */
    private static final String TARGET = "stubs.backend.target";
    /** Set once the factory is in place (a JVM takes one factory, whichever class loader asks). */
    private static final String INSTALLED = "stubs.backend.routing.installed";

    private Routing() {
    }

    /**
     * Routes the app's backend hosts to the stand-in at system property backend.address (host:port)
     * when set, else to Backend.start() on this machine. Safe to call before every test.
     */
    public static synchronized void install() {
        String address = System.getProperty("backend.address", "").trim();
        if (address.isEmpty()) address = Backend.start().address();
        System.setProperty(TARGET, address);
        if (System.getProperty(INSTALLED) != null) return;
        // URLs made before the factory keep the JDK's handlers; new URL(context, spec) reuses them.
        URL https = url("https://localhost/");
        URL http = url("http://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.equalsIgnoreCase("https") ? new Handler(https, http)
                    : protocol.equalsIgnoreCase("http") ? new Handler(http, http) : null);
        } catch (Error e) {
            throw new IllegalStateException("Another URLStreamHandlerFactory is already installed", e);
        }
        System.setProperty(INSTALLED, "true");
    }

    private static URL url(String spec) {
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Handler extends URLStreamHandler {
        /** Carries the JDK's handler of this handler's protocol. */
        private final URL plain;
        /** Carries the JDK's http handler, used to reach the stand-in. */
        private final URL local;

        Handler(URL plain, URL local) {
            this.plain = plain;
            this.local = local;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return openConnection(u, null);
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            String host = u.getHost() == null ? "" : u.getHost().toLowerCase(Locale.ROOT);
            if (host.endsWith(".example")) {
                String file = u.getFile().isEmpty() ? "/" : u.getFile();
                return new URL(local, "http://" + System.getProperty(TARGET) + file).openConnection(Proxy.NO_PROXY);
            }
            URL same = new URL(plain, u.toExternalForm());
            return proxy == null ? same.openConnection() : same.openConnection(proxy);
        }

        @Override
        protected int getDefaultPort() {
            return plain.getDefaultPort();
        }
    }
}
