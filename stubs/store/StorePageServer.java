package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the store's web server, which no machine here reaches. On this machine's loopback
 * it serves /store/apps/details?id=PACKAGE for each package in a data file of "package=version"
 * lines: a page whose element with the own text "Current Version" holds the version in its last
 * child. A package the file lacks gets 404.
 * Start: java -cp target/classes store.StorePageServer PORT DATA_FILE
 */
public final class StorePageServer {

    public static HttpServer start(int port, Path dataFile) throws IOException {
        Properties versions = new Properties();
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            versions.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/store/apps/details", exchange -> {
            String version = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("id=")) {
                    version = versions.getProperty(URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8));
                }
            }
            byte[] body = (version == null ? "<html><body>Not Found</body></html>"
                    : "<html><body><div>Current Version<span>" + version + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Store pages at http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=");
    }
}
