package com.fenvevo.anywhere.data;

/**
 * dblink视图的连接信息，从视图定义中解析
 */
public class DBLinkData {
	// 视图名
	public String name = null;
	// 所属模式名
	public String schem = null;
	// 远端地址
	public String IP = null;
	// 远端端口
	public String port = null;
	// 远端数据库名
	public String dbname = null;
	// 远端用户名
	public String username = null;
	// 远端表名
	public String tablename = null;
}
