package com.fenvevo.anywhere.data;

/**
 * schem节点的数据
 */
public class SchemData {
	// 模式名
	public String name = null;
}
