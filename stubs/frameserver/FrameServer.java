/*
 * Stand-in for the app's frame server, which cannot be reached from here. On 127.0.0.1 and a
 * free port it lists the PNG frames of one folder as the JSON that WorkActivity reads, each
 * frame_path its own address, and serves those files.
 */
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FrameServer {
    private final HttpServer server;
    private final File folder;
    private final String base;

    private FrameServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/frames", this::handle);
        server.start();
    }

    public static FrameServer start(File folder) throws IOException {
        return new FrameServer(folder);
    }

    public String getFrameListUrl() {
        return base + "/frames";
    }

    public void stop() {
        server.stop(0);
    }

    private File[] frames() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(files);
        return files;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.equals("/frames")) {
            StringBuilder json = new StringBuilder("{\"result\":[");
            File[] files = frames();
            for (int i = 0; i < files.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1)
                        .append("\",\"frame_path\":\"").append(getFrameListUrl()).append('/')
                        .append(files[i].getName()).append("\"}");
            }
            body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            File file = new File(folder, path.substring("/frames/".length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
