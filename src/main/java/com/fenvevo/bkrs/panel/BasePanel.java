/*
 * Shared base for the backup and restore parameter panels. It declares the Swing fields that
 * subclasses create and lay out, and turns their state into the strings used to build command
 * arguments. Radio-button pairs become "true" or "false", the mode becomes "entirety" or
 * "defineonly", and brackets are escaped on non-Windows systems. Subclasses supply
 * validateParameters, getParameters and getTitle, which the frame calls in that order. Helpers
 * cover file choosing, error dialogs, bulk enabling and gathering leaf components.
 */
package com.fenvevo.bkrs.panel;

import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.bkrs.util.ConstantParams;
import com.fenvevo.bkrs.util.MyFileFilter;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public abstract class BasePanel extends JPanel implements Watcher,CallBackListener{
	/**
	 * Each list has two localized entries followed by the literal cipher modes "ECB" and "CBC";
	 * getEncryptMode and getDecryptMode return whichever entry is selected.
	 */
	protected static final String[] ENCRYPTMODE = {
		UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_57"),
		UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_58"),
		"ECB",
		"CBC"
	};
	protected static final String[] DECRYPTMODE = {
		UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_59"),
		UniverLanguage.getStringInAnywhere("DBA_BKRS_PARAMETER_60"),
		"ECB",
		"CBC"
	};
	protected JComboBox encryptModeCbx;//加密模式
	protected JComboBox decryptModeCbx;//解密模式
	protected JLabel fileLbl;
	protected JLabel logLbl;
	protected JTextField fileTxt;
	protected JTextField logTxt;
	protected JPasswordField passwordTxt;
	protected JButton selectFileBtn;
	protected JButton selectLogBtn;
	protected JFileChooser fileChooser;
	
	protected JLabel modeLbl;
	protected JLabel ignoreLbl;
	protected JLabel markloggingLbl;
	protected JRadioButton entiretyRbtn;
	protected JRadioButton defineonlyRbtn;
	protected JRadioButton ignoreTRbtn;
	protected JRadioButton ignoreFRbtn;
	protected JRadioButton markloggingTRbtn;
	protected JRadioButton markloggingFRbtn;

	protected JLabel viewLbl;
	protected JLabel sequenceLbl;
	protected JLabel procedureLbl;
	protected JLabel constraintLbl;
	protected JLabel indexLbl;
	protected JLabel triggerLbl;
	protected JLabel packageLbl;
	protected JLabel synonymLbl;
	protected JLabel typeLbl;
	protected JLabel grantsLbl;
	protected JLabel printExcpLbl;
	
	protected JRadioButton viewTrbtn;
	protected JRadioButton viewFrbtn;
	protected JRadioButton sequenceTRbtn;
	protected JRadioButton sequenceFRbtn;
	protected JRadioButton procedureTRbtn;
	protected JRadioButton procedureFRbtn;
	protected JRadioButton constraintTRbtn;
	protected JRadioButton constraintFRbtn;
	protected JRadioButton indexTRbtn;
	protected JRadioButton indexFRbtn;
	protected JRadioButton triggerTRbtn;
	protected JRadioButton triggerFRbtn;
	protected JRadioButton packageTRbtn;
	protected JRadioButton packageFRbtn;
	protected JRadioButton synonymTRbtn;
	protected JRadioButton synonymFRbtn;
	protected JRadioButton typeTRbtn;
	protected JRadioButton typeFRbtn;
	protected JRadioButton grantsTRbtn;
	protected JRadioButton grantsFRbtn;

	protected JRadioButton printExcpTRbtn;
	protected JRadioButton printExcpFRbtn;

	protected String password;
	
	/**
	 * The frame calls this before getParameters; a false result stops the run.
	 */
	protected abstract boolean validateParameters();
	protected abstract String getParameters();
	public abstract String getTitle();

	/*
	 * 错误信息提示框
	 */
	public void showErrorMessageDialog(String message) {
		JOptionPane.showMessageDialog(null, message, UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_6"), JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Sets every component in the array to the same state; a null array throws.
	 */
	protected void setComponentEnable(Component[] components,boolean enable){
		for(Component c:components){
			c.setEnabled(enable);
		}
	}
	/**
	 * Adds one MyFileFilter per requested type to the given chooser, then shows a save or open
	 * dialog according to fileChooseType. Returns the chosen path, or "" when the user cancels.
	 */
	protected String showFileChooser(JFileChooser fileChooser,ConstantParams.FILETYPE[] filetype, boolean setAcceptAllFileFilterUsed, String fileChooseType){
		String returnPath = "";
		for(ConstantParams.FILETYPE ft:filetype){
			switch(ft){
				case osr:
					fileChooser.addChoosableFileFilter(
					new MyFileFilter("osr", UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_7") + " (*.osr)"));
					break;
				case zip:
					fileChooser.addChoosableFileFilter(
					new MyFileFilter("zip", UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_7") + " (*.zip)"));
					break;
				case log:
					fileChooser.addChoosableFileFilter(
						new MyFileFilter("log",UniverLanguage.getStringInAnywhere("DBA_BKRS_CONFIRMDIALOG_8") + " (*.log)"));
                      break;  
			}
		}
		fileChooser.setAcceptAllFileFilterUsed(setAcceptAllFileFilterUsed);
		// If fileChooseType matches neither constant, no dialog is shown and the method returns
		// "".
		int returnVal = JFileChooser.CANCEL_OPTION;
		if(fileChooseType.equals(ConstantParams.SAVEFILE)){
			returnVal = fileChooser.showSaveDialog(null);
		}else if(fileChooseType.equals(ConstantParams.OPENFILE)){
			returnVal = fileChooser.showOpenDialog(null);
		}
        if (returnVal == JFileChooser.APPROVE_OPTION) {
           File file = fileChooser.getSelectedFile();
           // When saving with a MyFileFilter selected, the extension is added if it is missing;
           // the check ignores case. With the osr filter, "backup" becomes "backup.osr", while
           // "b.OSR" is kept as it is.
           if(fileChooseType.equals(ConstantParams.SAVEFILE)){
        	   if(fileChooser.getFileFilter() instanceof MyFileFilter){
	        	   String extension = ((MyFileFilter)fileChooser.getFileFilter()).getExt();
	        	   if (!(file.getPath().toLowerCase().endsWith("."+extension.toLowerCase()))){
	                   file = new File(file.getPath() + "." + extension);
	               }
        	   }
           }
           returnPath = file.getPath();
        }
        return returnPath;
	}
	/**
	 * Flattens nested JPanels depth-first into the list, so only non-panel leaves are added. If
	 * the starting component is not a JPanel, nothing is added.
	 */
	protected void queryAllComponent(List<Component> components,Component component){
		if(component instanceof JPanel){
			JPanel panel = (JPanel)component;
			Component[] jpanelComponents = panel.getComponents();
			for(Component comp:jpanelComponents){
				if(comp instanceof JPanel){
					queryAllComponent(components,comp);
				}else {
					components.add(comp);
				}
			}
		}
	}
	protected String getFile(){
		return fileTxt.getText().trim();
	}
	protected String getLog(){
		return logTxt.getText().trim();
	}
	/**
	 * Any state other than entiretyRbtn selected, including neither button selected, yields
	 * "defineonly".
	 */
	protected String getMode(){
		String mode = "";
		if(entiretyRbtn.isSelected()){
			mode = "entirety";
		}else{
			mode = "defineonly";
		}
		return mode;
	}
	/**
	 * This getter and the ones after it return "true" only when the T button of the pair is
	 * selected; anything else gives "false".
	 */
	protected String getIgnore(){
		String ignore = "";
		if(ignoreTRbtn.isSelected()){
			ignore = "true";
		}else{
			ignore = "false";
		}
		return ignore;
	}
	protected String getMarklogging(){
		String marklogging = "";
		if(markloggingTRbtn.isSelected()){
			marklogging = "true";
		}else{
			marklogging = "false";
		}
		return marklogging;
	}
	protected String getView(){
		String view = "";
		if(viewTrbtn.isSelected()){
			view = "true";
		}else{
			view = "false";
		}
		return view;
	}
	protected String getSequence(){
		String sequence = "";
		if(sequenceTRbtn.isSelected()){
			sequence = "true";
		}else{
			sequence = "false";
		}
		return sequence;
	}
	protected String getProcedure(){
		String procedure = "";
		if(procedureTRbtn.isSelected()){
			procedure = "true";
		}else{
			procedure = "false";
		}
		return procedure;
	}
	protected String getConstraint(){
		String constraint = "";
		if(constraintTRbtn.isSelected()){
			constraint = "true";
		}else{
			constraint = "false";
		}
		return constraint;
	}
	protected String getIndex(){
		String index = "";
		if(indexTRbtn.isSelected()){
			index = "true";
		}else{
			index = "false";
		}
		return index;
	}
	protected String getTrigger(){
		String trigger = "";
		if(triggerTRbtn.isSelected()){
			trigger = "true";
		}else{
			trigger = "false";
		}
		return trigger;
	}
	protected String getPackage(){
		String packagee = "";
		if(packageTRbtn.isSelected()){
			packagee = "true";
		}else{
			packagee = "false";
		}
		return packagee;
	}
	protected String getSynonym(){
		String synonym = "";
		if(synonymTRbtn.isSelected()){
			synonym = "true";
		}else{
			synonym = "false";
		}
		return synonym;
	}
	protected String getType(){
		String type = "";
		if(typeTRbtn.isSelected()){
			type = "true";
		}else{
			type = "false";
		}
		return type;
	}
	protected String getGrants(){
		String grants = "";
		if(grantsTRbtn.isSelected()){
			grants = "true";
		}else{
			grants = "false";
		}
		return grants;
	}
	/**
	 * Non-Windows systems get a backslash-escaped bracket, so the bracket reaches the command as a
	 * literal character.
	 */
	protected String getLeftBracket(String osName){
		String leftBracket = "";
		if("windows".equals(osName)){
			leftBracket = "(";
		}else{
			leftBracket = "\\(";
		}
		return leftBracket;
	}
	protected String getRightBracket(String osName){
		String rightBracket = "";
		if("windows".equals(osName)){
			rightBracket = ")";
		}else{
			rightBracket = "\\)";
		}
		return rightBracket;
	}
	/**
	 * Only names starting with "win" or "Win" count as Windows; every other system is reported as
	 * "linux".
	 */
	protected String getOsName(){
		String osName = System.getProperty("os.name");
		if(osName.startsWith("win") || osName.startsWith("Win")){
			osName = "windows";
		}else{
			osName = "linux";
		}
		return osName;
	}
	
	/*
	 * 从密码输入框获取密码
	 */
	protected String getPassword() {
		// Reads the field again on every call, so the cached password field always holds the
		// latest entry.
		password = new String(passwordTxt.getPassword());
		return password;
	}

	/**
	 * Only an empty entry fails; a password made of spaces passes.
	 */
	protected boolean checkPassword() {
		if("".equals(getPassword())){
			return false;
		}
		return true;
	}
	
	/**
	 * The cast assumes the combo box holds Strings, as the ENCRYPTMODE and DECRYPTMODE arrays do.
	 */
	protected String getEncryptMode(){
		return (String)encryptModeCbx.getSelectedItem();
	}
	
	protected String getDecryptMode(){
		return (String)decryptModeCbx.getSelectedItem();
	}
	
	protected String getPrintExcp(){
		String printExcp = "";
		if(printExcpTRbtn.isSelected()){
			printExcp = "true";
		}else{
			printExcp = "false";
		}
		return printExcp;
	}
	
}
