package com.fenvevo.anywhere;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * 按扩展名过滤文件
 * Directories are always shown; files match one of the added extensions, ignoring case.
 */
public class UniverFileFilter extends FileFilter {

	private Vector extensions = new Vector();
	private String description = null;

	/**
	 * @param ext 扩展名，不带点，如 "crt"
	 */
	public void addExtension(String ext) {
		extensions.add(ext.toLowerCase());
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName();
		int dot = name.lastIndexOf('.');
		return dot != -1 && extensions.contains(name.substring(dot + 1).toLowerCase());
	}
}
