// Stand-in for the app's PHP backend: a small HTTPS server for www.backend.example and
// www.blogserver.example (both mapped to 127.0.0.1 by stubs/backend/hosts).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers GET on the four scripts with {"valeurs": rows}, the rows being the JSON array in
 * data/&lt;table&gt;.json, read at each request. Serves /clida/BAM5089/img/&lt;file&gt; from img/.
 * Anything else is 404. Run as {@code java stubs/backend/BackendServer.java [baseFolder]};
 * the base folder (default stubs/backend, else the current folder) holds data/, img/ and
 * keystore.p12 (made by start.sh).
 */
public class BackendServer {

    /** Script file name (matched at the end of the path, on both hosts) to table name. */
    static final Map<String, String> TABLES = Map.of(
            "script_get_images_a_la_une.php", "images_a_la_une",  // www.backend.example/clida/BAM5089/
            "script_get_orphelinats.php", "orphelinats",          // www.backend.example/clida/BAM5089/
            "script_get_offre_emploi.php", "offre_emploi",        // www.blogserver.example/data/
            "script_get_opportunites.php", "opportunites");       // www.blogserver.example/data/

    static final String IMG_PREFIX = "/clida/BAM5089/img/";

    static Path base;

    public static void main(String[] args) throws Exception {
        base = Path.of(args.length > 0 ? args[0]
                : Files.isDirectory(Path.of("stubs/backend")) ? "stubs/backend" : ".");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(base.resolve("keystore.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Backend stand-in on https://127.0.0.1:443, base " + base.toAbsolutePath());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        String type = null;
        if (exchange.getRequestMethod().equals("GET")) {
            if (TABLES.containsKey(name)) {
                String rows = Files.readString(base.resolve("data/" + TABLES.get(name) + ".json"));
                body = ("{\"valeurs\": " + rows.trim() + "}").getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=UTF-8";
            } else if (path.startsWith(IMG_PREFIX) && !name.isEmpty()
                    && Files.isRegularFile(base.resolve("img/" + name))) {
                body = Files.readAllBytes(base.resolve("img/" + name));
                type = URLConnection.guessContentTypeFromName(name);
            }
        }
        int status = body == null ? 404 : 200;
        if (body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type",
                type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length);
        System.out.println(exchange.getRequestMethod() + " "
                + exchange.getRequestHeaders().getFirst("Host") + path + " -> " + status);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
