/*
 * Checks that NBTManager writes options to a file, reads them back in a new instance, and returns
 * registered defaults only for keys the file does not hold.
 */
package fr.evnera.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NBTManagerTest {

	@Test
	void savedOptionsAreReadBackAndUnsetOnesFallBackToTheirDefault(@TempDir Path dir) {
		String file = dir.resolve("options.dat").toString();
		NBTManager options = new NBTManager(file);
		// The constructor alone creates the file, before any save.
		assertTrue(Files.exists(Path.of(file)));
		options.setOptionTag("fullscreen", true);
		options.setOptionTag("name", "Evnera");
		options.setOptionTag("volume", 0.5f);
		options.setOptionTag("ram", 4096);
		options.save();

		NBTManager reread = new NBTManager(file);
		// The default of 1024 does not replace the saved 4096, as the ram assertion shows, while
		// lang and size, never saved, return their defaults.
		reread.setDefaultOptionTag("ram", 1024);
		reread.setDefaultOptionTag("lang", "fr");
		reread.setDefaultOptionTag("size", new int[] {800, 600});
		assertTrue(reread.getBoolTag("fullscreen"));
		assertEquals("Evnera", reread.getStringTag("name"));
		assertEquals(0.5f, reread.getFloatTag("volume"));
		assertEquals(4096, reread.getIntTag("ram"));
		assertEquals("fr", reread.getStringTag("lang"));
		assertArrayEquals(new int[] {800, 600}, reread.getIntArrayTag("size"));
		// A key with neither a value nor a default reads as false.
		assertFalse(reread.getBoolTag("unset"));
	}

	@Test
	void anUnreadableFileGivesTheDefaultsAndIsWrittenAnew(@TempDir Path dir) throws Exception {
		// Plain text, which is not valid NBT data, for the reader to fail on.
		String file = Files.writeString(dir.resolve("options.dat"), "not nbt").toString();
		NBTManager options = new NBTManager(file);
		options.setDefaultOptionTag("ram", 1024);
		assertEquals(1024, options.getIntTag("ram"));
		options.setOptionTag("ram", 4096);
		// save overwrites the unreadable content, so a new manager reads 4096 back.
		options.save();
		assertEquals(4096, new NBTManager(file).getIntTag("ram"));
	}
}
