// Stand-in for the update server (update.gameserver.example), which can't be had here: serves one folder over HTTPS.
// GET /listLauncherFile.php?os=…&arch=… : the number of files, then a line "path&sha256" a file.
// GET /prelauncherfiles/<path> : the file's bytes. Started by stubs/update-server.sh.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {

	public static void main(String[] args) throws Exception {
		Path root = Path.of(args[0]).toRealPath();
		char[] password = args[2].toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(new File(args[1]), password), password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/listLauncherFile.php", exchange -> {
			List<Path> files;
			try (Stream<Path> walk = Files.walk(root)) {
				files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
			}
			StringBuilder list = new StringBuilder(files.size() + "\n");
			for (Path file : files) {
				list.append(root.relativize(file).toString().replace(File.separatorChar, '/')).append('&').append(sha256(file)).append('\n');
			}
			send(exchange, list.toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/prelauncherfiles/", exchange -> {
			System.out.println("GET " + exchange.getRequestURI());
			send(exchange, Files.readAllBytes(root.resolve(exchange.getRequestURI().getPath().substring("/prelauncherfiles/".length()))));
		});
		server.start();
		System.out.println("Update server: serving " + root + " on 127.0.0.1:443");
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		// as a server that buffers 8 KiB: a body that fits is sent with its length (-1: a length of 0), a bigger one chunked (0)
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length > 8192 ? 0 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String sha256(Path file) throws IOException {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}
}
