/*
 * Checks that FileManager.stop waits for the tasks already queued, and that TryDelete removes a
 * file given by its path.
 */
package fr.evnera.utils.prog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.locks.LockSupport;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileManagerTest {

	@Test
	void stopWaitsForEveryTask() {
		FileManager manager = new FileManager();
		for(int i = 0; i < 25; i++) {
			// 25 tasks, each parking for about 20 ms (20,000,000 ns).
			manager.runTask(() -> LockSupport.parkNanos(20_000_000));
		}
		manager.stop();
		// The count reaches 25 only if stop returned after every task had finished.
		assertEquals(25, manager.getCompletedTaskCount());
	}

	@Test
	void tryDeleteRemovesAFile(@TempDir Path dir) throws IOException {
		File file = Files.writeString(dir.resolve("old.jar"), "old").toFile();
		new FileManager().TryDelete(file.getPath());
		assertFalse(file.exists());
	}
}
