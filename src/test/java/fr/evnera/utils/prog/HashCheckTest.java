/*
 * Checks that SHA2Check and SHA3Check return true, meaning "download needed", for a missing file
 * or a hash that differs, and false for a match.
 */
package fr.evnera.utils.prog;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HashCheckTest {

	// the SHA-256 and SHA3-256 of "abc"
	private static final String SHA2_ABC = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
	private static final String SHA3_ABC = "3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532";

	@Test
	void aFileIsToDownloadWhenMissingOrWhenItsHashDiffers(@TempDir Path dir) throws IOException {
		File missing = dir.resolve("missing").toFile();
		File abc = Files.writeString(dir.resolve("abc"), "abc").toFile();
		assertTrue(SHA2Check.checkFile(missing, SHA2_ABC));
		assertFalse(SHA2Check.checkFile(abc, SHA2_ABC));
		// Each class hashes with its own algorithm: the same file checked against the other
		// algorithm's hash counts as different.
		assertTrue(SHA2Check.checkFile(abc, SHA3_ABC));
		assertTrue(SHA3Check.checkFile(missing, SHA3_ABC));
		assertFalse(SHA3Check.checkFile(abc, SHA3_ABC));
		assertTrue(SHA3Check.checkFile(abc, SHA2_ABC));
	}
}
