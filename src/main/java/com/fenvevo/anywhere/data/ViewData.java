package com.fenvevo.anywhere.data;

/**
 * 视图的数据
 */
public class ViewData {
	// 视图名
	public String name = null;
	// 视图的OID
	public String ID = null;
	// 所属模式名
	public String schem = null;
	// 视图定义
	public String define = null;
	// dblink视图的连接信息，其它视图为null
	public DBLinkData dbld = null;
}
