/*
 * The input ends its lines with \r\n, then \n, then nothing at all. All three lines must reach the
 * callback in order, with the endings removed.
 */
package fr.evnera.utils.prog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProcessLogManagerTest {

	@Test
	void eachLineReachesLogInOrder() throws InterruptedException {
		List<String> lines = new ArrayList<>();
		ProcessLogManager manager = new ProcessLogManager(new ByteArrayInputStream("[LAUNCHERSTARTED]\r\nloading\n[CLOSEPRELAUNCHER]".getBytes()), true, lines::add);
		manager.start();
		// join makes the list's contents visible to this thread. A daemon reader cannot keep the
		// test JVM alive.
		manager.join(5000);
		assertEquals(List.of("[LAUNCHERSTARTED]", "loading", "[CLOSEPRELAUNCHER]"), lines);
	}
}
