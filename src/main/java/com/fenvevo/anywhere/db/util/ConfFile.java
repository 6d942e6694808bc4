/*
 * Loads a database server parameter file into memory, groups its parameters by function, validates
 * edits and writes the file back. Each getInstance call first resolves the shared static install
 * path and reads a parameter template XML chosen by locale. The constructor then reads the
 * properties file, or uses the template defaults when the file is absent. Every template parameter
 * is first registered disabled with its default value. Every key found in the file then replaces
 * it as an enabled entry, and keys unknown to the template go into a group named by the localized
 * text ANYWHERE_CONFFILE_7 as string parameters. Callers read and change ParameterState objects
 * through lookups by group and name or position, then call write to save all enabled values.
 */
package com.fenvevo.anywhere.db.util;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverFileManager;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.anywhere.UniverOptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.dom4j.DocumentException;

public class ConfFile {
	
	
	public static final String NETWORK_CONFIG_FUNCTION="NETWORK_CONFIG";/*网络设置*/
	public static final String EXECUTE_CONFIG_FUNCTION="EXECUTE_CONFIG";/*执行环境设置*/
	public static final String OPTIMISE_CONFIG_FUNCTION="OPTIMISE_CONFIG";/*优化设置*/
	public static final String MESSAGE_CONFIG_FUNCTION="MESSAGE_CONFIG";/*消息设置*/
	public static final String CURSOR_CONFIG_FUNCTION="CURSOR_CONFIG";/*游标设置*/
	public static final String AUDIT_CONFIG_FUNCTION="AUDIT_CONFIG";/*审计设置*/
	public static final String DEBUG_CONFIG_FUNCTION="DEBUG_CONFIG";/*诊断设置*/
	public static final String STORAGE_ACCESS_CONFIG_FUNCTION="STORAGE_ACCESS_CONFIG";/*存储访问设置*/
	public static final String RADIUS_CONFIG_FUNCTION="RADIUS_CONFIG";/*远程设置*/
	public static final String SSL_CONFIG_FUNCTION="SSL_CONFIG";
	public static final String ENCRYPT_CONFIG_FUNCTION="ENCRYPT_CONFIG";/*加密设置*/
	public static final String OTHER_CONFIG_FUNCTION="OTHER_CONFIG";/*其它设置*/
	public static final String HIERARCHICAL_QUERIES_CONFIG_FUNCTION="HIERARCHICAL_QUERIES_CONFIG";
	public static final String INVALID_CONFIG_FUNCTION="INVALID_CONFIG";/*非法参数设置*/
	public static final String TIMEZONE_CONFIG_FUNCTION="TIMEZONE_CONFIG";
	
	public static final String NORMAL="0";
	public static final String MASTER="1";
	public static final String SLAVE="2";
	
	
	/**
	 * Path of the file read by the constructor and rewritten by write; set once in getProperties.
	 */
	private String confPath;
	/**
	 * Group name to (parameter name to state). Both levels are TreeMaps, so getAllFunc, write and
	 * the position lookups all go in sorted name order; inner maps are handed out live by
	 * getParameterStateByFuncName.
	 */
	private TreeMap<String,TreeMap<String,ParameterState>> confValues=
					new TreeMap<String,TreeMap<String,ParameterState>>();
	/**
	 * Group name to the description of the parameter whose addProperty call created that group.
	 */
	private HashMap<String,String> functionDescMap=
		new HashMap<String,String>();
	public static ConfFile getInstance()
	throws FileNotFoundException, IOException, Exception{
		return getInstance(null);
	}


	public static ConfFile getInstance(String confPath) throws FileNotFoundException, IOException, Exception{
		return getInstance(null,confPath);
	}
	/**
	 * Any parameter failing validation aborts construction, since this path uses the throwing
	 * addProperty.
	 */
	public static ConfFile getInstance(String basePath,String confPath) throws FileNotFoundException, IOException, Exception{
		HashMap<String,ParameterProperty> paras=getParameters(basePath,confPath);

		return new ConfFile(confPath,paras);
	}

    /**
     * With isThrowException false, values failing the range, bool or allowed-word checks are
     * stored during loading without an exception.
     */
    public static ConfFile getInstance(String basePath,String confPath,boolean isThrowException) throws FileNotFoundException, IOException, Exception{
        HashMap<String,ParameterProperty> paras=getParameters(basePath,confPath);
        return new ConfFile(confPath,paras,isThrowException);
    }

	/**
	 * Must run before the constructor, because getProperties builds the default file path from the
	 * static installPath set here.
	 */
	private static HashMap<String, ParameterProperty> getParameters(String basePath,String confPath) throws DocumentException{
		initInstallPath(basePath);
		ParameterTempletReader templetReader=new ParameterTempletReader();
		StringBuilder templatePath=new StringBuilder();
		templatePath.append(installPath).append(File.separator).append("admin").append(File.separator);
		Locale loc=UniverLanguage.getLocale();
		// With a Simplified Chinese UI locale the template is <install>/admin/confTemp.xml; any
		// other locale, including Chinese without a region, uses confTemp-en.xml.
		if(Locale.SIMPLIFIED_CHINESE.equals(loc)){
			templatePath.append("confTemp.xml");
		}else{
			templatePath.append("confTemp-en.xml");
		}
		
		// The returned map is looked up with the file's keys, so template names must match the
		// keys used in the parameter file.
		return templetReader.parasPropertiesread(templatePath.toString());
	}

	/**
	 * Works in two passes, template defaults first and then file entries, so a file key overwrites
	 * the disabled default entry of the same name in the same group.
	 */
	private ConfFile(String confPath, HashMap<String, ParameterProperty> paras) throws FileNotFoundException, IOException, Exception{
		Properties dbparaTempProperties=getProperties(confPath,paras);
		boolean enable=false;
		Set<String> keySet=paras.keySet();Iterator<String> it=keySet.iterator();String keyName="";
		while(it.hasNext()){
			keyName=it.next();
			ParameterProperty para=paras.get(keyName);
			// Registered disabled: setValue does not enable it because the value equals the
			// default, and addProperty then calls setEnable(false) anyway.
			addProperty(keyName,para.getDefVal(),para,false);
		}
		
		Set<Object> oset=dbparaTempProperties.keySet();
		Iterator<Object> obji=oset.iterator();
		String objName="";
		while(obji.hasNext()){
			objName=(String) obji.next();
			ParameterProperty para=paras.get(objName);
			// Keys missing from the template get a string property with an empty default and no
			// bounds, so they are kept and written back instead of dropped.
			if(para==null){
				para=new ParameterProperty();
				para.setName(objName);para.setDefVal("");para.setHide(false);
				para.setType("string");para.setComment("");
				para.setFuctionName(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_7"));
			}
			enable=true;
			// Properties.load decodes bytes as ISO-8859-1, so taking those bytes back and decoding
			// them as GBK restores GBK text; write encodes with GBK to match. Every file entry is
			// enabled, even one equal to its default.
			addProperty(objName,new String(dbparaTempProperties.getProperty(objName).getBytes("ISO-8859-1"),"GBK"),para,enable);
		}
	}

    /**
     * Same two passes as the other constructor, with the isThrowException flag passed on to each
     * ParameterState.
     */
    private ConfFile(String confPath, HashMap<String, ParameterProperty> paras,boolean isThrowException) throws FileNotFoundException, IOException, Exception{
        Properties dbparaTempProperties=getProperties(confPath,paras);
        boolean enable=false;
        Set<String> keySet=paras.keySet();Iterator<String> it=keySet.iterator();String keyName="";
        while(it.hasNext()){
            keyName=it.next();
            ParameterProperty para=paras.get(keyName);
            addProperty(keyName,para.getDefVal(),para,false,isThrowException);
        }

        Set<Object> oset=dbparaTempProperties.keySet();
        Iterator<Object> obji=oset.iterator();
        String objName="";
        while(obji.hasNext()){
            objName=(String) obji.next();
            ParameterProperty para=paras.get(objName);
            if(para==null){
                para=new ParameterProperty();
                para.setName(objName);para.setDefVal("");para.setHide(false);
                para.setType("string");para.setComment("");
                para.setFuctionName(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_7"));
            }
            enable=true;
            addProperty(objName,new String(dbparaTempProperties.getProperty(objName).getBytes("ISO-8859-1"),"GBK"),para,enable,isThrowException);
        }
    }

	/**
	 * Sets confPath and returns the raw key/value pairs: the file's content, or each template
	 * parameter's default when the file does not exist.
	 */
	private Properties getProperties(String confPath, HashMap<String, ParameterProperty> paras) throws IOException{
		// Without a confPath, the install's admin/oscar.conf is read and written.
		this.confPath=confPath!=null&&confPath.length()>0?confPath:installPath+File.separator+"admin"+File.separator+"oscar.conf";
		File dbf=new File(this.confPath);
		Properties dbparaTempProperties=new Properties();
		if(dbf.isDirectory()){
			throw new IOException(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_0")+this.confPath+UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_1"));
		}else if(dbf.exists()){
			FileInputStream confInputStream=new FileInputStream(dbf);
	
				// The finally closes the stream even when load fails partway through the file.
				try{
					dbparaTempProperties.load(confInputStream);
				}finally{
					if(confInputStream!=null){
						confInputStream.close();
						confInputStream=null;
					}
				}	
		}else{
			// Filling in defaults here makes the constructor's second pass treat every template
			// parameter as present, so all of them become enabled and a later write produces a
			// full file.
			Set<String> keySet=paras.keySet();
			Iterator<String> it=keySet.iterator();
			String keyName="";
			while(it.hasNext()){
				keyName=it.next();
				dbparaTempProperties.put(keyName, paras.get(keyName).getDefVal());
			}
		}
		return dbparaTempProperties;
	}
	
	
	/**
	 * Validates through setValue before enabling, so a rejected value leaves the flag as it was.
	 * The state is enabled even when the value equals the default, so write will output it; an
	 * unknown group or parameter gets a localized exception naming both.
	 */
	public void setParamValue(String functionName,String paramName,String value) throws Exception{
		ParameterState state=null;
		if((state=this.getParameterStateByName(functionName,paramName))!=null){
			state.setValue(value);
			state.setEnable(true);
		}else{
			throw new Exception(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_8")+functionName+UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_9")+paramName+UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_10"));
		}
	}
	/**
	 * A null name merges all groups into a new map, where a parameter name found in two groups
	 * keeps the state from the later group in sorted order. A non-null name returns the live inner
	 * map, or null for an unknown group.
	 */
	public TreeMap<String,ParameterState> getParameterStateByFuncName(String functionName){
		TreeMap<String,ParameterState> retMap=null;
		if(functionName==null){
			retMap=new TreeMap<String,ParameterState>();
			Vector<String> funcNames = getAllFunc();
			for(int i=0;i<funcNames.size();i++){
				retMap.putAll(confValues.get(funcNames.get(i)));
			}
		}else{
			retMap=confValues.get(functionName);
		}
		return retMap;
	}
	/**
	 * Builds a new map of enabled states only; functionName must be null or an existing group
	 * name.
	 */
	public TreeMap<String,ParameterState> getEnableParameterStateByFuncName(String functionName){
		TreeMap<String,ParameterState> maps=getParameterStateByFuncName(functionName);
		TreeMap<String,ParameterState> ret=new TreeMap<String,ParameterState>();
		Collection<ParameterState> values = maps.values();
		Iterator<ParameterState> ite = values.iterator();
		while(ite.hasNext()){
			ParameterState ps= ite.next();
			if(ps.isEnable())
				ret.put(ps.getName(), ps);
		}
		return ret;
	}
	
	public Vector<String> getAllFunc(){
		return new Vector<String>(confValues.keySet());
	}
	/**
	 * pos is zero-based in parameter-name order: with states A, B and C, pos 1 returns B and pos 3
	 * gets the localized exception.
	 */
	public ParameterState getParameterStateByPos(String functionName,int pos)throws Exception{
		TreeMap<String, ParameterState> parameterStateByFuncName = getParameterStateByFuncName(functionName);
		Object[] parameterStates=parameterStateByFuncName.values().toArray();
		if(parameterStates!=null&&parameterStates.length>pos){
			return (ParameterState)parameterStates[pos];
		}else{
			throw new Exception(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_11"));
		}
		
	}
	/**
	 * Counts only enabled states, so a parameter's position shifts as others are enabled.
	 */
	public ParameterState getEnableParameterStateByPos(String functionName,int pos)throws Exception{
		TreeMap<String, ParameterState> parameterStateByFuncName = getEnableParameterStateByFuncName(functionName);
		Object[] parameterStates=parameterStateByFuncName.values().toArray();
		if(parameterStates!=null&&parameterStates.length>pos){
			return (ParameterState)parameterStates[pos];
		}else{
			throw new Exception(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_12"));
		}
		
	}
	/**
	 * Returns null, without throwing, when either the group or the parameter is unknown; the
	 * second argument is a parameter name.
	 */
	public ParameterState getParameterStateByName(String functionName,String parameterState){
		ParameterState state=null;
		TreeMap<String, ParameterState> map=confValues.get(functionName);
		if(map!=null){
			state=map.get(parameterState);
		}
		return state;
	}
	
	/**
	 * Unlike setParamValue and getParameterStateByName, the parameter name comes first here; both
	 * names must exist.
	 */
	public String getDefvalByParamname(String parameterState,String functionName){
		return confValues.get(functionName).get(parameterState).getParaProperty().getDefVal();
	}
	/**
	 * setValue stores blank input as an empty string, so an empty value is returned as is and the
	 * default is used only when the value is null.
	 */
	public String getValueInTableIfNullUseDefault(String parameterState,String functionName){
		ParameterState defParam = confValues.get(functionName).get(parameterState);
		String valueEx = defParam.getValue();
		String defValue = defParam.getParaProperty().getDefVal();
		return valueEx==null?defValue:valueEx;
	}
	
	public String getCommentByParamname(String parameterState,String functionName){
		return confValues.get(functionName).get(parameterState).getParaProperty().getComment();
	}
	
	public String getTypeByParamname(String parameterState,String functionName){
		return confValues.get(functionName).get(parameterState).getParaProperty().getType();
	}
	
	/**
	 * Bounds come back as the template's text; ParameterState treats a null bound as unbounded.
	 */
	public String getmaxValueByParamname(String parameterState,String functionName){
		return confValues.get(functionName).get(parameterState).getParaProperty().getMaxValue();
	}
	
	
	public String getminValueByParamname(String parameterState,String functionName){
		return confValues.get(functionName).get(parameterState).getParaProperty().getMinValue();
	}
	
	/**
	 * Rewrites the whole file from memory, one banner per group in sorted order. Only enabled
	 * parameters with a non-null value are written, in GBK as the constructors read them. Any
	 * failure is printed and thrown.
	 */
	public void write()throws Exception{
		RandomAccessFile confRandomAccessFile=null;
		try{
			File dbparaTempFile=new File(this.confPath);
			if(dbparaTempFile.isDirectory()){
				throw new IOException(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_13")+this.confPath+UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_14"));
			}else if(dbparaTempFile.exists()&&dbparaTempFile.isFile()){
				// The old file is deleted first because opening a RandomAccessFile in rw mode does
				// not truncate, and a longer old file would leave its tail behind.
				dbparaTempFile.delete();
			}
			confRandomAccessFile=new RandomAccessFile(dbparaTempFile,"rw");
			Vector<String> funNames = this.getAllFunc();
			for(int i=0;i<funNames.size();i++){
				String fname=funNames.get(i);
				// Banners are encoded with the platform default charset, while names, values and
				// comments use GBK.
				confRandomAccessFile.write("#################################################\n".getBytes());
				confRandomAccessFile.write(("#\t"+fname+"\n").getBytes());
				confRandomAccessFile.write("#################################################\n\n".getBytes());
				TreeMap<String, ParameterState> parames=getEnableParameterStateByFuncName(fname);
				Collection<ParameterState> values = parames.values();
				Iterator<ParameterState> ite = values.iterator();
				while(ite.hasNext()){
					ParameterState ps= ite.next();
					String name=ps.getName();
					String vale=ps.getValue();
					String comment=ps.getParaProperty().getComment();
					// A state with a null value is skipped entirely, together with its comment.
					if(vale!=null){
						vale=vale.trim();
						// String values are wrapped in single quotes, e.g. abc is written as
						// 'abc'; setValue strips one such pair when the file is read back.
						if(ps.getParaProperty().getType().equalsIgnoreCase("string")){
							vale="'"+vale+"'";
						}
						if(comment!=null&&comment.length()!=0){
							comment=comment.trim();
							while(comment.endsWith("\n")||comment.endsWith("\t")||comment.endsWith("\r")){
								comment=comment.substring(0,comment.length()-1);
							}
							// Each inner line of the comment gets a leading #, e.g. "Max\nsize" is
							// written as #Max then #size, so Properties.load skips all of it as
							// comment lines.
							String reg="\n";
							String toreg="\n#";
							comment=comment.replaceAll(reg, toreg);
						}
						// writeBytes keeps only the low byte of each char, which is exact for the
						// ASCII # and newline.
						confRandomAccessFile.writeBytes("#");
						confRandomAccessFile.write((comment==null?"":comment).getBytes("GBK"));
						confRandomAccessFile.writeBytes("\n");
						if(!ps.isEnable()){
							confRandomAccessFile.write("#".getBytes());
						}
						confRandomAccessFile.write((name+"="+vale).getBytes("GBK"));
						confRandomAccessFile.writeBytes("\n");
						confRandomAccessFile.writeBytes("\n");
					}
				}
			
			}
			confRandomAccessFile.close();
			System.out.println(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_35"));
		}catch(Exception e){
			e.printStackTrace();
			System.out.println(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_36"));
			throw e;
		}finally{
			if(confRandomAccessFile!=null){
				confRandomAccessFile.close();
			}
		}
	}
	/**
	 * Resets only enabled parameters of the group, or of all groups for null, to their defaults
	 * through setValue. They stay enabled, so write outputs the defaults, while disabled
	 * parameters keep their values. States are live, so the change is visible through confValues.
	 */
	public void setDefaultValue(String function)throws Exception{
		TreeMap<String, ParameterState> parames=getEnableParameterStateByFuncName(function);
		Collection<ParameterState> values = parames.values();
		Iterator<ParameterState> ite = values.iterator();
		while(ite.hasNext()){
			ParameterState ps= ite.next();
			ps.setValue(ps.getParaProperty().getDefVal());
		}
	}
	/**
	 * Uses throwing mode, so any validation error aborts the caller.
	 */
	private void addProperty(String objName,String objValue,ParameterProperty pro,boolean enable) throws Exception{
		addProperty(objName,objValue,pro,enable,true);
	}
	/**
	 * Files the state under its property's group, creating the group and recording its description
	 * on first use. A later state with the same name in that group replaces the earlier one.
	 */
	private void addProperty(String objName,String objValue,ParameterProperty pro,boolean enable,boolean isThrowException) throws Exception{
		TreeMap<String,ParameterState> fmap=confValues.get(pro.getFuctionName());
		ParameterState state=new ParameterState();
			try{
				// setThrowException and setParaProperty must come before setValue, which reads
				// both. setEnable comes last so the caller's flag overrides the automatic enabling
				// inside setValue.
				state.setThrowException(isThrowException);
				state.setName(objName);
				state.setParaProperty(pro);
				state.setValue(objValue);
				state.setEnable(enable);
			}catch(Exception e){
				// A validation failure is printed and rethrown with the parameter name, and the
				// state is not stored.
				e.printStackTrace();
				throw new Exception(UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_37")+objName+UniverLanguage.getStringInAnywhere("ANYWHERE_CONFFILE_38")+e.getLocalizedMessage());
			}
		if(fmap==null){
			fmap=new TreeMap<String,ParameterState>();
			confValues.put(pro.getFuctionName(), fmap);
			functionDescMap.put(pro.getFuctionName(), pro.getFunctionDesc());
		}
		fmap.put(objName, state);
	}
	
	 /**
	  * Shared by all instances and reset by each getInstance call; null when no install directory
	  * was found.
	  */
	 private static String installPath = null;

	public String getFunctionDesc(String functionName) {
		return functionDescMap.get(functionName);
	}
	
	/**
	 * Same as passing a null basePath.
	 */
	private static void initInstallPath() {
		initInstallPath(null);
	}

	/**
	 * On HP-UX, double quotes become spaces and are trimmed, so "\"/opt/x\"" becomes "/opt/x".
	 * A null or non-directory basePath falls back to LoginConnection's install home, and
	 * installPath is left null if that is not a directory either.
	 */
	private static void initInstallPath(String basePath) {
		installPath=basePath;
		if(installPath!=null){
			if (UniverFileManager.osType == UniverFileManager.OSTYPE_HPUX) {
				installPath = installPath.replace('"', ' ').trim();
			}
		}
        if (installPath == null || !UniverFileManager.isDirectory(installPath)) {
            installPath = LoginConnection.getInstallHomePath();
        }

        if (!UniverFileManager.isDirectory(installPath)) {
            installPath = null;
            return;
        }

        // Printed only when a usable install directory was found.
        UniverOptionPane.println("\ninstallPath : " + installPath);
    }
}
