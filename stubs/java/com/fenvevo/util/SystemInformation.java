// Stand-in for com.fenvevo.util.SystemInformation, the fingerprint reader's device interface (a
// native device library that cannot be had here). No reader is attached: a "finger on the reader"
// is a file. Its path is the system property fenvevo.fingerprint.file, else the environment
// variable FENVEVO_FINGERPRINT_FILE, else fingerprint.dat in the working directory.
// - A capture reads that file and returns a 512-byte sample computed from its bytes (SHA-256 of a
//   block counter and the contents, 16 blocks), so the same file always gives the same sample and
//   different files give different ones. No readable file: the capture fails and returns null.
// - getFingerPrintMB merges three samples into a template byte by byte, taking the value at least
//   two samples agree on; if the samples differ in size or any byte has no majority (captures of
//   different "fingers"), the merge fails and returns null. Three captures of one file merge into
//   that file's sample, which a later check capture of the same file equals.
package com.fenvevo.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SystemInformation {
	public static final String FILE_PROPERTY = "fenvevo.fingerprint.file";
	public static final String FILE_VARIABLE = "FENVEVO_FINGERPRINT_FILE";
	public static final int SAMPLE_SIZE = 512;

	private final File source;

	private SystemInformation(File source) {
		this.source = source;
	}

	/** Opens the "reader": binds to the finger file named by the settings at this moment. */
	public static SystemInformation getMBInitial() {
		String path = System.getProperty(FILE_PROPERTY);
		if (path == null || path.length() == 0) {
			path = System.getenv(FILE_VARIABLE);
		}
		if (path == null || path.length() == 0) {
			path = "fingerprint.dat";
		}
		return new SystemInformation(new File(path));
	}

	/** One capture for a logon check. */
	public byte[] getFingerPrintInfo() {
		return capture();
	}

	/** One of the captures an enrolment merges. */
	public byte[] getFingerPrintInfoForEnroll() {
		return capture();
	}

	public byte[] getFingerPrintMB(byte[] first, byte[] second, byte[] third) {
		if (first == null || second == null || third == null || first.length != second.length
				|| first.length != third.length) {
			return null;
		}
		byte[] template = new byte[first.length];
		for (int i = 0; i < template.length; i++) {
			if (first[i] == second[i] || first[i] == third[i]) {
				template[i] = first[i];
			} else if (second[i] == third[i]) {
				template[i] = second[i];
			} else {
				return null;
			}
		}
		return template;
	}

	private byte[] capture() {
		byte[] contents;
		try {
			contents = Files.readAllBytes(source.toPath());
		} catch (IOException e) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] sample = new byte[SAMPLE_SIZE];
			for (int block = 0; block * 32 < SAMPLE_SIZE; block++) {
				digest.update((byte) block);
				digest.update(contents);
				System.arraycopy(digest.digest(), 0, sample, block * 32, 32);
			}
			return sample;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
