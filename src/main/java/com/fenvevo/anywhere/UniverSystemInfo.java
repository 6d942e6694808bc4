/*
 * Holds one process-wide set of application settings: installation-relative paths for admin,
 * configuration, host, log, image and document files, plus user preferences for scripts, result
 * export, editor layout and display. getInstance creates the single instance lazily under the
 * class lock, and whichever overload runs first fixes how it was built. A later call with a host
 * name returns the existing object and ignores the argument. Path setters take a bare file name
 * and prefix it with the install home and a fixed subdirectory, while most other members are plain
 * getters and setters over mutable fields.
 */
package com.fenvevo.anywhere;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class UniverSystemInfo {
	// ---------------其它类常数定义----------------
	public final static int LOB_SHOW_MODE_CONTENT = 10;

	public final static int LOB_SHOW_MODE_LOCATOR = 11;
	
	/**
	 * The shared instance, written only inside the synchronized getInstance methods.
	 */
	private static UniverSystemInfo info = null;

	private String adminPath = null; // admin 目录

	private String configPath = null; // 配置文件路径

	private String logPath = null; // 系统 log 文件路径

	private String hostPath = null; // 主机配置文件

	private String imagePath = null; // 图像所在目录

	private String docPath = null; // 文档所在目录

	private String version = "5.7"; // 当前版本

	/**
	 * Captured from the os.name system property when the instance is built.
	 */
	private String OS = System.getProperty("os.name");

	private boolean isShowable = false;

	/**
	 * Replaced wholesale by setUL; getLanguage reads the current language from whichever object is
	 * set.
	 */
	private UniverLanguage ul = new UniverLanguage();

	private Font font = new Font("Dialog", Font.PLAIN, 12);

	private Color color = new Color(255, 255, 255);

	// ********以下的量是用户自定义,同时可以改变的
	private String defSqlPath = ""; // 脚本打开或保存地址路径

	private String defSqlExt = "sql"; // 脚本文件扩展名

	private String defResultPath = ""; // 结果集文件导出路径

	private String defSqlCode = ""; // 默认脚本文件编码

	private String defResultExt = "rst"; // 结果集文件扩展名

	private String closeSave = "true";

	private boolean showStatistics = false;

	private boolean useFetchSize = true; // 是否使用 FetchSize

	private boolean useTypeAssistant = true;

	private String defResultTarget = "";

	private boolean exportColumnLabel = true; // 导出结果时是否导出列名

	private String defResultSeparator = ""; // 结果集分隔符

	private boolean isSensitive = false;

	private String brLine = "default";

	private char escape = '\\'; // 默认的转义字符

	private int resultRowsMax = -1;

	private int recordRowsMax = -1;

	private int lobShowMode = LOB_SHOW_MODE_CONTENT;// 默认显示 LOB 内容

	private String resultFileCharset = "GB18030";

	private boolean reCreateSameTable = false;

	private boolean isFixedLength = true;

	// 制表符宽度
	private int tabsize = 4;
	private String tabPolicy = "spaces";
	private int keywordsCase = 1;
	private int identifierCase = 2;

	private int plTimeInterval = 1;

	/**
	 * Starts empty; getRadixConvSet hands out this set itself, so callers that add to it change
	 * the shared settings.
	 */
	private Set<String> radixConvSet = new HashSet<String>();

	private String toolHostPath = "";

	/**
	 * Synchronized so two threads cannot both see null and build two instances.
	 */
	public static synchronized UniverSystemInfo getInstance() {
		if (info == null) {
			info = new UniverSystemInfo();
		}
		return info;
	}

	/**
	 * The argument is used only if no instance exists yet; it becomes toolHostPath, which
	 * getHostPath later prefers over the default host file.
	 */
	public static synchronized UniverSystemInfo getInstance(
			String toolDefLoginHost) {
		if (info == null) {
			info = new UniverSystemInfo(toolDefLoginHost);
		}
		return info;
	}

	/**
	 * All paths are derived from LoginConnection.getInstallHomePath at construction; later, only
	 * the setters and getHostPath rebuild any of them.
	 */
	private UniverSystemInfo() {
		// adminPath, imagePath and docPath end in a separator so callers can append a file name
		// directly.
		this.adminPath = LoginConnection.getInstallHomePath() + File.separator
				+ "admin" + File.separator;
		setConfigPath("OSCAR10.cfg");
		setHostPath("OSCAR10.hst");
		imagePath = LoginConnection.getInstallHomePath() + File.separator + "ocommon"
				+ File.separator + "images" + File.separator;
		docPath = LoginConnection.getInstallHomePath() + File.separator + "doc"
				+ File.separator;
		// The log file name carries the day the instance is built. Calendar months start at 0,
		// hence the +1, and nothing is zero-padded, so the fifth day of the third month gives a
		// name ending -3-5.log. The name does not change while the singleton lives.
		GregorianCalendar gc = new GregorianCalendar();
		setLogPath("OSCAR_" + gc.get(Calendar.YEAR) + "-"
				+ (gc.get(Calendar.MONTH) + 1) + "-"
				+ gc.get(Calendar.DATE) + ".log");
	}

	private UniverSystemInfo(String toolDefLoginHost) {
		this.adminPath = LoginConnection.getInstallHomePath() + File.separator
				+ "admin" + File.separator;
		setConfigPath("OSCAR10.cfg");
		// Kept separately because getHostPath rebuilds hostPath from toolHostPath on every call.
		toolHostPath = toolDefLoginHost;
		setHostPath(toolDefLoginHost);
		imagePath = LoginConnection.getInstallHomePath() + File.separator + "ocommon"
				+ File.separator + "images" + File.separator;
		docPath = LoginConnection.getInstallHomePath() + File.separator + "doc"
				+ File.separator;
		GregorianCalendar gc = new GregorianCalendar();
		setLogPath("OSCAR_" + gc.get(Calendar.YEAR) + "-"
				+ (gc.get(Calendar.MONTH) + 1) + "-"
				+ gc.get(Calendar.DATE) + ".log");
	}

	public String getAdminPath() {
		return adminPath;
	}

	public String getConfigPath() {
		return configPath;
	}

	/**
	 * Example: OSCAR10.cfg becomes the install home followed by ocommon, conf and OSCAR10.cfg,
	 * joined with the platform separator.
	 */
	public void setConfigPath(String configPath) {
		this.configPath = LoginConnection.getInstallHomePath() + File.separator
				+ "ocommon" + File.separator + "conf" + File.separator
				+ configPath;
	}

	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		// Joined under ocommon/log; the constructors call it with a date-stamped name.
		this.logPath = LoginConnection.getInstallHomePath() + File.separator
				+ "ocommon" + File.separator + "log" + File.separator + logPath;
	}

	public String getHostPath() {
		// hostPath is recomputed on each call, so a value set earlier through setHostPath is
		// overwritten. The military host file wins when both LoginConnection.isMilitaryUse and
		// LoginDialogChoose.isServiceConnection are true. Otherwise an empty toolHostPath, as with
		// the no-argument constructor, selects OSCAR10.hst, and any other value is used as the
		// file name.
		String localHostFileName = ""; 
		if (LoginConnection.isMilitaryUse() && LoginDialogChoose.isServiceConnection()) {
			// 军方专用的本地主机配置文件
			localHostFileName = "OSCAR10_MILITARY.hst";
			setHostPath(localHostFileName);
		} else if (toolHostPath.equals("")) {
			localHostFileName = "OSCAR10.hst";
			setHostPath(localHostFileName);
		} else {
			localHostFileName = toolHostPath;
			setHostPath(localHostFileName);
		}
		
		return hostPath;
	}

	public void setHostPath(String hostPath) {
		// The argument is joined after ocommon/host, so it is taken as a name relative to that
		// directory, which is how getHostPath passes it.
		this.hostPath = LoginConnection.getInstallHomePath() + File.separator
				+ "ocommon" + File.separator + "host" + File.separator + hostPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getDocPath() {
		return docPath;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOS() {
		return OS;
	}

	public boolean isShowable() {
		return isShowable;
	}

	public void setShowable(boolean b) {
		isShowable = b;
	}

	public String getLanguage() {
		return ul.getCurrentLanguage();
	}

	public UniverLanguage getUL() {
		return ul;
	}

	public void setUL(String lang) {
		this.ul = new UniverLanguage(lang);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getDefSqlPath() {
		return defSqlPath;
	}

	public void setDefSqlPath(String fileName) {
		this.defSqlPath = fileName;
	}

	public String getDefResultPath() {
		return defResultPath;
	}

	public void setDefResultPath(String fileName) {
		this.defResultPath = fileName;
	}

	public String getDefSqlExt() {
		return defSqlExt;
	}

	public void setDefSqlExt(String defSqlExt) {
		this.defSqlExt = defSqlExt;
	}

	public String getDefResultExt() {
		return defResultExt;
	}

	public void setDefResultExt(String defResultExt) {
		this.defResultExt = defResultExt;
	}

	public String getCloseSave() {
		return closeSave;
	}

	public void setCloseSave(String closeSave) {
		this.closeSave = closeSave;
	}

	public boolean getShowStatistics() {
		return showStatistics;
	}

	public void setShowStatistics(boolean showStatistics) {
		this.showStatistics = showStatistics;
	}

	public boolean getUseFecthSize() {
		return useFetchSize;
	}

	public void setUseFetchSize(boolean useFetchSize) {
		this.useFetchSize = useFetchSize;
	}

	public boolean getUseTypeAssistant() {
		return useTypeAssistant;
	}

	public void setUseTypeAssistant(boolean isUsed) {
		this.useTypeAssistant = isUsed;
	}

	public String getDefResultTarget() {
		return defResultTarget;
	}

	public void setDefResultTarget(String defResultTarget) {
		this.defResultTarget = defResultTarget;
	}

	public String getDefResultSeparator() {
		return defResultSeparator;
	}

	public void setDefResultSeparator(String defResultSeparator) {
		this.defResultSeparator = defResultSeparator;
	}

	public boolean isSensitive() {
		return isSensitive;
	}

	public void setSensitive(boolean sensitive) {
		isSensitive = sensitive;
	}

	public int getResultRowsMax() {
		return resultRowsMax;
	}

	public void setResultRowsMax(int resultRowsMax) {
		this.resultRowsMax = resultRowsMax;
	}

	public int getRecordRowsMax() {
		return recordRowsMax;
	}

	public void setRecordRowsMax(int recordRowsMax) {
		this.recordRowsMax = recordRowsMax;
	}

	public int getLobShowMode() {
		return lobShowMode;
	}

	public void setLobShowMode(int lobShowMode) {
		// Only LOB_SHOW_MODE_CONTENT and LOB_SHOW_MODE_LOCATOR are stored; any other value, such
		// as 12, falls back to showing content.
		switch(lobShowMode){
			case LOB_SHOW_MODE_CONTENT:				
			case LOB_SHOW_MODE_LOCATOR:
				this.lobShowMode = lobShowMode;
				break;
			default :
				this.lobShowMode = LOB_SHOW_MODE_CONTENT;		
		}		
	}

	public String getResultFileCharset() {
		return resultFileCharset;
	}

	public void setResultFileCharset(String resultFileCharset) {
		this.resultFileCharset = resultFileCharset;
	}

	public boolean getReCreateSameTable() {
		return reCreateSameTable;
	}

	public void setReCreateSameTable(boolean reCreateSameTable) {
		this.reCreateSameTable = reCreateSameTable;
	}

	public boolean isFixedLength() {
		return isFixedLength;
	}

	public void setFixedLength(boolean isFixedLength) {
		this.isFixedLength = isFixedLength;
	}

	public int getTabsize() {
		return tabsize;
	}

	public String getTabPolicy() {
		return tabPolicy;
	}

	public int getKeywordsCase() {
		return keywordsCase;
	}

	public int getIdentifierCase() {
		return identifierCase;
	}

	public void setTabsize(int c) {
		this.tabsize = c;
	}

	public void setTabPolicy(String s) {
		this.tabPolicy = s;
	}

	public void setKeywordsCase(int c) {
		this.keywordsCase = c;
	}

	public void setIdentifierCase(int c) {
		this.identifierCase = c;
	}

	public int getPlTimeInterval() {
		return plTimeInterval;
	}

	public void setPlTimeInterval(int plTimeInterval) {
		this.plTimeInterval = plTimeInterval;
	}

	public String getBrLine() {
		return this.brLine;
	}

	public void setBrLine(String brLine) {
		this.brLine = brLine;
	}

	public char getEscape() {
		return escape;
	}

	public void setEscape(char escape) {
		this.escape = escape;
	}

	public boolean isExportColumnLabel() {
		return exportColumnLabel;
	}

	public void setExportColumnLabel(boolean exportColumnLabel) {
		this.exportColumnLabel = exportColumnLabel;
	}

	public String getDefSqlCode() {
		return defSqlCode;
	}

	public void setDefSqlCode(String defSqlCode) {
		this.defSqlCode = defSqlCode;
	}

	public Set<String> getRadixConvSet() {
		return radixConvSet;
	}

	/**
	 * Stores the caller's set itself rather than a copy, so later changes to it show through
	 * getRadixConvSet.
	 */
	public void setRadixConvSet(Set<String> set) {
		this.radixConvSet = set;
	}
}
