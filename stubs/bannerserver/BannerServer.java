/*
 * Stand-in for Speak Thai's banner server, whose API can't be had here. It serves, on this machine,
 * the banners it holds in stubs/bannerserver/banners.json as the object the app's splash screen
 * parses ({"p0": [...], ..., "p3": [...]}), each banner_file the URL of a picture it serves from
 * stubs/bannerserver/pictures/ (placeholders of one colour each). It listens on 127.0.0.1:8765, where the string
 * api_BANNER points; the README's start and the tests start it with BannerServer.start(...).
 */
package bannerserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BannerServer {
    public static final int PORT = 8765;

    private final HttpServer server;

    private BannerServer(HttpServer server) {
        this.server = server;
    }

    /** Serves the banners of the folder that holds banners.json and pictures/. */
    public static BannerServer start(final File folder) throws IOException {
        final String base = "http://127.0.0.1:" + PORT;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/banner", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String banners = new String(Files.readAllBytes(new File(folder, "banners.json").toPath()), StandardCharsets.UTF_8);
                reply(exchange, 200, "application/json", banners.replace("${server}", base).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/pictures/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File picture = new File(new File(folder, "pictures"), new File(exchange.getRequestURI().getPath()).getName());
                if (picture.isFile()) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
                } else {
                    reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return new BannerServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
