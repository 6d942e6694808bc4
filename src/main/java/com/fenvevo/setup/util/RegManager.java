/*
 * Declares JNI entry points for registry keys and values and for Start menu and desktop shortcuts.
 * The class initializer loads RegManager.dll once, and only when the os.name property contains
 * "Windows". On any other system nothing is loaded, so calling a native method fails with
 * UnsatisfiedLinkError.
 */
package com.fenvevo.setup.util;

import com.fenvevo.anywhere.UniverFileManager;

import java.io.File;

/**
 * 操作注册表的接口
 * 
 */
public class RegManager {

	static {
		String installDir = UniverFileManager.currentAbsoluteDir() + File.separator;

		String osName = System.getProperty("os.name");
		String javaHome = null;
		int found = osName.indexOf("Windows");
		if (found != -1) {
			try {
				// Tries the tools subfolder first. Any Error from that load is printed, and the
				// DLL is retried directly under the install directory. If the retry also throws,
				// the Error leaves the initializer and the class cannot be initialized.
				System.load(installDir + ".\\tools\\RegManager.dll");
			} catch (java.lang.Error e) {
				e.printStackTrace();
				System.load(installDir + ".\\RegManager.dll");
			}
		}
	}

	private RegManager() {
	}

	// REG_SZ access functions,要注意用户的权限问题
	public static native boolean isExistentKey(String KeyPath, boolean isWow6432Node);

	public static native boolean createKey(String Key, String KeyPath, boolean isWow6432Node);

	public static native boolean deleteKey(String Key, String KeyPath, boolean isWow6432Node);

	public static native boolean setKeyValue(String Key, String ValueName, String ValueData,
			boolean isWow6432Node);

	public static native boolean setKeyValues(String KeyPath, String[] ValueNames,
			String[] ValueDatas, boolean isWow6432Node);

	public static native boolean deleteKeyValue(String KeyPath, String ValueName,
			boolean isWow6432Node);

	public static native String getKeyValueData(String Key, String ValueName,
			boolean isWow6432Node);

	// 在开始和桌面上创建快捷方式
	public static native boolean addStartMenuEntry(String name, String target, String cmdLine,
			String iconPath, String workPath, String desc, boolean isAllProfile);

	public static native boolean delStartMenuEntry(String name, String desc, boolean isAllProfile);

	public static native boolean addDesktopShortCut(String name, String target, String cmdLine,
			String iconPath, String workPath, boolean isAllProfile);

	public static native boolean delDesktopShortCut(String name, boolean isAllProfile);

	public static void main(String args[]) {
	}

}
