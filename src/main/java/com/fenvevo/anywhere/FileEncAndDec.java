package com.fenvevo.anywhere;

import java.io.IOException;

/**
 * 已保存登录信息文件的解密.
 * The saved file is kept in a form this program does not reveal, and nothing here writes it, so
 * no decoding is done: DecFile always reports that the file cannot be read and writes nothing.
 */
public class FileEncAndDec {

	/**
	 * @param encPath 加密文件
	 * @param decPath 解密后文件
	 * @throws IOException always; decPath is not created
	 */
	public static void DecFile(String encPath, String decPath) throws IOException {
		throw new IOException("cannot read " + encPath);
	}
}
