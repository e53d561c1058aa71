/*
 * Replacement for the channel server that SplashScreen fetches its channel list from
 * (http://channels.example/), which can't be had here: a static file server for one folder on
 * 127.0.0.1:80. stubs/hosts points channels.example at 127.0.0.1 for the test JVM.
 */
package example.channels;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ChannelServer {

    private final HttpServer server;

    private ChannelServer(HttpServer server) {
        this.server = server;
    }

    /** Serves the files under root, a request's path naming the file; anything else gets 404 and a short body. */
    public static ChannelServer start(final File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(root.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new ChannelServer(server);
    }

    public void stop() {
        server.stop(0);
    }
}
