// Stand-in for the question-base server, which cannot be had here. It serves the base kept in a data
// folder, one sub-folder per version (data/1, data/2, ...; each the tree the app keeps in its files:
// info.json, the categories folders, images/), and computes from those folders the newest version,
// what changed since a given version, and the files themselves. Payment and code activation are
// billing and licence services: the payment link leads to a page that takes no payment, and every
// activation code is refused.
//
// Run: java stubs/server/src/questionserver/QuestionServer.java stubs/server/data 8008
package questionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class QuestionServer {
    private final Path data;

    private QuestionServer(Path data) {
        this.data = data;
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(Path data, int port) throws IOException {
        QuestionServer server = new QuestionServer(data);
        // Binds to the loopback address only, so unlike a real network service it answers nobody
        // but this machine.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            try {
                server.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8008;
        HttpServer http = start(data, port);
        System.out.println("Question server on port " + http.getAddress().getPort() + ", base " + data.toAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (path.equals("/version")) {
            int latest = latest();
            Path folder = data.resolve(String.valueOf(latest));
            String time = Instant.ofEpochMilli(Files.getLastModifiedTime(folder).toMillis()).toString();
            json(exchange, "{\"version\":\"" + latest + "\",\"created_at\":\"" + time + "\",\"updated_at\":\"" + time + "\"}");
        } else if (path.equals("/changes")) {
            json(exchange, changes(Integer.parseInt(query.getOrDefault("version", "0"))));
        } else if (path.startsWith("/files/")) {
            Path root = data.resolve(String.valueOf(latest())).normalize();
            Path file = root.resolve(path.substring("/files/".length())).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            }
        } else if (path.equals("/payment")) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            json(exchange, "{\"payment_url\":\"http://" + host + "/pay?device_id=" + query.getOrDefault("device_id", "") + "\"}");
        } else if (path.equals("/pay")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    "<html><body>Оплата на этом стенде не принимается.</body></html>".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/validate_code")) {
            // Whether the code is blank only picks which refusal message is sent, so no code ever
            // activates here.
            String message = query.getOrDefault("code", "").isBlank() ? "Введите код активации" : "Код активации не найден";
            json(exchange, "{\"errors\":[{\"message\":\"" + message + "\"}]}");
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private int latest() throws IOException {
        try (Stream<Path> folders = Files.list(data)) {
            return folders.map(p -> p.getFileName().toString()).filter(n -> n.matches("\\d+"))
                    .mapToInt(Integer::parseInt).max().orElse(0);
        }
    }

    private static Map<String, byte[]> tree(Path root) throws IOException {
        Map<String, byte[]> files = new TreeMap<>();
        if (!Files.isDirectory(root)) return files;
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                files.put(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        }
        return files;
    }

    /** What turns the tree of version `from` (none when unknown) into the newest one. */
    private String changes(int from) throws IOException {
        Map<String, byte[]> old = tree(data.resolve(String.valueOf(from)));
        Map<String, byte[]> now = tree(data.resolve(String.valueOf(latest())));
        List<String> jsonFiles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : now.entrySet()) {
            byte[] before = old.get(file.getKey());
            if (before == null) added.add(file.getKey());
            else if (!Arrays.equals(before, file.getValue())) add(jsonFiles, images, file.getKey(), "replace");
        }
        for (String file : old.keySet()) {
            if (!now.containsKey(file)) removed.add(file);
        }
        for (String file : new ArrayList<>(removed)) {
            String renamed = added.stream().filter(a -> a.startsWith("images/") && file.startsWith("images/")
                    && Arrays.equals(old.get(file), now.get(a))).findFirst().orElse(null);
            if (renamed != null) {
                images.add("{\"file_path\":null,\"mode\":\"rename\",\"renamed_from\":\"" + file + "\",\"renamed_to\":\"" + renamed + "\"}");
                added.remove(renamed);
                removed.remove(file);
            }
        }
        for (String file : added) add(jsonFiles, images, file, "add");
        for (String file : removed) add(jsonFiles, images, file, "delete");
        return "{\"json_files\":[" + String.join(",", jsonFiles) + "],\"images\":[" + String.join(",", images) + "]}";
    }

    private static void add(List<String> jsonFiles, List<String> images, String file, String mode) {
        if (file.startsWith("images/")) {
            images.add("{\"file_path\":\"" + file + "\",\"mode\":\"" + mode + "\",\"renamed_from\":null,\"renamed_to\":null}");
        } else {
            jsonFiles.add("{\"file_path\":\"" + file + "\",\"mode\":\"" + mode + "\"}");
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
