package com.fenvevo.anywhere.data;

/**
 * table节点的数据
 */
public class TableData {
	// 表名
	public String name = null;
	// 表的OID
	public String ID = null;
	// 所属模式名
	public String schem = null;
}
