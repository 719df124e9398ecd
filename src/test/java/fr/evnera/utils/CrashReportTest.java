package fr.evnera.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CrashReportTest {

	@Test
	void pushWritesTheTraceToACrashFileThenHandsTheExceptionOn(@TempDir Path dir) throws IOException {
		List<Exception> handed = new ArrayList<>();
		CrashHandler.init(dir + File.separator, handed::add);
		Exception e = new IOException("disk full");
		CrashHandler.Push(e);
		assertEquals(List.of(e), handed);
		File[] files = dir.toFile().listFiles();
		assertEquals(1, files.length);
		assertTrue(Files.readString(files[0].toPath()).startsWith("java.io.IOException: disk full"));
	}
}
