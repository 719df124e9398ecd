/*
 * Tests CrashHandler's file-then-callback order, SocketCrashTester's report to port 45181, and
 * SocketCrashSender's behaviour when nothing listens. CrashHandler keeps its folder and callback
 * in static fields, so init here stays in effect for later tests in the same JVM.
 */
package fr.evnera.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrashReportTest {

	@Test
	void pushWritesTheTraceToACrashFileThenHandsTheExceptionOn(@TempDir Path dir) throws IOException {
		List<Exception> handed = new ArrayList<>();
		// Push appends "crash-…txt" to the folder string with no separator, so the folder must end
		// with one.
		CrashHandler.init(dir + File.separator, handed::add);
		Exception e = new IOException("disk full");
		CrashHandler.Push(e);
		assertEquals(List.of(e), handed);
		File[] files = dir.toFile().listFiles();
		assertEquals(1, files.length);
		// printStackTrace starts with the exception's toString: its class name, then ": disk
		// full".
		assertTrue(Files.readString(files[0].toPath()).startsWith("java.io.IOException: disk full"));
	}

	@Test
	void theTesterSendsANullPointerExceptionToTheCrashServer() throws Exception {
		// Bound before SocketCrashTester.main runs, so that its connection is queued and can be
		// accepted afterwards.
		try (ServerSocket crashServer = new ServerSocket(45181, 50, InetAddress.getLoopbackAddress())) {
			SocketCrashTester.main(new String[0]);
			try (Socket report = crashServer.accept(); ObjectInputStream in = new ObjectInputStream(report.getInputStream())) {
				assertInstanceOf(NullPointerException.class, in.readObject());
			}
		}
	}

	@Test
	void sendShowsTheErrorWhenNothingListens() throws Exception {
		int port;
		// Takes a free port and then closes it, so nothing listens on that port during Send.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		SocketCrashSender.FrameData frame = new SocketCrashSender.FrameData("Evnera Crash Reporter");
		// Send must return within 10 s rather than wait on the refused connection.
		assertTimeout(Duration.ofSeconds(10), () -> SocketCrashSender.Send(new Exception("test"), "localhost", port, frame));
		assertEquals("Connection refused", frame.progressText.getText());
	}
}
