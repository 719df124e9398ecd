/*
 * Runs the pre-launcher's main class in a child JVM whose hosts file, user.home and trust store
 * all point into this test's temporary folder, so the update server's name can resolve to loopback
 * and a local certificate can be trusted. The first test starts the update server from
 * stubs/update-server.sh, checks which files are downloaded and checks that the launcher starts.
 * The second test leaves port 443 closed and checks the crash file and the report sent to port
 * 45181.
 */
package fr.evnera.prelauncher;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pre-launcher in its own JVM, as its user starts it (PreCheck ends with System.exit) */
class PreLauncherRunTest {

	@TempDir
	Path dir;

	/**
	 * Returns the child's merged output. The test fails if the child runs longer than 60 s or
	 * exits with a code other than 0.
	 */
	private String run(Path stub) throws Exception {
		File out = dir.resolve("out.txt").toFile();
		// Both streams go to out.txt, a file rather than a pipe, so the child can never stall on
		// unread output while this thread only waits.
		ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djdk.net.hosts.file=" + stub.resolve("hosts"), "-Duser.home=" + dir.resolve("home"),
				"-Djavax.net.ssl.trustStore=" + stub.resolve("truststore.p12"), "-Djavax.net.ssl.trustStorePassword=changeit",
				"-cp", System.getProperty("java.class.path"), "fr.evnera.prelauncher.main").redirectErrorStream(true).redirectOutput(out);
		builder.environment().put("LAUNCHER_LOG_LINES", "5000"); // more than a pipe holds
		Process pre = builder.start();
		assertTrue(pre.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, pre.exitValue());
		return Files.readString(out.toPath());
	}

	@Test
	void downloadsNewAndChangedFilesThenStartsTheLauncher() throws Exception {
		// served is dir/served. Files are placed under it by the same relative paths that are
		// later compared on the game side.
		Path served = Files.createDirectories(dir.resolve("served/data")).getParent();
		// With user.home set to dir/home, Utils.GetFilePath gives dir/home/.evnera/, which is this
		// game folder.
		Path game = Files.createDirectories(dir.resolve("home/.evnera/data")).getParent();
		Files.writeString(served.resolve("data/new.txt"), "new");
		Files.writeString(served.resolve("data/changed.txt"), "the server's");
		Files.write(served.resolve("data/big.bin"), new byte[20_000]); // sent chunked, with no length
		Files.writeString(game.resolve("data/changed.txt"), "old");
		// same.txt gets a fixed time of 1,000,000,000,000 ms. Its content already matches the
		// server's, so if it is not rewritten, this time survives; the later assertion checks
		// that.
		FileTime kept = FileTime.fromMillis(1_000_000_000_000L);
		Files.setLastModifiedTime(Files.writeString(game.resolve("same.txt"), "same"), kept);
		Files.writeString(served.resolve("same.txt"), "same");

		ProcessBuilder builder = new ProcessBuilder("bash", "stubs/update-server.sh", served.toString()).redirectErrorStream(true);
		// The script receives the folder that run later reads hosts and truststore.p12 from.
		builder.environment().put("STUB_DIR", dir.resolve("stub").toString());
		Process server = builder.start();
		try {
			BufferedReader serverOut = new BufferedReader(new InputStreamReader(server.getInputStream()));
			// Skips server output until the "Update server" line, which UpdateServer prints only
			// after server.start, so the server is listening before the pre-launcher runs. The
			// loop also stops if the stream ends.
			for(String line = ""; line != null && !line.startsWith("Update server"); line = serverOut.readLine());
			String out = run(dir.resolve("stub"));
			// The classpath entry holding PreCheck. The launcher echoes its arguments on the line
			// after [LAUNCHERSTARTED], so this path must appear there.
			String self = PreCheck.class.getProtectionDomain().getCodeSource().getLocation().getPath();
			assertTrue(out.contains("[LAUNCHERSTARTED]" + System.lineSeparator() + self), out);
			// assets/launcher/Launcher.jar is never written by this test, so it must already be in
			// served when the check runs.
			for(String f : List.of("data/new.txt", "data/big.bin", "data/changed.txt", "same.txt", "assets/launcher/Launcher.jar")) {
				assertArrayEquals(Files.readAllBytes(served.resolve(f)), Files.readAllBytes(game.resolve(f)), f);
			}
			assertEquals(kept, Files.getLastModifiedTime(game.resolve("same.txt")));
		} finally {
			// Waiting for the server to exit frees port 443 for the next test.
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	void aFailedCheckWritesACrashFileAndReportsIt() throws Exception {
		// the update server's name on this machine, where nothing listens on 443
		Path stub = Files.createDirectories(dir.resolve("stub"));
		Files.writeString(stub.resolve("hosts"), "127.0.0.1 update.gameserver.example\n127.0.0.1 localhost\n");
		// The socket is bound before the child starts. The child's report then waits in the
		// backlog of 50 until accept runs after the child has exited.
		try (ServerSocket crashServer = new ServerSocket(45181, 50, InetAddress.getLoopbackAddress())) {
			run(stub);
			try (Socket report = crashServer.accept(); ObjectInputStream in = new ObjectInputStream(report.getInputStream())) {
				assertInstanceOf(ConnectException.class, in.readObject());
			}
		}
		// Exactly one file in home/.evnera/crash: one failure gives one crash file.
		assertEquals(1, dir.resolve("home/.evnera/crash").toFile().list().length);
	}
}
