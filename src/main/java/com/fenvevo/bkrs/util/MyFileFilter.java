package com.fenvevo.bkrs.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter for one extension, given without the dot and matched ignoring case; directories are
 * always shown.
 */
public class MyFileFilter extends FileFilter {
	private String ext;
	private String description;

	public MyFileFilter(String ext, String description) {
		this.ext = ext;
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext.toLowerCase());
	}

	public String getDescription() {
		return description;
	}

	public String getExt() {
		return ext;
	}
}
