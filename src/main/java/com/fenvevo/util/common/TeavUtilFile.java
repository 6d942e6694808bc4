/*
 * Encrypts and decrypts byte data with a 64-bit block cipher of 32 rounds under a 128-bit key, and
 * turns the resulting ints to and from upper-case hex text. encodePassword converts a string to
 * bytes, zero-pads them in encode to whole 8-byte blocks, enciphers each block and renders the
 * ints with binToHex. decodePassword reverses this through hexToBin, decode and decipher, then
 * trims the padding. Both static helpers build a fresh instance from the shared static key, so
 * setSTR must supply a 16-byte key before either is called.
 */
package com.fenvevo.util.common;

public final class TeavUtilFile {
	/**
	 * Shared by all callers: encodePassword and decodePassword read it through getSTR on each
	 * call, so changing it affects every later call.
	 */
	private static byte secretKey[];

	/**
	 * Four 32-bit key words read by encipher and decipher; stays null when the byte constructor is
	 * given null.
	 */
	private int[] _key;

	/**
	 * Number of zero bytes the last encode call appended, from 0 to 7.
	 */
	private int _padding;

	/**
	 * Upper-case digits indexed by nibble value, read by getHex.
	 */
	protected final static char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static byte[] getSTR() {
		return secretKey;
	}

	public static void setSTR(byte secretKey[]) {
		TeavUtilFile.secretKey = secretKey;
	}

	/**
	 * Create an instance of Tea cipher. Sets up the key.
	 * 
	 * @param keyBytes
	 *            a 16 byte array containing the key
	 */
	public TeavUtilFile(byte keyBytes[]) {
		// With a null array no key words are set at all.
		if (keyBytes != null) {
			int i, p, k;
			int n = keyBytes.length;
			_key = new int[4]; // create the key array
			if (n != 16)
				throw new ArrayIndexOutOfBoundsException(getClass().getName()
						+ ": Key is not 16 bytes");

			// Packs the bytes big-endian, four per word, so bytes 0x01,0x02,0x03,0x04 at the start
			// give _key[0] = 0x01020304.
			for (p = 0, i = 0; i < n; p++) {
				k = keyBytes[i++] << 24; // force sign extension
				k |= (keyBytes[i++] & 0xff) << 16;
				k |= (keyBytes[i++] & 0xff) << 8;
				k |= (keyBytes[i++] & 0xff);
				_key[p] = k;
			}
		}
	}

	// a key is already available as an int array
	public TeavUtilFile(int[] i) {
		_key = i;
	}

	/**
	 * Tea encipherment algorithm (32 cycles). Assumes v has at least two
	 * elements.
	 */

	public int[] encipher(int[] v) {
		int y = v[0]; // text to encrypt
		int z = v[1];
		int sum = 0; // set up
		int delta = 0x9e3779b9; // a key schedule constant
		int n = 32;
		while (n-- > 0) { // basic cycle start
			// Each round mixes one half with shifted copies of the other plus a key word; the
			// first pick uses sum's low two bits, the second uses bits 11-12 after sum has grown
			// by delta. Java binds + tighter than ^, so each line computes (shifts + z) ^ (sum +
			// key).
			y += ((z << 4) ^ (z >>> 5)) + z ^ sum + _key[sum & 3];
			sum += delta;
			z += ((y << 4) ^ (y >>> 5)) + y ^ sum + _key[sum >>> 11 & 3];
		}
		// basic cycle end

		int[] w = new int[2];
		w[0] = y;
		w[1] = z;
		return w;
	}

	/**
	 * Tea decipherment algorithm.
	 * 
	 * 
	 */

	public int[] decipher(int v[]) {
		int n = 32;
		int y = v[0]; // text to decrypt
		int z = v[1];
		// This is the sum encipher ends with: 32 × 0x9e3779b9 is 0x13C6EF3720, and int overflow
		// keeps 0xC6EF3720, so the rounds here undo encipher's in reverse order.
		int sum = 0xC6EF3720;
		int delta = 0x9e3779b9; // a key schedule constant

		// now use keySchedule in reverse
		while (n-- > 0) {
			// z is restored before y because encipher updated y first; swapping these two lines
			// would use the wrong values.
			z -= ((y << 4) ^ (y >>> 5)) + y ^ sum + _key[sum >>> 11 & 3];
			sum -= delta;
			y -= ((z << 4) ^ (z >>> 5)) + z ^ sum + _key[sum & 3];
		}
		int[] w = new int[2];
		w[0] = y;
		w[1] = z;
		return w;
	}

	public int[] encode(byte[] b, int size) {
		byte inBuf[] = b;
		int n = size;
		byte val[] = null;
		// Pads with zero bytes to a multiple of 8: size 13 gives 13 % 8 = 5, padding 3, a 16-byte
		// copy and 4 output ints. Only the first size bytes of b are used.
		_padding = n % 8;
		if (_padding != 0) {
			_padding = 8 - n % 8;
			val = new byte[n + _padding];
			System.arraycopy(b, 0, val, 0, n);
			n = val.length;
			inBuf = val;
		}

		int outval[] = new int[n / 4];
		int v[] = new int[2];
		// Each 8-byte block becomes two big-endian ints, is enciphered, and the two results fill
		// the next two output slots.
		for (int p = 0, o = 0; p < n;) {
			v[0] = inBuf[p++] << 24 | (inBuf[p++] & 0xff) << 16 | (inBuf[p++] & 0xff)
					<< 8 | inBuf[p++] & 0xff;
			v[1] = inBuf[p++] << 24 | (inBuf[p++] & 0xff) << 16 | (inBuf[p++] & 0xff)
					<< 8 | inBuf[p++] & 0xff;
			v = encipher(v);
			outval[o++] = v[0];
			outval[o++] = v[1];
		}

		return outval;
	}

	public byte[] decode(byte input[], int size) {

		// Reads size / 4 big-endian ints two at a time, so size is taken as a whole number of
		// 8-byte blocks, then deciphers them through decode(int[]).
		int n = size / 4;
		int val[] = new int[n];
		for (int p = 0, i = 0; i < n; i += 2) {
			val[i] = input[p++] << 24 | (input[p++] & 0xff) << 16
					| (input[p++] & 0xff) << 8 | input[p++] & 0xff;

			val[i + 1] = input[p++] << 24 | (input[p++] & 0xff) << 16
					| (input[p++] & 0xff) << 8 | input[p++] & 0xff;
		}
		return decode(val);
	}

	public byte[] decode(int val[]) {
		int n = val.length;
		byte out[] = new byte[n * 4];
		int p = 0;
		int v[] = new int[2];
		// Takes the ints in pairs, one cipher block each, and writes each result back as 8
		// big-endian bytes; any zero padding added by encode stays in the output.
		for (int i = 0; i < n;) {
			v[0] = val[i++];
			v[1] = val[i++];
			v = decipher(v);

			out[p++] = (byte) (v[0] >>> 24);
			out[p++] = (byte) (v[0] >>> 16);
			out[p++] = (byte) (v[0] >>> 8);
			out[p++] = (byte) (v[0]);

			out[p++] = (byte) (v[1] >>> 24);
			out[p++] = (byte) (v[1] >>> 16);
			out[p++] = (byte) (v[1] >>> 8);
			out[p++] = (byte) (v[1]);
		}
		return out;
	}

	public int[] hexToBin(String buf) throws ArrayIndexOutOfBoundsException {
		// Every 8 hex digits become one int, high digit first, so "0000001F" yields 0x1F; digits
		// past the last full group of 8 are ignored, and both cases of A-F map to the same value.
		int newbufs = buf.length() / 8;
		int bin[] = new int[newbufs];
		int p = 0;
		byte val[] = new byte[2];
		byte encoded[] = new byte[4];
		for (int i = 0; i < newbufs; i++) {
			for (int j = 0; j < 4; j++) {
				for (int k = 0; k < 2; k++) {
					switch (buf.charAt(p++)) {
					case '0':
						val[k] = 0;
						break;
					case '1':
						val[k] = 1;
						break;
					case '2':
						val[k] = 2;
						break;
					case '3':
						val[k] = 3;
						break;
					case '4':
						val[k] = 4;
						break;
					case '5':
						val[k] = 5;
						break;
					case '6':
						val[k] = 6;
						break;
					case '7':
						val[k] = 7;
						break;
					case '8':
						val[k] = 8;
						break;
					case '9':
						val[k] = 9;
						break;
					case 'A':
					case 'a':
						val[k] = 10;
						break;
					case 'B':
					case 'b':
						val[k] = 11;
						break;
					case 'C':
					case 'c':
						val[k] = 12;
						break;
					case 'D':
					case 'd':
						val[k] = 13;
						break;
					case 'E':
					case 'e':
						val[k] = 14;
						break;
					case 'F':
					case 'f':
						val[k] = 15;
						break;
					}
				}

				// Two digits form one byte, high nibble first: 'A' then '5' gives 0xA5.
				encoded[j] = (byte) (val[0] << 4 | val[1]);
			}
			bin[i] = encoded[0] << 24 | (encoded[1] & 0xff) << 16
					| (encoded[2] & 0xff) << 8 | encoded[3] & 0xff;

		}
		return bin;

	}

	public String binToHex(int buf[]) throws ArrayIndexOutOfBoundsException {
		StringBuilder sb = new StringBuilder();
		byte val[] = new byte[8];// 2 ints * 4 bytes
		// Reads two ints per step and emits 16 hex digits per pair; an array built by encode
		// always has even length.
		for (int i = 0; i < buf.length;) {
			val[0] = (byte) (buf[i] >>> 24);
			val[1] = (byte) (buf[i] >>> 16);
			val[2] = (byte) (buf[i] >>> 8);
			val[3] = (byte) (buf[i]);
			val[4] = (byte) (buf[i + 1] >>> 24);
			val[5] = (byte) (buf[i + 1] >>> 16);
			val[6] = (byte) (buf[i + 1] >>> 8);
			val[7] = (byte) (buf[i + 1]);
			sb.append(getHex(val));
			i += 2;// 8 bytes at a time
		}
		return sb.toString();
	}

	// encodes the byte in hex
	public String getHex(byte buf[]) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < buf.length; i++) {
			// Masking after >>> drops the sign bits a negative byte gains when widened, so byte -1
			// gives 'F','F' rather than an index out of range.
			int n = (buf[i] >>> 4) & 0xf;
			sb.append(hex[n]);
			n = buf[i] & 0x0f;
			sb.append(hex[n]);
		}
		return sb.toString();
	}

	public static String encodePassword(String pwd) {

		TeavUtilFile tea = new TeavUtilFile(getSTR());
		// getBytes here and new String in decodePassword both use the platform default charset, so
		// both must run under the same one for text to round-trip.
		byte clearBytes[] = pwd.getBytes();
		int[] encnt = tea.encode(clearBytes, clearBytes.length);
		String encypt = tea.binToHex(encnt);
		return encypt;
	}

	public static String decodePassword(String pwd) {
		// Null is treated as empty, which yields an empty int array and an empty string.
		if (pwd == null)
			pwd = "";
		TeavUtilFile tea = new TeavUtilFile(getSTR());
		int val[] = tea.hexToBin(pwd);
		byte decnt[] = tea.decode(val);
		String backToChars = new String(decnt);
		return backToChars.trim();// strips the zero padding
	}
}
