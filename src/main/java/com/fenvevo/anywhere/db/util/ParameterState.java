/*
 * Holds one parameter's current value and enabled flag together with its template
 * ParameterProperty. Each value passed to setValue is checked against the property's type, its
 * bounds and, for some named parameters, a list of allowed words. Validation messages collect in a
 * list and are thrown together as one exception, or kept without throwing when isThrowException is
 * false. Storing a value that differs from the default enables the parameter, and ConfFile writes
 * only enabled parameters.
 */
package com.fenvevo.anywhere.db.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;
import java.util.List;

public class ParameterState {
	
	private String name;
	
	/**
	 * Trimmed text after setValue, with one pair of surrounding quotes removed for string types;
	 * blank input is stored as an empty string.
	 */
	private String value;
	/**
	 * Decides whether ConfFile.write outputs the parameter; setValue only ever sets it to true.
	 */
	private boolean enable;
	private ParameterProperty paraProperty;
	
	public String getName() {
		return name;
	}
	public ParameterProperty getParaProperty() {
		return paraProperty;
	}
	public String getValue() {
		return value;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParaProperty(ParameterProperty paraProperty) {
		this.paraProperty = paraProperty;
	}
	/**
	 * paraProperty must be set before a non-blank value is passed, because its type, bounds, name
	 * and default are read here. Returns the stored value, except that blank input returns the
	 * input itself.
	 */
	public String setValue(String value) throws Exception {
		// Blank input skips validation, error checking and enabling.
		if(value==null || value.trim().equals("")){
			this.value="";
			return value;
		}
		value=value.trim();
		// Repeating the current value returns at once, so the enable flag is left unchanged.
		if(value.equals(this.value)){
			return value;
		}else if(paraProperty.getType().equalsIgnoreCase("int")){
			long toi=StringParser.parserToLong(value);
			long min=Long.MIN_VALUE;
			long max=Long.MAX_VALUE;
			String strMax = paraProperty.getMaxValue();
			String strMin = paraProperty.getMinValue();
			if(strMax!=null){
				max=StringParser.parserToLong(strMax);
			}
			if(strMin!=null){
				min=StringParser.parserToLong(strMin);
			}
			if(!(min<=toi && toi<=max)){
				addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_3")+min+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_4")+max);
			}
		}else if(paraProperty.getType().equalsIgnoreCase("float")){
			float toi=StringParser.parserToFloat(value);
			// -Float.MAX_VALUE, not Float.MIN_VALUE, is the lowest float, so a missing minimum
			// accepts any negative value.
			float min=-Float.MAX_VALUE;
			float max=Float.MAX_VALUE;
			if(paraProperty.getMinValue()!=null){
				min=Float.parseFloat(paraProperty.getMinValue());
			}
			if(paraProperty.getMaxValue()!=null){
				max=Float.parseFloat(paraProperty.getMaxValue());
			}
			if(!(min<=toi && toi<=max)){
				addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_3")+min+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_4")+max);
			}
		}else if(paraProperty.getType().equalsIgnoreCase("bool")){
			// Only true, false, 0, 1, on and off are accepted, ignoring case, and the value keeps
			// its original case.
			if(value.equalsIgnoreCase("true")||value.equalsIgnoreCase("false")||value.equalsIgnoreCase("0")||value.equalsIgnoreCase("1")||value.equalsIgnoreCase("on")||value.equalsIgnoreCase("off")){
			}else{
				addError(UniverLanguage.getString("ANYWHERE_CONFFILE_BOOL"));
			}
		}else if(paraProperty.getType().equalsIgnoreCase("string")){
			// One outer pair of single quotes is removed, so 'abc' becomes abc, while a lone ' is
			// kept.
			if(value.trim().length()>1&&value.trim().startsWith("'")&&value.trim().endsWith("'")){
					value=value.substring(1, value.length()-1);
			}
			
			// The named parameters below are case-normalised before comparison, and the normalised
			// text is what gets stored.
			if(paraProperty.getName().equalsIgnoreCase("CLIENT_MIN_MESSAGES")){
				value=value.toLowerCase();
				if(!(value.equals("debug")||value.equals("info")||value.equals("notice")
						||value.equals("warning")||value.equals("error")||value.equals("log"))){
					addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_23")+"\"debug, info, notice, warning, error, log\""+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_25"));
				}
			}else if(paraProperty.getName().equalsIgnoreCase("DEFAULT_TRANSACTION_ISOLATION")){
				value=value.toLowerCase();
				if(!(value.equals("read uncommitted")||value.equals("read committed")||value.equals("repeatable read")
						||value.equals("serializable")||value.equals("default"))){
					addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_23")+"\"read uncommitted, read committed, repeatable read, serializable, default\""+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_25"));
				}
			}else if(paraProperty.getName().equalsIgnoreCase("LOG_MIN_ERROR_STATEMENT")){
				value=value.toLowerCase();
				if(!(value.equals("debug")||value.equals("info")||value.equals("notice")
						||value.equals("warning")||value.equals("error")||value.equals("panic"))){
					addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_23")+"\"debug, info, notice, warning, error, panic\""+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_25"));
				}
			}else if(paraProperty.getName().equalsIgnoreCase("READ_WRITE_MODE")){
				value=value.toUpperCase();
				if(!(value.equals("READ ONLY TRANSACTIONAL")||value.equals("READ ONLY")
						||value.equals("READ ONLY ABORT")||value.equals("READ WRITE"))){
					addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_23")+"\" READ ONLY TRANSACTIONAL, READ ONLY, READ ONLY ABORT, READ WRITE \""+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_25"));
				}
			}else if(paraProperty.getName().equalsIgnoreCase("SERVER_MIN_MESSAGES")){
				value=value.toLowerCase();
				if(!(value.equals("debug")||value.equals("info")||value.equals("notice")
						||value.equals("warning")||value.equals("error")||value.equals("log")||value.equals("fatal")||value.equals("panic"))){
					addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_23")+"\"debug, info, notice, warning, error, log, fatal, panic\""+UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_25"));
				}
			}else if(paraProperty.getName().equalsIgnoreCase("SEARCH_PATH")){
				// exactly one comma is accepted
				int pos1=value.indexOf(',');
				// n ends as -1 with no comma, 1 with one comma and 2 with more; e.g. "u,s" passes,
				// while "u" and "a,b,c" record an error.
				int n=pos1;
				if(pos1!=-1){
					String sub=value.substring(pos1+1);
					n=1;
					if(sub.indexOf(',')!=-1){
						n++;
					}
				}
				if(n!=1){
					addError(UniverLanguage.getString("CONFIGWIZZARD_PARAMETERSTATE_66")+"\" 'USERNAME,SCHEMANAME' \"");
				}
			}
		}
		// In throwing mode any recorded message aborts here before the value is stored. Otherwise
		// the value is stored despite the errors, which stay in the list.
		checkErrors(isThrowException());
		this.value=value;
		// A value equal to the default never disables the parameter; only setEnable does that.
		if(!this.getParaProperty().getDefVal().equals(value)){
			this.setEnable(true);
		}
		return this.value;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	/**
	 * Defaults to true; ConfFile sets it on each state before calling setValue.
	 */
	private boolean isThrowException=true;
	/**
	 * @return the isThrowException
	 */
	private boolean isThrowException() {
		return isThrowException;
	}
	/**
	 * @param isThrowException the isThrowException to set
	 */
	public void setThrowException(boolean isThrowException) {
		this.isThrowException = isThrowException;
	}
	/**
	 * 所有的校验错误记录都存储到这里边
	 */
	private List<String> errors;
	/**
	 * 添加的错误消息
	 * @param errorMsg
	 */
	synchronized private void addError(String errorMsg){
		if(errors==null){
			errors=new ArrayList<String>();
		}
		errors.add(errorMsg);
	}
	/**
	 * 校验
	 */
	synchronized private void checkErrors(boolean isThrowException) throws Exception{
		// In non-throwing mode the list is never cleared, so messages keep piling up across calls.
		if(!isThrowException){
			return;
		}
		if(errors!=null && errors.size()>0){
			String msg="";
			for(int i=0;i<errors.size();i++){
				msg+=errors.get(i)+"\n";
			}
			// Cleared before throwing so the next setValue starts without old messages.
			errors=null;
			throw new Exception(msg);
		}
	}
	
}
