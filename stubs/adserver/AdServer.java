/*
 * Stand-in for the ad network's server, which can't be had here. JDK only. It answers the SDK's
 * ad requests with the ads kept in ads.json beside this file, serves plain PNG images, a landing
 * page and a small app file, and keeps the reports it is sent.
 *
 *   java stubs/adserver/AdServer.java [port]      (8801 by default; run from the project's root)
 *
 * GET /ad/<adType>?aid=...  the ad kept under "<adType>/<aid>", or else under "<adType>"
 * GET /img/<w>x<h>.png      a solid PNG of that size
 * GET /report?...           keeps the query; GET /reports lists what it kept
 * GET /landing, /app.apk    a short page; a few bytes
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
    private final HttpServer server;
    private final Map<String, String> ads;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public AdServer(int port) throws IOException {
        ads = topLevel(new String(Files.readAllBytes(Paths.get("stubs/adserver/ads.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the server answers on, as the ads name it ($BASE). */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Every request it has answered, as path?query, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        received.add(query == null ? path : path + "?" + query);
        try {
            if (path.startsWith("/ad/")) {
                send(exchange, 200, "application/json", answer(path.substring(4), param(query, "aid")).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/img/\\d+x\\d+\\.png")) {
                String[] size = path.substring(5, path.length() - 4).split("x");
                send(exchange, 200, "image/png", png(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
            } else if (path.equals("/report")) {
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/reports")) {
                StringBuilder list = new StringBuilder();
                for (String request : received())
                    if (request.startsWith("/report?"))
                        list.append(request.substring(8)).append('\n');
                send(exchange, 200, "text/plain", list.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/landing")) {
                send(exchange, 200, "text/html", "<html><body><h1>Landing page</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", "PK-stand-in-app".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String adType, String aid) {
        if (aid == null || aid.isEmpty())
            return "{\"result\":0,\"message\":\"no app id\"}";
        String ad = ads.containsKey(adType + "/" + aid) ? ads.get(adType + "/" + aid) : ads.get(adType);
        if (ad == null)
            return "{\"result\":0,\"message\":\"no ad for type " + adType + "\"}";
        return "{\"result\":1,\"message\":\"\",\"adCount\":1,\"ad\":" + ad.replace("$BASE", base()) + "}";
    }

    private static String param(String query, String name) {
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith(name + "="))
                    return pair.substring(name.length() + 1);
        return null;
    }

    private static byte[] png(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ImageIO.write(image, "png", output);
        return output.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    /** The raw text of each value of a JSON object, by key; the keys hold no escapes. */
    private static Map<String, String> topLevel(String json) {
        Map<String, String> values = new HashMap<>();
        int i = json.indexOf('{') + 1;
        while (true) {
            int keyStart = json.indexOf('"', i);
            if (keyStart < 0)
                return values;
            int keyEnd = json.indexOf('"', keyStart + 1);
            int start = json.indexOf(':', keyEnd) + 1;
            int depth = 0;
            boolean inString = false;
            int end = start;
            for (; end < json.length(); end++) {
                char c = json.charAt(end);
                if (inString) {
                    if (c == '\\')
                        end++;
                    else if (c == '"')
                        inString = false;
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    if (depth-- == 0)
                        break;
                } else if (c == ',' && depth == 0) {
                    break;
                }
            }
            values.put(json.substring(keyStart + 1, keyEnd), json.substring(start, end).trim());
            i = end + 1;
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8801);
        System.out.println("Stand-in ad server on " + server.base());
    }
}
