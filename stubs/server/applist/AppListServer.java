package applist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app-list server at apps.example, which can't be reached here. It serves
 * /api/list.php from stubs/applist/list.json and /icons/ from stubs/applist/icons over HTTPS on
 * 127.0.0.1:443, with the key that build/android-res.sh made. The JVM finds it by the hosts file
 * stubs/applist/hosts and trusts it by target/applist/truststore.p12 (surefire's argLine).
 */
public final class AppListServer {
    static final Path DATA = Paths.get("stubs", "applist");
    static final char[] PASSWORD = "applist".toCharArray();

    /** Set only by a test: every request is answered 500. */
    public static volatile boolean failing;

    private static HttpsServer server;

    /** Starts the server once for this JVM. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/applist/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(Executors.newCachedThreadPool());
        https.createContext("/api/list.php", exchange -> send(exchange, DATA.resolve("list.json"), "application/json"));
        https.createContext("/icons/", exchange -> send(exchange,
                DATA.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "image/png"));
        https.start();
        server = https;
    }

    static void send(HttpExchange exchange, Path file, String type) throws IOException {
        byte[] body = failing || !Files.isRegularFile(file) ? new byte[0] : Files.readAllBytes(file);
        int status = failing ? 500 : body.length == 0 ? 404 : 200;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
