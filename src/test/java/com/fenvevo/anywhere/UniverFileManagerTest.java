/*
 * Exercises the file helpers inside a JUnit temporary directory. It covers wildcard copies with
 * and without subdirectories, and deletes that prune emptied parents. It also covers zip
 * extraction by pattern that keeps entries inside the target, disk-volume lookup through the
 * static diskInfo map, and parent-directory lookup. The last test checks the false, -1 or thrown
 * results for missing or empty input.
 */
package com.fenvevo.anywhere;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UniverFileManagerTest {
	@TempDir Path tmp;

	/**
	 * Writes text to a path under the temp directory, creating its parent folders first, and
	 * returns the written file's path as a string.
	 */
	private String file(String rel, String text) throws Exception {
		Path p = tmp.resolve(rel);
		Files.createDirectories(p.getParent());
		return Files.writeString(p, text).toString();
	}

	/**
	 * Builds a zip with two entries under d (one nested in d/e), one at top level and one whose
	 * name climbs above the extraction root. Each entry's content is its own name, so later reads
	 * show which entry landed where.
	 */
	private File zip() throws Exception {
		File z = tmp.resolve("a.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(z))) {
			for (String n : new String[] { "d/a.txt", "d/e/b.txt", "top.txt", "../evil.txt" }) {
				out.putNextEntry(new ZipEntry(n));
				out.write(n.getBytes());
			}
		}
		return z;
	}

	@Test
	void copiesDeletesExtractsAndMeasures() throws Exception {
		file("src/a.txt", "A");
		file("src/sub/b.txt", "B");
		String src = tmp + "/src/", out1 = tmp + "/o1", out2 = tmp + "/o2/";
		// "*.*" copies only the files directly inside src, so sub is skipped; the "*" pattern
		// below takes subdirectories too.
		assertTrue(UniverFileManager.copyFilesTo(src + "*.*", out1));
		assertTrue(new File(out1, "a.txt").isFile());
		assertFalse(new File(out1, "sub").exists());
		assertTrue(UniverFileManager.copyFilesTo(src + "*", out2));
		assertEquals("B", Files.readString(Path.of(out2, "sub/b.txt")));
		// With these arguments, deleting "*" in out2 also removes out2 itself.
		assertTrue(UniverFileManager.delFiles(out2 + "*", null, false));
		assertFalse(new File(out2).exists());
		// deleting the last file takes its emptied parents whose path holds the stop text
		String deep = file("keep/stopdir/x/f.txt", "F");
		assertTrue(UniverFileManager.delFile(deep, true, "stopdir"));
		assertFalse(tmp.resolve("keep/stopdir").toFile().exists());
		// keep survives because its path does not hold "stopdir".
		assertTrue(tmp.resolve("keep").toFile().isDirectory());

		try (ZipFile z = new ZipFile(zip())) {
			assertTrue(UniverFileManager.extractZipFilesTo(z, "d/*.*", tmp + "/z1"));
			assertTrue(new File(tmp + "/z1/d/a.txt").isFile());
			assertFalse(new File(tmp + "/z1/d/e").exists());
			// The entry named "../evil.txt" is refused with false rather than written above z1.
			assertFalse(UniverFileManager.extractZipFileTo(z, "../evil.txt", tmp + "/z1"));
		}
		// The File overload with "*" extracts every entry and keeps nested folders. Since z2 sits
		// in tmp, evil.txt missing from tmp shows the climbing entry was not written one level up.
		UniverFileManager.extractZipFilesTo(zip(), "*", new File(tmp + "/z2"));
		assertEquals("d/e/b.txt", Files.readString(tmp.resolve("z2/d/e/b.txt")));
		assertTrue(new File(tmp + "/z2/top.txt").isFile());
		assertFalse(tmp.resolve("evil.txt").toFile().exists());

		// Clearing the static map makes getVolume fill it again, after which it can be seeded. The
		// seeded "4096" comes back as 4, so the stored figure is divided by 1024.
		UniverFileManager.diskInfo = null;
		assertTrue(UniverFileManager.getVolume("/") > 0);
		// a mount path with lower-case letters, as df lists it
		UniverFileManager.diskInfo.put(tmp.toString(), "4096");
		assertEquals(4, UniverFileManager.getVolume(tmp.toString()));
		// Reset so the seeded entry does not carry over into later lookups.
		UniverFileManager.diskInfo = null;
		// getSubDir gives the parent directory whether or not the path ends with a separator.
		assertEquals(tmp.getParent().toString(), UniverFileManager.getSubDir(tmp + File.separator));
		assertEquals(tmp.getParent().toString(), UniverFileManager.getSubDir(tmp.toString()));
	}

	@Test
	void refusesMissingAndBadInput() throws Exception {
		// A missing source or an empty pattern gives false, a missing path gives a volume of -1,
		// and a missing zip throws.
		assertFalse(UniverFileManager.copyFileTo(tmp + "/none.txt", tmp.toString()));
		assertFalse(UniverFileManager.copyFilesTo("", tmp.toString()));
		assertFalse(UniverFileManager.delFile(tmp + "/none.txt", true, null));
		assertEquals(-1, UniverFileManager.getVolume(tmp + "/none"));
		assertThrows(Exception.class, () -> UniverFileManager.extractZipFilesTo(new File(tmp + "/none.zip"), "*", tmp.toFile()));
		try (ZipFile z = new ZipFile(zip())) {
			assertFalse(UniverFileManager.extractZipFileTo(z, "no/such.txt", tmp.toString()));
		}
	}
}
