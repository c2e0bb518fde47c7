/*
 * Stand-in for the app's server (its routing): a JVM-side setting, not app code, that points the
 * app's server host names at the stand-in Backend. It starts Backend on a free port, aims plain
 * http at it through http.proxyHost/http.proxyPort, and installs a URL stream handler for "https"
 * that opens each https URL as the same http URL (dressed as an HttpsURLConnection), so it goes the same way. While no stand-in runs,
 * https URLs open as usual (through the JDK's own handler), so other https fetches are untouched.
 * OkHttp opens its own sockets, so the OkGo stand-in's shared client (where it is on the class
 * path) is given an interceptor that does the same https-to-http turn while a stand-in runs.
 */
package backend;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public final class Routing {

    /** Set while a stand-in runs: the https handler turns URLs to http only then. */
    static final String PORT = "backend.port";

    private static Backend running;
    private static String[] saved;
    private static URL jdkHttps;
    private static boolean installed;

    private Routing() {
    }

    /** Starts a stand-in (or returns the running one) and routes http and https to it. */
    public static synchronized Backend start() throws IOException {
        if (running != null) return running;
        if (!installed) {
            // A URL made before the factory keeps the JDK's https handler; URLs made relative to
            // it with the same protocol reuse that handler.
            jdkHttps = new URL("https://localhost/");
            try {
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new HttpsToHttp() : null);
            } catch (Error alreadySet) {
                // Set once per JVM: a copy of this class in another class loader (another
                // Robolectric sandbox) set it already, and its handler reads the same property.
            }
            installed = true;
        }
        Backend backend = new Backend();
        backend.start(0);
        saved = new String[]{System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort"), System.getProperty("http.nonProxyHosts")};
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty(PORT, String.valueOf(backend.port()));
        if (System.getProperty("http.agent") == null) {
            // Android sets this property; HttpLoader puts it in its User-Agent header.
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
        running = backend;
        routeOkGo();
        return backend;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop();
            running = null;
            System.clearProperty(PORT);
            restore("http.proxyHost", saved[0]);
            restore("http.proxyPort", saved[1]);
            restore("http.nonProxyHosts", saved[2]);
        }
    }

    private static boolean okGoRouted;

    /** Sets the OkGo stand-in's client (a private field, set from outside) to one that turns https to http. */
    private static void routeOkGo() {
        if (okGoRouted) return;
        try {
            Class<?> okGo = Class.forName("com.lzy.okgo.OkGo");
            java.lang.reflect.Field field = okGo.getDeclaredField("client");
            field.setAccessible(true);
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) okGo.getMethod("getOkHttpClient").invoke(null);
            field.set(null, client.newBuilder().addInterceptor(chain -> {
                okhttp3.Request request = chain.request();
                if (routing() && request.url().isHttps()) {
                    int port = request.url().port() == 443 ? 80 : request.url().port();
                    request = request.newBuilder().url(request.url().newBuilder().scheme("http").port(port).build()).build();
                }
                return chain.proceed(request);
            }).build());
            okGoRouted = true;
        } catch (ReflectiveOperationException | LinkageError | ClassCastException e) {
            // No OkGo here: nothing to route.
        }
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    private static boolean routing() {
        return System.getProperty(PORT) != null;
    }

    static final class HttpsToHttp extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            return open(u, null);
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            return open(u, proxy);
        }

        private URLConnection open(URL u, Proxy proxy) throws IOException {
            URL target;
            if (routing()) {
                target = new URL("http", u.getHost(), u.getPort(), u.getFile());
            } else {
                target = jdk(u);
            }
            if (routing()) {
                return new AsHttps(u, (java.net.HttpURLConnection) target.openConnection());
            }
            return proxy == null ? target.openConnection() : target.openConnection(proxy);
        }

        private static URL jdk(URL u) throws MalformedURLException {
            return new URL(jdkHttps, u.toExternalForm());
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }
    }

    /** The http connection an https URL was turned into, as the HttpsURLConnection that callers (the AMap search SDK) cast it to. */
    static final class AsHttps extends javax.net.ssl.HttpsURLConnection {
        private final java.net.HttpURLConnection http;

        AsHttps(URL url, java.net.HttpURLConnection http) {
            super(url);
            this.http = http;
        }

        @Override public String getCipherSuite() { return ""; }
        @Override public java.security.cert.Certificate[] getLocalCertificates() { return null; }
        @Override public java.security.cert.Certificate[] getServerCertificates() { return new java.security.cert.Certificate[0]; }
        @Override public void connect() throws IOException { http.connect(); }
        @Override public void disconnect() { http.disconnect(); }
        @Override public boolean usingProxy() { return http.usingProxy(); }
        @Override public java.io.InputStream getInputStream() throws IOException { return http.getInputStream(); }
        @Override public java.io.OutputStream getOutputStream() throws IOException { return http.getOutputStream(); }
        @Override public java.io.InputStream getErrorStream() { return http.getErrorStream(); }
        @Override public int getResponseCode() throws IOException { return http.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return http.getResponseMessage(); }
        @Override public String getHeaderField(String name) { return http.getHeaderField(name); }
        @Override public String getHeaderField(int n) { return http.getHeaderField(n); }
        @Override public String getHeaderFieldKey(int n) { return http.getHeaderFieldKey(n); }
        @Override public java.util.Map<String, java.util.List<String>> getHeaderFields() { return http.getHeaderFields(); }
        @Override public void setRequestMethod(String method) throws java.net.ProtocolException { http.setRequestMethod(method); }
        @Override public String getRequestMethod() { return http.getRequestMethod(); }
        @Override public void setRequestProperty(String key, String value) { http.setRequestProperty(key, value); }
        @Override public void addRequestProperty(String key, String value) { http.addRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return http.getRequestProperty(key); }
        @Override public java.util.Map<String, java.util.List<String>> getRequestProperties() { return http.getRequestProperties(); }
        @Override public void setDoOutput(boolean on) { http.setDoOutput(on); }
        @Override public boolean getDoOutput() { return http.getDoOutput(); }
        @Override public void setDoInput(boolean on) { http.setDoInput(on); }
        @Override public void setUseCaches(boolean on) { http.setUseCaches(on); }
        @Override public void setConnectTimeout(int ms) { http.setConnectTimeout(ms); }
        @Override public void setReadTimeout(int ms) { http.setReadTimeout(ms); }
        @Override public void setInstanceFollowRedirects(boolean on) { http.setInstanceFollowRedirects(on); }
        @Override public void setFixedLengthStreamingMode(int length) { http.setFixedLengthStreamingMode(length); }
        @Override public void setChunkedStreamingMode(int chunk) { http.setChunkedStreamingMode(chunk); }
    }
}
