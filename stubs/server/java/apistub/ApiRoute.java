/*
 * Local stand-in route for the tests and the start command (not part of the app): a URL handler for
 * the https scheme that sends the app's hard-coded https://www.deviantart.com/... URLs to the local
 * REST API stand-in (ApiServer) at the base URL held in the system property "apistub.base"
 * (http://127.0.0.1:PORT + the same path and query). Every other https URL, and every URL while
 * the property is unset, goes to the JDK's own https handler. The factory can be set only once per
 * JVM, so install() runs once (a system property guards it across Robolectric sandbox class loaders)
 * and the base URL is read at each openConnection.
 */
package apistub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class ApiRoute {
    public static final String BASE_PROPERTY = "apistub.base";
    private static final String INSTALLED_PROPERTY = "apistub.route.installed";
    private static final String HOST = "www.deviantart.com";

    private ApiRoute() {
    }

    public static synchronized void install() throws IOException {
        if (System.getProperty(INSTALLED_PROPERTY) != null) return;
        // Made before the factory is set, so URLs built against it keep the JDK's https handler.
        final URL jdkHttps = new URL("https://localhost/");
        final URLStreamHandler handler = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return openConnection(u, null);
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                String base = System.getProperty(BASE_PROPERTY);
                URL target = base != null && HOST.equalsIgnoreCase(u.getHost())
                        ? new URL(base + u.getFile()) : new URL(jdkHttps, u.toExternalForm());
                // For routed URLs this returns a plain HttpURLConnection, not the
                // HttpsURLConnection the JDK's https handler gives, so code that casts to
                // HttpsURLConnection gets a ClassCastException for them.
                return proxy == null ? target.openConnection() : target.openConnection(proxy);
            }

            @Override
            protected InetAddress getHostAddress(URL u) {
                // URL.equals/hashCode would look the host up; the routed host needs no lookup.
                return HOST.equalsIgnoreCase(u.getHost()) ? null : super.getHostAddress(u);
            }
        };
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? handler : null);
        } catch (Error alreadySet) {
            // Set earlier in this JVM by another class loader's copy of this class; that one routes too.
        }
        System.setProperty(INSTALLED_PROPERTY, "true");
    }
}
