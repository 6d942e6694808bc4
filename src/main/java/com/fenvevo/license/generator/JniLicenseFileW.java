/*
 * Loads the native library the same way as JniLicenseFileR but exposes its license-file saving
 * function. save() returns false unless the library loaded and otherwise returns the native call's
 * result.
 */
package com.fenvevo.license.generator;

import com.fenvevo.anywhere.UniverOptionPane;
import com.fenvevo.pub.OsInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class JniLicenseFileW {
	private static final String dllFileName;
	private static boolean loadSuccess = false;
	
	static {
		if (OsInfo.isWindows) {
            dllFileName = "JniLicenseFile.dll";
        } else {
            dllFileName = "JniLicenseFile.so";
        }
		
		// Same file name and path as JniLicenseFileR, so whichever class initializes first may
		// extract the library, and the other then finds the file and only loads it.
		String binPath = new File("").getAbsolutePath() + File.separator + dllFileName;
		File f = new File(binPath);

		try {
			InputStream inputStream = null;
			
			if (!f.exists()) {
				inputStream = Class.forName("com.fenvevo.license.generator.JniLicenseFileW").getResourceAsStream(dllFileName);
				if (inputStream != null) {
			        BufferedInputStream bInputStream = new BufferedInputStream(inputStream);
			        FileOutputStream fileOutputStream = new FileOutputStream(f);
			        byte[] buffer = new byte[1024];
			        int n = 0;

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
			} catch (UnsatisfiedLinkError e) {
				UniverOptionPane.printDebugMessage(e);
				
				loadSuccess = false;
			}
		}
	}

	public static boolean save(byte[] src, String path) {
		if (!loadSuccess) {
			return false;
		}

		return saveLicenseFile(src, path);
	}
	
	private static native boolean saveLicenseFile(byte[] src, String path);
}
