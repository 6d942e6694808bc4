/*
 * Asks the user to pick a connection type and keeps the answer in a static field that the is-query
 * methods read afterwards. chooseConnectionType must run first: before it, and after a cancelled
 * dialog, the stored type is -1, so isCanceled reports true and the other checks report false. The
 * memory option is offered only when the OS name begins with "Linux". Each choice is a
 * ConnectionType that pairs a localized label with its numeric code, and its toString supplies the
 * text the dialog lists.
 */
package com.fenvevo.anywhere;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class LoginDialogChoose extends JDialog {
	
	private static final long serialVersionUID = 7351682228079798261L;

	private static final String LABEL_MEMORY = UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_MEMORY_CONNETCION");

	private static final String LABEL_SERVICE = "服务名连接";
	
	private static final String LABEL_GENERAL = "常规连接";
	
	/** 内存连接*/
	public static final int CONNECTION_MEMORY = 3;
	
	/** 服务名连接*/
	public static final int CONNECTION_SERVICE = 2;
	
	/** 常规连接*/
	public static final int CONNECTION_GENERAL = 1;
	
	// 用户选择的类型
	private static int selectType = -1;
	
	// 仅在Linux下提供内存连接
	private static boolean isLinuxOS = UniverSystemInfo.getInstance().getOS().startsWith("Linux");
	
	private LoginDialogChoose() {
	}
	
	
	/**
	 * Returns the chosen code (1, 2 or 3), or -1 when the dialog is dismissed, and overwrites the
	 * shared selection with that same result.
	 */
	public static int chooseConnectionType(final Component parentComponent){
		
		final Object[] comboBoxItemArray;
		
		if(isLinuxOS){
			comboBoxItemArray = new Object[]{new ConnectionType(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_GENERAL_CONNETCION"),CONNECTION_GENERAL),new ConnectionType(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SERVICE_CONNETCION"),LoginDialogChoose.CONNECTION_SERVICE),new ConnectionType(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_MEMORY_CONNETCION"),CONNECTION_MEMORY)};
		} else {
			comboBoxItemArray = new Object[]{new ConnectionType(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_GENERAL_CONNETCION"),CONNECTION_GENERAL),new ConnectionType(UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_SERVICE_CONNETCION"),LoginDialogChoose.CONNECTION_SERVICE)};
		}
		
		// Passing an array of choices makes JOptionPane show a selection list with general
		// connection preselected, and return the chosen object, or null on cancel or close.
		final Object types = JOptionPane.showInputDialog(parentComponent, "", UniverLanguage.getStringInAnywhere("ANYWHERE_LOGINDIALOG_TITLE_CHOOSECONNECTION"), JOptionPane.QUESTION_MESSAGE,null, comboBoxItemArray, comboBoxItemArray[0]);
		// The cast holds because only ConnectionType items are offered.
		selectType = types == null ? -1 : ((ConnectionType)types).value;
		
		return selectType;
	}
	
	public static boolean isGeneralConnection(){
		return selectType == CONNECTION_GENERAL;
	}
	
	public static boolean isServiceConnection(){
		return selectType == CONNECTION_SERVICE;
	}
	
	public static boolean isMemoryConnection(){
		return selectType == CONNECTION_MEMORY;
	}
	
	public static boolean isCanceled(){
		return selectType == -1;
	}
	
	/**
	 * Standalone demo that always lists all three types regardless of OS and prints the chosen
	 * code without updating the stored selection.
	 */
	public static void main(String[] args) {
		
		final Object[] comboBoxItemArray = new Object[]{new ConnectionType(LABEL_GENERAL,CONNECTION_GENERAL),new ConnectionType("网络服务名连接",CONNECTION_SERVICE),new ConnectionType("内存连接",CONNECTION_MEMORY)};
		final Object types = JOptionPane.showInputDialog(null, "", "请选择连接方式", JOptionPane.QUESTION_MESSAGE,null, comboBoxItemArray, comboBoxItemArray[0]);
		final int value = types == null ? -1 : ((ConnectionType)types).value;
		System.out.println("你选择的是：" + value);
		
	}
	
	private static class ConnectionType {
		final String name;
		
		final int value;
		
		public ConnectionType(String name, int value) {
			this.name = name;
			this.value = value;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}
}
