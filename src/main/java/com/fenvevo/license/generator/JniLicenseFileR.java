/*
 * Loads a native library when the class initializes and exposes its license-file reading function.
 * The library's file name depends on the operating system, and the file is expected in the working
 * directory. If it is absent, it is first copied there from a classpath resource beside this class
 * and then loaded with System.load. load() calls the native method only when that load succeeded
 * and returns null otherwise.
 */
package com.fenvevo.license.generator;

import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.pub.OsInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class JniLicenseFileR {
	private static final String dllFileName;
	private static boolean loadSuccess = false;
	
	static {
		if (OsInfo.isWindows) {
            dllFileName = "JniLicenseFile.dll";
        } else {
            dllFileName = "JniLicenseFile.so";
        }
		
		// new File("").getAbsolutePath() resolves to the current working directory, so the library
		// is placed wherever the program was started.
		String binPath = new File("").getAbsolutePath() + File.separator + dllFileName;
		File f = new File(binPath);

		try {
			System.out.println(binPath);
			InputStream inputStream = null;
			
			if (!f.exists()) {
				inputStream = Class.forName("com.fenvevo.license.generator.JniLicenseFileR").getResourceAsStream(dllFileName);
				if (inputStream != null) {
			        BufferedInputStream bInputStream = new BufferedInputStream(inputStream);
			        FileOutputStream fileOutputStream = new FileOutputStream(f);
			        byte[] buffer = new byte[1024];
			        int n = 0;

			        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			        while ((n = bInputStream.read(buffer)) > 0) {
			            fileOutputStream.write(buffer, 0, n);
			        }
			        bInputStream.close();
			        fileOutputStream.close();
			    }
			}
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
			loadSuccess = false;
		}
		
		
		if (new File(binPath).exists()) {
			try {
				System.load(binPath);
				loadSuccess = true;
			} catch (Error e) {
				e.printStackTrace();
				UniverOptionPane.printDebugMessage(e);
				
				loadSuccess = false;
			}
		}
	}
	
	public static byte[] load(String licenseFilePath) {
		if (!loadSuccess) {
			return null;
		}
		UniverOptionPane.println("\nlicenseFilePath : " + licenseFilePath);
		return loadLicenseFile(licenseFilePath);
	}
	
	private static native byte[] loadLicenseFile(String licenseFilePath);
}
