// Stand-in for the SDK maker's ad server, which can't be had here. It decrypts the POST that
// EncryptionUtils makes, answers action app_pack with {"apps": [...]} from a catalogue file ("{host}"
// in it becomes this server's address), serves icons/ beside the catalogue, and answers any other
// action with an error. Start: java stubs/server/adserver/SuggestServer.java PORT CATALOGUE
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SuggestServer {
    private static final byte[] KEY = "adx-suggest-key!".getBytes(StandardCharsets.UTF_8);

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Suggest server on http://127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port, final File catalogue) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File icon = new File(new File(catalogue.getParentFile(), "icons"), new File(path).getName());
                if (path.startsWith("/icons/")) {
                    reply(exchange, icon.isFile() ? 200 : 404, icon.isFile() ? Files.readAllBytes(icon.toPath()) : new byte[0]);
                } else if ("app_pack".equals(decrypt(readAll(exchange.getRequestBody())).get("action"))) {
                    String apps = new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8)
                            .replace("{host}", exchange.getRequestHeaders().getFirst("Host"));
                    reply(exchange, 200, ("{\"apps\":" + apps + "}").getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 400, "{\"error\":\"unknown action\"}".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    /** The form parameters of a body, or none when it can't be decrypted. */
    private static Map<String, String> decrypt(byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        try {
            byte[] data = Base64.getDecoder().decode(body);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(data, 0, 16));
            String form = new String(cipher.doFinal(Arrays.copyOfRange(data, 16, data.length)), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        } catch (Exception e) {
            System.out.println("Undecryptable request: " + e);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
