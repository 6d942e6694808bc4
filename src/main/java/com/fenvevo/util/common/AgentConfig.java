/*
 * Reads agent settings from agent/agent.conf under the install home path that LoginConnection
 * reports. The file is loaded into a Properties object on first use, and that object is cached for
 * the life of the class. Each public getter supplies a fallback value, and the port getters parse
 * the result as an int.
 */
package com.fenvevo.util.common;

import com.fenvevo.anywhere.LoginConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class AgentConfig {
	private static final String AGENT_FOLDER_NAME = "agent";
	private static final String AGENTCONFIG_FILE_NAME = "agent.conf";
	private static Properties agentConfigProps = null;
	
	/**
	 * 从agentConfig配置文件中读取JOB_DBCOPY_PORT的值
	 * @return
	 */
	public static int getJobDbCopyPort()
	{
		// A stored value that is not a decimal integer makes Integer.valueOf throw
		// NumberFormatException. The default is used only when the key is absent.
		return Integer.valueOf(AgentConfig.readValue("JOB_DBCOPY_PORT", "4445"));
	}
	
	/**
	 * 从agentConfig配置文件中读取AG_MAIN_PORT的值
	 * @return
	 */
	public static int getAgMainPort()
	{
		return Integer.valueOf(AgentConfig.readValue("AG_MAIN_PORT", "5555"));
	}
	
	/**
	 * 从agentconfig配置文件中读取AG_LISTEN_PORT的值
	 * @return
	 */
	public static int getAgListenPort()
	{
		return Integer.valueOf(AgentConfig.readValue("AG_LISTEN_PORT", "7712"));
	}
	
	/**
	 * 从agentconfig配置文件中读取AUTOUPDATE_SERVICE_PORT的值
	 * @return
	 */
	public static int getAutoUpdatePort()
	{
		return Integer.valueOf(AgentConfig.readValue("AUTOUPDATE_SERVICE_PORT", "6712"));
	}
	
	/**
	 * 从agentconfig配置文件中读取IP_MULTICASTING_PORT的值
	 * @return
	 */
	public static int getIPMulticastPort()
	{
		return Integer.valueOf(AgentConfig.readValue("IP_MULTICASTING_PORT", "4342"));
	}
	
	/**
	 * 从agentconfig配置文件中读取IP_MULTICASTING_ADDRESS的值
	 * @return
	 */
	public static String getIPMulticastAddress()
	{
		return AgentConfig.readValue("IP_MULTICASTING_ADDRESS", "234.100.100.100");
	}
	
	private static String getAgentPath()
	{
		return LoginConnection.getInstallHomePath()
		    + File.separator
			+ AGENT_FOLDER_NAME
			+ File.separator
			+ AGENTCONFIG_FILE_NAME;
	}
	
	/**
	 * 获取agent.conf的properties句柄
	 * @return
	 */
	private static synchronized Properties getAgentProperty()
	{
		// Synchronized so that concurrent first calls load the file only once. The Properties
		// object is stored before loading. If the file is missing or reading fails, it stays empty
		// and every later lookup returns its default without rereading the file.
		if(agentConfigProps == null)
		{
			agentConfigProps = new Properties();
		    String path = getAgentPath();
		    
		    File agentFile = new File(path);
		    if(agentFile.exists())
		    {
			    try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(path))) {
				    agentConfigProps.load(inputStream);
			    } catch (FileNotFoundException e) {
				    e.printStackTrace();
			    } catch (IOException e) {
				    e.printStackTrace();
			    }
		    }
		}
		
		return agentConfigProps;
	}
	
	public static String readValue(String key, String defValue)
	{
		return getAgentProperty().getProperty(key, defValue);
	}
}
