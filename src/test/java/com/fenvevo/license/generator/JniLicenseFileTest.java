/*
 * Checks that, when the native library is not loaded, the license reader returns null and the
 * writer returns false without creating the output file.
 */
package com.fenvevo.license.generator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class JniLicenseFileTest {
	@Test
	void withoutTheNativeLibraryLoadGivesNullAndSaveRefuses() {
		File out = new File(System.getProperty("java.io.tmpdir"), "license-" + System.nanoTime());
		assertNull(JniLicenseFileR.load(out.getPath()));
		assertFalse(JniLicenseFileW.save(new byte[] { 1, 2, 3 }, out.getPath()));
		assertFalse(out.exists());
	}
}
