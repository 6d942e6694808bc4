/*
 * Provides static helpers for inspecting paths, creating, deleting and copying files and
 * directories, extracting zip entries, and reporting disk capacity, with some behaviour chosen by
 * operating system. The static initializer sets osType from the os.name property when the class
 * loads, and that value steers isAbsolute, convertFileSeparator, generateDiskInfo and getVolume.
 * The string helpers getDir, getSubDir and getFileName feed the delete, copy and extract routines.
 * convertFileSeparator turns Windows paths into the '/' form that zip entry names use. Disk sizes
 * are cached in the shared static diskInfo map, which getVolume fills lazily through
 * generateDiskInfo; most failures are logged through UniverOptionPane and turned into false, null
 * or -1, while the File-based extraction methods throw.
 */
package com.fenvevo.anywhere;

import com.fenvevo.pub.OscarRunner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.tools.ant.util.FileUtils;

/**
 * 用于进行系统文件操作的类，随系统平台的差异，有些函数使用了系统特定的命令实现，因此可能随操作系统而异。<p>
 * 
 * 目前本类只支持MS Windows系列和linux系统，Solaris，HPUX可能不能得到准确的返回值。<p>
 * 
 */
public class UniverFileManager {
	/**
	 * Codes stored in osType; only WINDOWS and LINUX select distinct branches (in isAbsolute,
	 * convertFileSeparator, generateDiskInfo and getVolume), and the other values fall through to
	 * the default behaviour.
	 */
	public static final int OSTYPE_UNKNOWN = 0;
	public static final int OSTYPE_WINDOWS = 1;
	public static final int OSTYPE_LINUX = 2;
	public static final int OSTYPE_SOLARIS = 3;
	public static final int OSTYPE_HPUX = 4;

	/**
	 * Cache of disk sizes as raw digit strings, keyed by upper-cased drive roots such as "C:\" on
	 * Windows or by mount paths on Linux; it stays null until generateDiskInfo records at least
	 * one entry, which is how getVolume knows to fill it.
	 */
	public static HashMap diskInfo = null;

	/**
	 * Set once by the static initializer below; it stays OSTYPE_UNKNOWN when os.name is missing,
	 * unrecognised, or reading it throws.
	 */
	public static int osType = OSTYPE_UNKNOWN;
	/**
	 * Chunk size in bytes for every copy loop and zip extraction loop in this class.
	 */
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Entry-name encoding passed to the Ant ZipFile in expandFile; the java.util.zip overloads do
	 * not use it.
	 */
	private static String encoding = "UTF8";

	static {
		// Matching is a case-insensitive substring search on os.name, tried in the order windows,
		// linux, sunos, hp-ux; for example "Linux" becomes "linux" and selects OSTYPE_LINUX. Any
		// exception, such as a SecurityException from getProperty, is only logged and leaves the
		// default.
		try {
			String type = System.getProperty("os.name");
			if (type != null) {
				type = type.toLowerCase();
				if (type.indexOf("windows") != -1)
					osType = OSTYPE_WINDOWS;
				else if (type.indexOf("linux") != -1)
					osType = OSTYPE_LINUX;
				else if (type.indexOf("sunos") != -1)
					osType = OSTYPE_SOLARIS;
				else if (type.indexOf("hp-ux") != -1)
					osType = OSTYPE_HPUX;
				else
					osType = OSTYPE_UNKNOWN;
			} else {
				osType = OSTYPE_UNKNOWN;
			}
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
		}
	}

	/**
	 * The class holds only static members, so the private constructor blocks instantiation.
	 */
	private UniverFileManager() {
	}

	/**
	 * 判断给定的文件路径名表示的是否是系统中的一个文件。<p>
	 * 
	 * @param filename
	 *            String 系统中的一个文件的完整路径名
	 * 
	 * @return boolean 文件存在返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean isFile(String filename) {
		// A null argument gives false without touching the filesystem; File.isFile is false for
		// missing paths and for directories, and any thrown exception is logged and reported as
		// false.
		try {
			if (filename != null) {
				File file = new File(filename);
				if (file.isFile())
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
			return false;
		}
	}

	/**
	 * 判断给定的字串表示的是否是一个目录名。<p>
	 * 
	 * @param dirname
	 *            String 系统中一个目录的完整路径名
	 * 
	 * @return boolean 目录存在返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean isDirectory(String dirname) {
		// Same contract as isFile but for directories: null, missing or non-directory paths, and
		// exceptions all yield false.
		try {
			if (dirname != null) {
				File dir = new File(dirname);
				if (dir.isDirectory())
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
			return false;
		}
	}

	/**
	 * 判断一个文件路径名是否绝对路径名。<p>
	 * 在大多数系统平台上，绝对文件名的定义是平台相关的。
	 * 在UNIX/Linux系统中，一个路径当且仅当其以“/”开头才表明其为绝对路径，否则该路径为相对路径。<p>
	 * 在微软窗口系列系统平台上，一个路径以盘符加“\”开头才表明其为绝对路径，否则该路径为相对路径。<p>
	 * 本方法首先以JDK中的应对方法进行判断，如果JDK没有判断为绝对路径，本方法将进行进一步的判断，判断通过后就返回真。
	 * 
	 * @param filePath
	 *            String
	 * 
	 * @return boolean 绝对路径返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean isAbsolute(String filePath) {

		// A null argument gives false before any File is built; on non-Windows systems only the
		// JDK test counts, so "/usr/lib" is absolute and "usr/lib" is not.
		if (filePath != null) {
			try {
				File file = new File(filePath);
				if (file.isAbsolute()) return true;

				// 如果在JDK中判定此路径不为绝对路径，则再次判定，作为补充
				if (osType == OSTYPE_WINDOWS) {
					// This supplement covers a bare Windows drive such as "D:", which
					// File.isAbsolute rejects; it is accepted only when it ends in ':' and
					// isDirectory confirms that it exists.
					if (filePath.endsWith(":")) {
						if (isDirectory(filePath)) {
							return true;
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} catch (Exception e) {
				UniverOptionPane.printDebugMessage(e);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 判断给定的文件是否是可写的。<p>
	 * 该方法有以下的返回规则： <ol>
	 * <li>返回<code>true</code>，当且仅当指定路径名表示的文件存在，且是可写的文件；
	 * <li>其他情况下，均返回<code>false</code>。
	 * <ol>
	 * 
	 * @param filename
	 *            String
	 * 
	 * @return boolean 可写则返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean canWriteTo(String filename) {
		// File.canWrite is false for a path that does not exist, so true needs an existing
		// writable file or directory; null input and exceptions give false.
		try {
			if (filename != null) {
				File file = new File(filename);
				if (file.canWrite()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
			return false;
		}
	}

	/**
	 * 返回文件路径名中所表示的文件的名字。如果给定的路径名不是一个文件，则返回<code>null</code>。<p>
	 * 该方法有以下的返回规则：<ol>
	 * <li> 如果参数指定的路径名是绝对路径名或者相对路径名，并且表示一个文件，则返回该文件的名字；
	 * <li> 其他情况，均返回<code>null</code>
	 * </ol>
	 * 
	 * @param file
	 *            String 文件的路径名
	 * 
	 * @return String 返回参数指定的文件的名字
	 */
	public static String getFileName(String file) {
		String name = null;
		// Existence is tested first, so directories and missing paths return null. The name is the
		// text after the last system separator, e.g. "/a/b/c.txt" gives "c.txt", or the whole
		// string when it contains no separator.
		if (isFile(file)) {
			try {
				int pos = file.lastIndexOf(File.separatorChar);
				if (-1 == pos) {
					name = file;
				} else {
					name = file.substring(pos + 1, file.length());
				}
			} catch (Exception e) {
				UniverOptionPane.printDebugMessage(e);
			}
		}
		return name;
	}

	/**
	 * 返回文件路径表示的文件的名字，该方法仅仅获取参数字串中的名称段，并不判断该路径名所对应的文件或目录的存在性。<p>
	 * 该方法有如下用法特点以及返回规则：
	 * <ol>
	 * <li>
	 * 无论参数指定的路径名是否指向一个文件，只要参数中包含名称段，均将包含的名称段返回；
	 * <li>
	 * 无论参数指定的路径名是否指向一个文件，只要参数中不包含名称段，均返回<code>null</code>；
	 * <li>
	 * 该方法仅仅获取名称段，如果参数是一个目录，那么在最后有一个半角的默认目录分割符，该默认分割符属于目录的一部分，不属于文件名称的一部分；对于不存在的目录或文件，该方法不会识别出哪个是目录，哪个是文件，此时返回参数最后部分中的所有的字符的组合。
	 * <ol>
	 * 
	 * @param fileOrDirectoryName
	 *            String 文件或目录的路径名，可以是绝对路径名，相对路径名；该路径名可以不存在
	 * 
	 * @return String 返回与参数对应的名称段，如果不能获得名称段，则返回<code>null</code>
	 */
	public static String getFileNameWithoutExistenceTest(String fileOrDirectoryName) {
		String filename = null;
		if (fileOrDirectoryName != null) {
			if (!fileOrDirectoryName.equals("")) {
				try {
					// This is pure string work: "/a/b/c.txt" gives "c.txt" and "c.txt" gives
					// "c.txt". A path ending in the separator, such as "/a/b/", yields the empty
					// string because nothing follows the last separator; null or "" input has
					// already returned null.
					int pos = fileOrDirectoryName.lastIndexOf(File.separatorChar);
					if (-1 == pos) {
						filename = fileOrDirectoryName;
					} else {
						filename = fileOrDirectoryName.substring(pos + 1, fileOrDirectoryName.length());
					}
				} catch (Exception e) {
					UniverOptionPane.printDebugMessage(e);
				}
			}
		}
		return filename;
	}

	/**
	 * 获得本类所处的目录的绝对路径名，即“当前目录”。
	 * 从功能上，类似Linux下的“./”的作用，或是相当于MS-DOS窗口中当前的“.”。
	 * 即，假设命令行的光标在“/usr/data/test”下，则本方法返回这个目录名（不带后面的路径分隔符）。
	 * 
	 * @return 返回当前目录的绝对路径名，如果获取失败，则返回<code>null</code>
	 */
	public static String currentAbsoluteDir() {
		String curabsdir = null;
		try {
			// "." is resolved against the process working directory, and getCanonicalPath gives an
			// absolute path with no trailing separator; an IOException leaves the result null.
			curabsdir = new File(".").getCanonicalPath();
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
		}
		return curabsdir;
	}

	/**
	 * 返回参数指定的一个字符串，该字符串中表示的是目录名字。<br>
	 * 该方法有以下的返回规则：<ol>
	 * <li>
	 * 如果参数指定的路径名是绝对路径名或相对路径名，
	 * 并且参数指定的是文件，则返回该文件目录名字（也即包含该文件的上级目录）；
	 * <li>
	 * 如果参数指定的是一个目录且末尾不是路径分隔符，则返回该目录本身；
	 * 如果末尾是路径分隔符，则返回去掉末尾分隔符后的目录名； <li>
	 * 其他情况，均返回<code>null</code>。 <ol>
	 * 
	 * @param fileOrDirectoryName
	 *            String 文件的路径名
	 * 
	 * @return String 返回参数指定的文件的目录名字
	 */
	public static String getDir(String fileOrDirectoryName) {
		int pos = -1;
		String dir = null;
		if (fileOrDirectoryName != null && !fileOrDirectoryName.equals("")) {
			// The result depends on the last separator. A file, a missing path, or any path ending
			// in a separator is cut before it: "/a/b/c.txt" gives "/a/b" and "/a/b/" gives "/a/b".
			// An existing directory that does not end in a separator is returned unchanged, so
			// "/a/b" gives "/a/b".
			pos = fileOrDirectoryName.lastIndexOf(File.separatorChar);
			if (-1 != pos) {
				if (!isDirectory(fileOrDirectoryName) || pos >= fileOrDirectoryName.length() - 1) {
					try {
						dir = fileOrDirectoryName.substring(0, pos);
						// 如果最后一部分是分隔符，继续往前边找
						while (dir.endsWith(File.separator)) {
							dir = dir.substring(0, dir.lastIndexOf(File.separatorChar));
						}
						// Repeated separators are stripped, e.g. "/a//b.txt" becomes "/a/" and
						// then "/a". A path directly under the root, such as "/x.txt", reduces to
						// "" and is returned as null, so the root itself is never returned.
						if (dir != null && dir.equals("")) {
							dir = null;
						}
					} catch (Exception e) {
						UniverOptionPane.printDebugMessage(e);
					}
				} else {
					dir = fileOrDirectoryName;
				}
			} else {
				// With no separator, an existing file has no directory part and gives null;
				// anything else, e.g. "data" or a missing "x.txt", is taken to be a directory name
				// and returned as given.
				if (!isFile(fileOrDirectoryName)) {
					dir = fileOrDirectoryName;
				}
			}
		}
		return dir;
	}

	/**
	 * 如果参数是一个目录，则获取该目录的上一级目录的路径名; <br>
	 * 其它情况均返回空。<p>
	 * 允许参数指定的目录名末尾有标准的目录分隔符，不允许有非标准目录分隔符<p>
	 * 
	 * @param dirname
	 *            String 系统中的一个目录的完整路径名
	 * 
	 * @return String 返回参数所指定的一个目录的上一级目录的路径名，如果不是绝对路径，则返回空
	 */
	public static String getSubDir(String dirname) {
		int pos = -1;
		String subdir = null;
		// Both an existing directory and an absolute path are required, so relative names give
		// null even when they exist.
		if (isDirectory(dirname) && isAbsolute(dirname)) {
			// A trailing separator is passed over, so "/a/b/" gives "/a" as "/a/b" does.
			pos = dirname.lastIndexOf(File.separatorChar, dirname.length() - 2);
			if (-1 != pos) {
				try {
					// The cut keeps everything before the parent's separator; for a top-level
					// directory such as "/a", the separator is at index 0, the cut gives "", and
					// that becomes null below, so top-level directories have no parent here.
					subdir = dirname.substring(0, pos);
					// 如果最后一部分仍然是分隔符，继续往前边找
					while (subdir.endsWith(File.separator)) {
						subdir = subdir.substring(0, subdir.lastIndexOf(File.separatorChar));
					}
					if (subdir != null && subdir.equals("")) {
						subdir = null;
					}
				} catch (Exception e) {
					UniverOptionPane.printDebugMessage(e);
				}
			}
		}
		return subdir;
	}

	/**
	 * 获取参数所表示的文件路径名的磁盘驱动器名。<br>
	 * 以MS Windows的文件系统为例：<br>
	 * <blockquote>
	 * 
	 * String path = "C:\\project\\web\\eye\\classes\\test.class";<br>
	 * UniverFileManager.getDriverSpecifier(path);<br>
	 * 
	 * 执行上面语句后，返回C:\。</blockquote> <br>
	 * 以UNIX/Linux的文件系统为例： <blockquote>
	 * 
	 * String path = "/project/web/eye/classes/test.class";<br>
	 * UniverFileManager.getDriverSpecifier(path);<br>
	 * 
	 * 执行上面语句后，返回/。</blockquote> <br>
	 * 
	 * @param filepath
	 *            String 文件路径
	 * 
	 * @return String 返回路径中第一个分隔符及其之前的部分（转为大写），无法获得时返回null
	 */
	public static String getDriverSpecifier(String filepath) {
		String driver = null;
		if (null != filepath && !filepath.equals("")) {
			try {
				// Everything up to and including the first separator is kept and upper-cased:
				// "c:\x\y" gives "C:\" and "/usr/x" gives "/". With no separator, only an existing
				// path ending in ':' (a bare drive such as "d:") gets a separator appended;
				// anything else stays null.
				int pos = filepath.indexOf(File.separatorChar);
				if (pos != -1) {
					driver = filepath.substring(0, pos + 1);
				} else if (filepath.endsWith(":") && isDirectory(filepath)) driver = filepath + File.separator;
			} catch (Exception e) {
				UniverOptionPane.printDebugMessage(e);
			}
		}

		if (driver != null) driver = driver.toUpperCase();

		return driver;
	}

	/**
	 * 创建参数指定的目录，如果在该目录的上级目录不存在，则该方法也将上级目录创建出来。<p>
	 * 
	 * @param dirname
	 *            String 参数指定一个标准的目录或非标准的目录，且允许以File.separator为结尾，不能是文件
	 * 
	 * @return boolean 创建目录成功则返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean makeDir(String dirname) {
		if (dirname != null) {
			if (!dirname.equals("")) {
				try {
					File file = new File(dirname);
					// An existing directory counts as failure, so callers such as copyFilesTo and
					// extractZipFileTo test isDirectory first. mkdirs creates missing parents and
					// returns false when the directory could not be made, including when dirname
					// names an existing file.
					if (file.isDirectory()) { return false; }
					// 按照JDK的规定，mkdirs可以创建所有的不存在的目录
					return file.mkdirs();
				} catch (Exception e) {
					UniverOptionPane.printDebugMessage(e);
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 删除文件路径或者目录路径，如果参数是一个文件，那么将参数文件删除；
	 * 如果参数是一个目录或者files文件的“通配符”，那么就试图将该目录中的内容全部删除。<br>
	 * 无论是通过什么方式获得的文件删除返回成功，均表明删除方法成功。当多次删除同一个文件路径或者目录路径时，
	 * 有可能出现返回<code>false</code>的情况，这个是正常的，不应该作为删除成功与否的标志，例如，
	 * 如果删除的目录或者文件不存在，结果就不会删除成功，返回<code>false</code>。<br>
	 * 参数的合法值(以"/"作为文件分隔符)：<ol>
	 * <li>"C:/project/web/eye/classes/test.class"
	 * <li>"C:/project/web/eye/classes"
	 * <li>"/project/web/eye/classes/test.class"
	 * <li>"/project/web/eye/classes/" <li>"/project/"
	 * <li>"/project" <li>"C:/*"
	 * <li>"C:/*.*"
	 * </ol>
	 * 
	 * @param filepath
	 *            String 参数表示要删除的文件路径，可以是文件目录
	 * 
	 * @return boolean 成功删除将返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean delFiles(String filepath, String stop, boolean delEmptyDir) {
		boolean success = false;
		if (filepath != null
				&& (filepath.endsWith(File.separator + "*.*") || filepath.endsWith(File.separator + "*"))) {
			String dirname = getDir(filepath);
			try {
				File dir = new File(dirname);
				String[] filelist = dir.list();
				// success becomes true only when the listing worked, and any failed child deletion
				// clears it.
				if (filelist != null) {
					success = true;
				}
				for (int i = 0; filelist != null && i < filelist.length; i++) {
					String fname = dirname + File.separator + filelist[i];
					if (!isDirectory(fname)) {
						if (!delFile(fname, false, null)) {
							success = false;
						}
					} else {
						if (!delFiles(fname + File.separator + "*", stop, false)) {
							success = false;
						}
					}
				}
				// 各个文件删除成功，且需要删除目录，递归删除该目录，同时删除其目录树
				if (success && delEmptyDir) {
					// In both branches the final deletion step replaces success, so the return
					// value reflects whether dirname itself, and in the delFile branch its emptied
					// parents, could be removed.
					success = delFile(dirname, true, stop);
				} else {
					// 否则直接删除该目录
					success = dir.delete();
				}
			} catch (Exception e) {
				UniverOptionPane.printDebugMessage(e);
			}
		} else {
			success = delFile(filepath, true, stop);
		}
		return success;
	}

	/**
	 * 删除给定的文件或目录。<p>
	 * 无论以什么形式获得的文件删除返回成功，均表明删除方法成功。
	 * 当多次删除同一个文件路径或者目录路径时，有可能出现返回<code>false</code>的情况，这个是正常的，
	 * 不应该作为删除成功与否的标志，例如，如果删除的目录或者文件不存在，结果就不会删除成功，返回<code>false</code>。<p>
	 * 
	 * @param filepath
	 *            String 参数表示要删除的文件路径，可以是文件目录
	 * 
	 * @return boolean 成功删除将返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean delFile(String filepath, boolean recursive, String stop) {
		// Only an existing file or directory is deleted, and File.delete removes a directory only
		// when it is empty. A non-empty stop bounds an upward clean-up: each parent whose path
		// contains stop as a substring and has no entries is removed in turn.
		boolean success = false;
		String dirname = "";
		try {
			if (isFile(filepath) || isDirectory(filepath)) {
				File file = new File(filepath);
				success = file.delete();
				// 如果删除成功，则检查该目录是否为空目录，如果是，则进一步删除该目录,该过程可以递归的执行
				if (success && recursive && stop != null && !stop.equals("")) {
					// After the delete the path is gone, so getDir cuts at the last separator to
					// find the starting parent. With stop "tmp", deleting "/d/tmp/run/a.txt"
					// starts at "/d/tmp/run"; if it is empty it is removed, then "/d/tmp" in the
					// same way, and "/d" ends the walk because it lacks "tmp". The walk also ends
					// at a non-empty directory, a failed delete, or when getSubDir gives null for
					// a relative or top-level path.
					dirname = getDir(filepath);
					if (isDirectory(filepath)) dirname = getSubDir(filepath);
					while (isDirectory(dirname) && dirname.indexOf(stop) != -1) {
						File dir = new File(dirname);
						// Setting dirname to null ends the loop, because isDirectory(null) is
						// false.
						if (dir.listFiles() != null && dir.listFiles().length > 0) {
							dirname = null;
						} else {
							dirname = getSubDir(dirname);
							// From here, success tracks the latest parent deletion rather than the
							// original file's.
							success = dir.delete();
							// 如果无法删除，则结束删除过程
							if (!success) {
								dirname = null;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			success = false;
			UniverOptionPane.printDebugMessage(e);
		}
		return success;
	}

	/**
	 * 在退出系统时删除指定的文件或目录。
	 * 
	 * @param filepath
	 *            String 参数表示要删除的文件路径，可以是文件目录
	 * @param recursive
	 *            boolean
	 */
	public static void delFileOnExit(String filepath, boolean recursive) {
		String dirname = "";
		try {
			// Only an existing file is registered; a directory path or a missing path does
			// nothing. With recursive set, the parent is registered too, but only when it holds at
			// most this file at the moment of the call.
			if (isFile(filepath)) {
				File file = new File(filepath);
				// 如果所在目录中最多只有该文件，则退出时一并删除该目录
				// The directory is registered before its file, because exit deletions run in
				// reverse order of registration and the file must go first.
				if (recursive) {
					dirname = getDir(filepath);
					if (isDirectory(dirname)) {
						File dir = new File(dirname);
						// At most one entry means the file is the only thing in its directory.
						if (dir.listFiles() == null || dir.listFiles().length <= 1) {
							dir.deleteOnExit();
						}
					}
				}
				file.deleteOnExit();
			}
		} catch (Exception e) {
			UniverOptionPane.printDebugMessage(e);
		}
	}

	/**
	 * 把一个或多个文件拷贝到一个特定的目录下，如果该目录不存在，则创建该目录，该目录中存在的文件将被覆盖。
	 * 该方法采取以下的参数描述规则：
	 * <ol>
	 * <li>files可以是以下几种形式： <ol>
	 * <li>
	 * 需要拷贝的一个源文件名，如 C:/src/der.dat ， /rttt/exe2.rrr ,
	 * C:/home/user/data/data.txt等；
	 * <li>
	 * 以“*.*”结尾，拷贝该目录中的所有文件（不含子目录），如 C:/src/*.* ；
	 * <li>
	 * 以“*”结尾，拷贝该目录中的所有文件，子目录将被递归拷贝到目标目录下同名的子目录中，如 C:/src/* 。
	 * </ol>
	 * <li>
	 * 以targetDir给定的目录为根，开始将files中指定的各个文件进行拷贝。
	 * </ol>
	 * 
	 * @param files
	 *            String
	 * @param targetDir
	 *            String
	 * 
	 * @return boolean 全部拷贝成功返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean copyFilesTo(String files, String targetDir) {
		boolean success = false;
		String dirname = "";
		String fname;

		// Null or blank files, or a null or empty target, return false and nothing is created.
		if (files == null || files.trim().equals("") || targetDir == null || targetDir.equals("")) {
			// 参数无效时返回false
		} else {
			files = files.trim();
			int filenum = 0;
			// A trailing separator on the target is removed through getDir, so "/out/" becomes
			// "/out". The target is then created with its missing parents if absent, and failure
			// to create it ends with false.
			if (targetDir.endsWith(File.separator)) {
				targetDir = getDir(targetDir);
			}
			if (!isDirectory(targetDir)) {
				success = makeDir(targetDir);
			} else {
				success = true;
			}
			if (!success) {
				success = false;
			} else {
				// A wildcard copy succeeds only once its source directory has been listed.
				success = false;
				// For "*.*" only plain files directly inside the source are copied, and
				// subdirectories are skipped.
				if (files.endsWith(File.separator + "*.*")) {
					dirname = getDir(files);
					if (isDirectory(dirname)) {
						try {
							File dir = new File(dirname);
							String[] filelist = dir.list();
							if (filelist != null) {
								filenum = filelist.length;
								success = true;
							}
							for (int i = 0; filelist != null && i < filenum; i++) {
								fname = dirname + File.separator + filelist[i];
								if (!isDirectory(fname)) {
									if (!copyFileTo(fname, targetDir)) {
										success = false;
									}
								} else {
									// 如果存在子目录，那么不拷贝子目录
								}
							}
						} catch (Exception e) {
							UniverOptionPane.printDebugMessage(e);
							success = false;
						}
					}
				} else if (files.endsWith(File.separator + "*")) {
					// For "*" each subdirectory is copied by a recursive call into targetDir plus
					// separator plus its name, which that call creates, so the tree is mirrored:
					// "/src/a/x" ends up at "/out/a/x". A source directory that cannot be listed
					// yields false.
					dirname = getDir(files);
					if (isDirectory(dirname)) {
						try {
							File dir = new File(dirname);
							String[] filelist = dir.list();
							if (filelist != null) {
								filenum = filelist.length;
								success = true;
							}
							for (int i = 0; filelist != null && i < filenum; i++) {
								fname = dirname + File.separator + filelist[i];
								if (isDirectory(fname)) {
									if (!copyFilesTo(fname + File.separator + "*", targetDir + File.separator
											+ filelist[i])) {
										success = false;
									}
								} else {
									if (!copyFileTo(fname, targetDir)) {
										success = false;
									}
								}
							}
						} catch (Exception e) {
							UniverOptionPane.printDebugMessage(e);
							success = false;
						}
					}
				} else {
					// Anything without a wildcard is treated as one source file; a directory path
					// fails copyFileTo's isFile check.
					success = copyFileTo(files, targetDir);
				}
			}
		}
		return success;

	}

	/**
	 * 拷贝单一的源文件到目标目录下，如果该目标目录中存在该名称的文件，则将覆盖该文件
	 * 
	 * @param filepath
	 *            String
	 * @param targetDir
	 *            String
	 * 
	 * @return boolean 拷贝成功返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean copyFileTo(String filepath, String targetDir) {
		boolean success;
		// This needs an existing source file and an existing target directory. The copy keeps the
		// source's name from getFileName, and FileOutputStream truncates and overwrites any file
		// already there. Bytes move in BUFFER_SIZE chunks until read returns -1.
		if (isFile(filepath) && isDirectory(targetDir)) {
			try {
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(filepath));
				String targetFile = targetDir + File.separator + getFileName(filepath);
				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile));
				int numRead;
				byte[] buf = new byte[BUFFER_SIZE];
				numRead = in.read(buf, 0, BUFFER_SIZE);
				while (numRead > 0) {
					out.write(buf, 0, numRead);
					numRead = in.read(buf, 0, BUFFER_SIZE);
				}
				in.close();
				out.close();
				success = true;
			} catch (Exception e) {
				UniverOptionPane.printDebugMessage(e);
				success = false;
			}
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * 判断一个给定的路径实体是否是一个ZIP文件包中的一个指定的文件。参数fileEntity可以为空，为空的时候，无法判定，
	 * 返回值为假。此函数将忽略参数fileEntity中目录的存在。
	 * 
	 * @param zipfile
	 *            ZipFile
	 * @param fileEntity
	 *            String
	 * @return boolean
	 */
	public static boolean isFileInZip(ZipFile zipfile, String fileEntity) {

		if (zipfile != null && fileEntity != null) {
			// Zip entry names use '/', so on Windows backslashes in the argument are converted
			// first; an entry whose name ends in '/' is a directory and makes this false.
			ZipEntry entity = zipfile.getEntry(convertFileSeparator(fileEntity));
			if (entity != null && !entity.isDirectory()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 判断一个给定的路径实体是否是一个ZIP文件包中的一个指定的目录。参数dirEntity可以为空，为空的时候，无法判定，
	 * 返回值为假。此函数将忽略参数dirEntity中文件的存在。
	 * 
	 * @param zipfile
	 *            ZipFile
	 * @param dirEntity
	 *            String
	 * @return boolean
	 */
	public static boolean isDirectoryInZip(ZipFile zipfile, String dirEntity) {

		if (zipfile != null && dirEntity != null) {
			// Mirror of isFileInZip: true only when the converted name finds an entry that is a
			// directory.
			ZipEntry entity = zipfile.getEntry(convertFileSeparator(dirEntity));
			if (entity != null && entity.isDirectory()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 解压缩指定的文件或目录，该方法采取以下的参数描述规则：
	 * <ol>
	 * <li>files可以是以下几种形式： <ol>
	 * <li>
	 * 需要解压缩的一个实体名，如 data/data.txt ；
	 * <li>
	 * 以“*.*”结尾，解压缩该目录中直接包含的所有文件（不含子目录），如 ABC/*.* ；
	 * <li>
	 * 以“*”结尾，解压缩该目录中的所有实体（含子目录），如 ABC/* 。
	 * </ol>
	 * <li>
	 * 以targetDir给定的目录为根，开始将files中指定的各个文件进行解压缩。
	 * </ol>
	 * 
	 * @param zipfile
	 *            ZipFile
	 * @param files
	 *            String
	 * @param targetDir
	 *            String
	 * 
	 * @return boolean
	 */
	public static boolean extractZipFilesTo(ZipFile zipfile, String files, String targetDir) {
		boolean success;
		String dirname = "";

		if (zipfile == null || files == null || files.trim().equals("") || targetDir == null || targetDir.equals("")) {
			success = false;
		} else {
			files = files.trim();

			if (files.endsWith("*.*")) {
				File target = new File(files);
				dirname = target.getParent();
				if (null == dirname) {
					dirname = "NoParent";
				} else {
					dirname = convertFileSeparator(dirname) + "/";
				}
				success = false;
				try {
					success = true;
					for (Enumeration entries = zipfile.entries(); entries != null && entries.hasMoreElements();) {
						ZipEntry entry = (ZipEntry) entries.nextElement();
						if (entry.isDirectory()) {
							continue;
						}
						String name = entry.getName();
						boolean matched = false;
						// A match is a file entry whose name after the prefix has no further '/':
						// with "ABC/", "ABC/x.txt" matches but "ABC/sub/y.txt" does not, and with
						// no prefix only root entries such as "x.txt" match. Each match is
						// extracted separately, and one failure clears success without stopping
						// the loop.
						if (dirname.equals("NoParent") && name.indexOf('/') == -1) {
							matched = true;
						} else if (!dirname.equals("NoParent") && name.startsWith(dirname)
								&& name.substring(dirname.length(), name.length()).indexOf('/') == -1) {
							matched = true;
						}
						if (matched && !extractZipFileTo(zipfile, name, targetDir)) {
							success = false;
						}
					}
				} catch (Exception e) {
					UniverOptionPane.printDebugMessage(e);
				}
			} else if (files.endsWith("*")) {
				File target = new File(files);
				dirname = target.getParent();
				if (null == dirname) {
					dirname = "NoParent";
				} else {
					dirname = convertFileSeparator(dirname) + "/";
				}
				success = false;
				try {
					success = true;
					for (Enumeration entries = zipfile.entries(); entries != null && entries.hasMoreElements();) {
						ZipEntry entry = (ZipEntry) entries.nextElement();
						String name = entry.getName();
						boolean matched = false;
						// In the "*" form, directory entries are included and entries at any depth
						// under the prefix match, or every entry when there is no prefix;
						// extractZipFileTo creates directory entries with makeDir.
						if (dirname.equals("NoParent")) {
							matched = true;
						} else if (name.startsWith(dirname)) {
							matched = true;
						}
						if (matched && !extractZipFileTo(zipfile, name, targetDir)) {
							success = false;
						}
					}
				} catch (Exception e) {
					UniverOptionPane.printDebugMessage(e);
				}
			} else {
				// Without a wildcard, files names a single entry, which is extracted alone.
				success = extractZipFileTo(zipfile, files, targetDir);
			}
		}
		return success;

	}

	/**
	 * 解压缩一个zip文件包中的部分文件或全部文件到一个特定的目录下，目录中存在的文件将被覆盖。
	 * 该方法采取以下的参数描述规则：
	 * <ol>
	 * <li>files可以是以下几种形式： <ol>
	 * <li>
	 * 需要解压缩的一个实体名，如 data/data.txt ；
	 * <li>
	 * 以“*.*”结尾，解压缩该目录中直接包含的所有文件（不含子目录），如 ABC/*.* ；
	 * <li>
	 * 以“*”结尾，解压缩该目录中的所有实体（含子目录），如 ABC/* 。
	 * </ol>
	 * <li>
	 * 以targetdir给定的目录为根，开始将files中指定的各个文件进行解压缩，并设置解压缩后文件的修改时间。
	 * </ol>
	 * 
	 * @param file
	 *            File
	 * @param files
	 *            String
	 * @param targetdir
	 *            File
	 * @throws Exception
	 */
	public static void extractZipFilesTo(File file, String files, File targetdir) throws Exception {

		// These checks run before anything is opened. A null source or target, a target that
		// exists but is not a directory, or a source that is a directory, missing or unreadable
		// each throws with a message. A target that does not exist yet is allowed, because
		// extractFile creates parent directories.
		if (file == null) { throw new Exception("src attribute and/or resources must be specified"); }
		if (targetdir == null) { throw new Exception("Dest attribute must be specified"); }
		if (targetdir.exists() && !targetdir.isDirectory()) { throw new Exception("Dest must be a directory."); }
		if (file != null) {

			if (file.isDirectory()) { throw new Exception("Src must not be a directory. Use nested filesets instead."); }

			if (!file.exists()) { throw new Exception("src '" + file + "' doesn't exist."); }

			if (!file.canRead()) { throw new Exception("src '" + file + "' cannot be read."); }

			expandFile(file, files, targetdir);
		}
	}

	/**
	 * 将zip文件中由files指定的实体解压缩到目标目录中。
	 */
	public static void expandFile(File srcF, String files, File dir) throws Exception {
		org.apache.tools.zip.ZipFile zf = null;

		if (!srcF.exists()) { throw new Exception("Unable to expand " + srcF + " as the file does not exist"); }

		try {
			// The archive is opened with the encoding field for entry names. The same three
			// selection forms as the java.util.zip overload follow, but each matched entry is
			// streamed through extractFile, which also restores its modification time.
			zf = new org.apache.tools.zip.ZipFile(srcF, encoding, true);
			files = files.trim();
			if (files.endsWith("*.*")) {
				File target = new File(files);
				String dirname = target.getParent();
				if (null == dirname) {
					dirname = "NoParent";
				} else {
					dirname = convertFileSeparator(dirname) + "/";
				}
				for (Enumeration entries = zf.getEntries(); entries != null && entries.hasMoreElements();) {
					org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) entries.nextElement();

					if (entry.isDirectory()) {
						continue;
					}
					String name = entry.getName();
					boolean matched = false;
					if (dirname.equals("NoParent") && name.indexOf('/') == -1) {
						matched = true;
					} else if (!dirname.equals("NoParent") && name.startsWith(dirname)
							&& name.substring(dirname.length(), name.length()).indexOf('/') == -1) {
						matched = true;
					}
					if (matched) {
						// Each entry stream is opened per match and closed in finally, so a
						// failure on one entry still releases it before the IOException is wrapped
						// below.
						InputStream in = null;
						try {
							in = zf.getInputStream(entry);
							Date d = new Date(entry.getTime());
							extractFile(FileUtils.getFileUtils(), srcF, dir, in, entry.getName(), d, entry
									.isDirectory());
						} finally {
							FileUtils.close(in);
						}
					}
				}
			} else if (files.endsWith("*")) {
				File target = new File(files);
				String dirname = target.getParent();
				if (null == dirname) {
					dirname = "NoParent";
				} else {
					dirname = convertFileSeparator(dirname) + "/";
				}
				for (Enumeration entries = zf.getEntries(); entries != null && entries.hasMoreElements();) {
					org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) entries.nextElement();
					String name = entry.getName();
					boolean matched = false;
					if (dirname.equals("NoParent")) {
						matched = true;
					} else if (name.startsWith(dirname)) {
						matched = true;
					}
					if (matched) {
						InputStream in = null;
						try {
							in = zf.getInputStream(entry);
							Date d = new Date(entry.getTime());
							extractFile(FileUtils.getFileUtils(), srcF, dir, in, entry.getName(), d, entry
									.isDirectory());
						} finally {
							FileUtils.close(in);
						}
					}
				}
			} else {
				// In the single-entry form the name is converted to '/' separators and fetched
				// directly.
				files = convertFileSeparator(files);
				org.apache.tools.zip.ZipEntry entry = zf.getEntry(files);
				InputStream in = null;
				try {
					in = zf.getInputStream(entry);
					Date d = new Date(entry.getTime());
					extractFile(FileUtils.getFileUtils(), srcF, dir, in, entry.getName(), d, entry.isDirectory());
				} finally {
					FileUtils.close(in);
				}
			}
		} catch (IOException ioe) {
			// IOExceptions are rethrown with the source path while keeping the cause, and
			// closeQuietly in finally releases the archive on every exit path.
			throw new Exception("Error while expanding " + srcF.getPath() + "\n" + ioe.toString(), ioe);
		} finally {
			org.apache.tools.zip.ZipFile.closeQuietly(zf);
		}
	}

	/**
	 * 将一个zip实体的内容写到目标目录中，并设置其修改时间。
	 * 
	 * @param fileUtils
	 *            the FileUtils instance to use
	 * @param srcF
	 *            the source zip file
	 * @param dir
	 *            the target directory
	 * @param compressedInputStream
	 *            the InputStream of the entry to be extracted.
	 * @param entryName
	 *            the name of the entry (may contain path information)
	 * @param entryDate
	 *            the last modified date of the entry (may be set on
	 *            the extracted file)
	 * @param isDirectory
	 *            whether the entry represents a directory
	 * @exception IOException
	 *                if there is a problem with reading the input or
	 *                writing the output.
	 */
	protected static void extractFile(FileUtils fileUtils, File srcF, File dir, InputStream compressedInputStream,
			String entryName, Date entryDate, boolean isDirectory) throws IOException {

		// resolveFile joins the entry name onto dir and normalises it, so an entry such as "../x"
		// resolves outside dir; the containment test below then skips it with only a log line.
		File f = fileUtils.resolveFile(dir, entryName);

		if (!isInsideDir(dir, f)) {
			UniverOptionPane.println("skipping " + entryName + " as it is outside of " + dir);
			return;
		}

		try {
			UniverOptionPane.println("expanding " + entryName + " to " + f);

			// create intermediary directories - sometimes zip
			// don't add them
			File dirF = f.getParentFile();

			if (dirF != null) {
				dirF.mkdirs();
			}

			// Directory entries only create the directory, while file entries are written in full;
			// both then receive the entry's timestamp.
			if (isDirectory) {
				f.mkdirs();
			} else {
				byte[] buffer = new byte[BUFFER_SIZE];
				int length = 0;

				FileOutputStream fos = null;

				try {
					fos = new FileOutputStream(f);

					// read(buffer) returns -1 only at the end of the entry, so the >= 0 test
					// copies everything. fos is set to null after a normal close, so the finally
					// closes it only when writing failed.
					while ((length = compressedInputStream.read(buffer)) >= 0) {
						fos.write(buffer, 0, length);
					}

					fos.close();
					fos = null;
				} finally {
					FileUtils.close(fos);
				}
			}

			// A FileNotFoundException, such as a target that cannot be opened for writing, is
			// logged and the entry skipped; other IOExceptions reach the caller.
			fileUtils.setFileLastModified(f, entryDate.getTime());
		} catch (FileNotFoundException ex) {
			UniverOptionPane.println("Unable to expand to file " + f.getPath());
		}
	}

	/**
	 * 从一个zip文件包中提取一个指定的文件到一个目标目录中。函数采用了java.util.zip.ZipFile来实现提取文件。
	 * 
	 * @param zipfile
	 *            ZipFile
	 * @param fileEntity
	 *            String
	 * @param targetDir
	 *            String
	 * @return boolean
	 */
	public static boolean extractZipFileTo(ZipFile zipfile, String fileEntity, String targetDir) {
		boolean success;

		if (zipfile == null || fileEntity == null || targetDir == null) {
			success = false;
		} else {
			// The entry lookup uses the '/'-converted name, while the output path joins fileEntity
			// as given: target "/out" and "data/a.txt" give "/out/data/a.txt". A missing entry, or
			// a path that canonicalises outside targetDir such as "../a.txt", returns false before
			// anything is written.
			ZipEntry entry = zipfile.getEntry(convertFileSeparator(fileEntity));
			String targetPath = targetDir + File.separator + fileEntity;
			if (entry == null) {
				return false;
			} else if (!isInsideDir(new File(targetDir), new File(targetPath))) {
				return false;
			} else if (entry.isDirectory()) {
				// For a directory entry only the directory is made; an existing one counts as
				// success, which also avoids makeDir returning false for an existing directory.
				if (!isDirectory(targetPath)) {
					success = makeDir(targetPath);
				} else {
					success = true;
				}
				return success;
			} else {
				try {
					BufferedInputStream in = new BufferedInputStream(zipfile.getInputStream(entry));

					// create intermediary directories - otherwise some files
					// cannot be created.
					File pFile = new File(targetPath);
					File dirF = pFile.getParentFile();
					if (dirF != null && !dirF.isDirectory()) {
						dirF.mkdirs();
					}

					// FileOutputStream truncates any existing file, so extraction overwrites it;
					// bytes copy in BUFFER_SIZE chunks until read returns -1.
					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(targetPath));
					int numRead;
					byte[] buf = new byte[BUFFER_SIZE];
					numRead = in.read(buf, 0, BUFFER_SIZE);
					while (numRead > 0) {
						out.write(buf, 0, numRead);
						numRead = in.read(buf, 0, BUFFER_SIZE);
					}
					in.close();
					out.close();
					success = true;
				} catch (Exception e) {
					success = false;
					UniverOptionPane.printDebugMessage(e);
				}
			}
		}
		return success;

	}

	/**
	 * 从一个zip文件包中提取一个指定的文件到一个目标目录中。函数采用了org.apache.tools.zip.ZipFile来实现提取文件。
	 * 
	 * @param zipfile
	 *            ZipFile
	 * @param fileEntity
	 *            String
	 * @param targetDir
	 *            String
	 * @return boolean
	 */
	public static boolean extractZipFileTo(org.apache.tools.zip.ZipFile zipfile, String fileEntity, String targetDir) {
		boolean success;

		if (zipfile == null || fileEntity == null || targetDir == null) {
			success = false;
		} else {
			// Same steps and return rules as the java.util.zip overload, using Ant's ZipFile and
			// ZipEntry types.
			org.apache.tools.zip.ZipEntry entry = zipfile.getEntry(convertFileSeparator(fileEntity));
			String targetPath = targetDir + File.separator + fileEntity;
			if (entry == null) {
				return false;
			} else if (!isInsideDir(new File(targetDir), new File(targetPath))) {
				return false;
			} else if (entry.isDirectory()) {
				if (!isDirectory(targetPath)) {
					success = makeDir(targetPath);
				} else {
					success = true;
				}
				return success;
			} else {
				try {
					BufferedInputStream in = new BufferedInputStream(zipfile.getInputStream(entry));

					// create intermediary directories - otherwise some files
					// cannot be created.
					File pFile = new File(targetPath);
					File dirF = pFile.getParentFile();
					if (dirF != null && !dirF.isDirectory()) {
						dirF.mkdirs();
					}

					BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(targetPath));
					int numRead;
					byte[] buf = new byte[BUFFER_SIZE];
					numRead = in.read(buf, 0, BUFFER_SIZE);
					while (numRead > 0) {
						out.write(buf, 0, numRead);
						numRead = in.read(buf, 0, BUFFER_SIZE);
					}
					in.close();
					out.close();
					success = true;
				} catch (Exception e) {
					success = false;
					UniverOptionPane.printDebugMessage(e);
				}
			}
		}
		return success;

	}

	/**
	 * 判断目标文件是否位于指定目录之内（含该目录本身）。
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			// Canonical paths resolve "." and ".." segments, so the prefix test below compares
			// resolved locations; failure to canonicalise counts as outside.
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			if (targetPath.equals(basePath)) return true;
			// The separator is appended so that a sibling sharing a prefix is rejected: for base
			// "/tmp/out", target "/tmp/outer/a" fails because it does not start with "/tmp/out/".
			// A base already ending in a separator, such as a root, is left as is.
			if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			UniverOptionPane.printDebugMessage(e);
			return false;
		}
	}

	/**
	 * 转换文件的路径分割符：在Windows下去除首尾空白，并将参数中的系统分割符全部转换成"/"；其他系统下原样返回。
	 * 
	 * @param input
	 *            String
	 * @return String
	 */
	public static String convertFileSeparator(String input) {
		String output = input;
		// Only Windows input is changed: the string is trimmed and every backslash becomes '/', so
		// " a\b\c.txt " gives "a/b/c.txt". On other systems, and for null, the input is returned
		// unchanged and untrimmed.
		if (null != output && osType == OSTYPE_WINDOWS) {
			output = output.trim();
			int pos = output.indexOf(File.separatorChar);
			while (pos != -1) {
				output = output.substring(0, pos) + "/" + output.substring(pos + 1, output.length());
				pos = output.indexOf(File.separatorChar);
			}
		}
		return output;
	}

	/**
	 * 生成磁盘的分配信息。
	 */
	public static void generateDiskInfo() {
		if (osType == OSTYPE_WINDOWS) {
			try {
				// On Windows the tool's captured standard output is parsed as properties text.
				// Each key gets ":\" appended and is upper-cased, so a key "c" is stored as "C:\",
				// the same form getDriverSpecifier produces. The tool path is relative, so it
				// resolves against the working directory.
				OscarRunner runner = new OscarRunner();
				runner.setStorageEnabled(true);
				runner.run(new String[] { ".\\tools\\DiskVolume.exe" });
				Properties properties = new Properties();
				properties.load(new ByteArrayInputStream(runner.getRawStdout()));
				if (properties != null) {
					Enumeration keys = properties.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						String value = properties.getProperty(key);
						// diskInfo is created only when a key is found, so a run that records
						// nothing leaves it null and a later getVolume call tries again.
						if (diskInfo == null) diskInfo = new HashMap();
						key = key + ":\\";
						diskInfo.put(key.toUpperCase(), value);
					}
				}
			} catch (Exception ex) {
				UniverOptionPane.printDebugMessage(ex);
			}
		} else if (osType == OSTYPE_LINUX) {
			try {
				// On Linux the script runs through bash and is waited for, then its output file in
				// /tmp is read and the first line is skipped. On each later line, the digits met
				// while scanning left from five characters before '%' up to a space become the
				// size. Every non-space character from two past '%' onward forms the mount path
				// used as the key. The file is deleted afterwards.
				Runtime.getRuntime().exec("/bin/bash tools/" + "df.sh").waitFor();
				File file = new File("/tmp/" + "dir.txt");
				RandomAccessFile raf = new RandomAccessFile(file, "r");
				String line = "";
				String disk = "";
				String path = "";
				int pos = -1;
				// 跳过标题行
				line = raf.readLine();
				while (raf.getFilePointer() != raf.length()) {
					line = raf.readLine();
					pos = line.indexOf("%");
					disk = "";
					for (int i = pos - 5; i > 0 && line.charAt(i) != ' '; i--) {
						if (line.charAt(i) >= '0' && line.charAt(i) <= '9') disk = line.charAt(i) + disk;
					}
					path = "";
					for (int i = pos + 2; i < line.length(); i++) {
						if (line.charAt(i) != ' ') path = path + line.charAt(i);
					}
					// As on Windows, the map is created lazily, and repeated runs overwrite
					// entries that have the same path.
					if (diskInfo == null) diskInfo = new HashMap();
					diskInfo.put(path, disk);
				}
				raf.close();
				delFile("/tmp/" + "dir.txt", false, null);
			} catch (Exception ex) {
				UniverOptionPane.printDebugMessage(ex);
			}
		} else {
			// Other systems only log a message and leave diskInfo unchanged.
			UniverOptionPane.println("Unsupported System!");
		}
	}

	/**
	 * 返回参数所表示的目录的磁盘容量，为磁盘信息中的原始值除以1024，不足1024时返回1。
	 * 
	 * @param dirname
	 *            String
	 * @return long 返回值为-1表示获取失败。
	 */
	public static long getVolume(String dirname) {
		long MB = -1;
		String clu = ""; 
		// Non-directories return -1 without loading disk data; the first call with a directory
		// fills diskInfo.
		if (isDirectory(dirname)) {
			if (diskInfo == null) generateDiskInfo();
			if (diskInfo == null || diskInfo.size() <= 0) {
				MB = -1;
			} else {
				// On Windows the lookup uses the upper-cased name, so "c:\" finds the key "C:\";
				// other systems' mount paths are case-sensitive and are looked up as given.
				clu = (String) diskInfo.get(osType == OSTYPE_WINDOWS ? dirname.toUpperCase() : dirname);
				if (clu == null) {
					MB = -1;
				} else {
					try {
						// The stored string is parsed and divided by 1024 with integer division,
						// and values up to 1024 give 1: "2048000" gives 2000, "1500" gives 1 and
						// "512" gives 1. A non-numeric value is logged and gives -1.
						MB = Long.parseLong(clu);
						if (MB <= 1024L) {
							MB = 1L;
						} else {
							MB = MB / 1024L;
						}
					} catch (Exception ex) {
						MB = -1;
						UniverOptionPane.printDebugMessage(ex);
					}
				}
			}
		}
		return MB;
	}

	/**
	 * 返回参数中路径所在的磁盘所表示的目录的磁盘容量。
	 * 
	 * @param pathname
	 *            String
	 * @return long
	 */
	public static long getPathNameVolume(String pathname) {
		// The path is first reduced to its first-separator prefix: "c:\data\x" gives "C:\" on
		// Windows and "/home/x" gives "/" on Linux, so on Linux only the entry for "/" is
		// consulted. getVolume then requires that prefix to be an existing directory.
		return getVolume(getDriverSpecifier(pathname));
	}

	public static void main(String[] args) {
	}

}
