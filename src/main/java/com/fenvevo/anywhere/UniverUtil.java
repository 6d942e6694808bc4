/*
 * Compares two byte arrays by content. Two nulls or two empty arrays count as equal, and null
 * against non-null counts as different.
 */
package com.fenvevo.anywhere;

/**
 * 公共方法的类
 */
public class UniverUtil {
	
	/**
	 * 字节数组比较的公共方法
	 * @param bArr1 字节数组1，为null表示是不存在
	 * @param bArr2 字节数组2，为null表示是不存在
	 * @return 在都是存在时，之间内容相同返回true，不相同的返回false，为null都为相等，true
	 */
	public static boolean compareByteArray(byte[] bArr1,byte[] bArr2){
		//都为null时相等，只有一个为null时不相等
		if(bArr1==null&&bArr2==null) return true;
		if(bArr1==null&&bArr2!=null) return false;
		if(bArr1!=null&&bArr2==null) return false;
		
		int length1=bArr1.length;
		int length2=bArr2.length;
		
		//长度都为0时相等，只有一个长度为0时不相等
		if(length1<=0&&length2<=0) return true;
		if(length1<=0&&length2>0) return false;
		if(length1>0&&length2<=0) return false;
		

		//长度都大于0
		//长度不相等时返回false
		if(length1!=length2) return false;

		// The lengths already match here, so for example {1,2} and {1,3} first differ at index 1
		// and return false.
		for(int i=0;i<length1;i++){
			if(bArr1[i]!=bArr2[i]) return false;
		}
		return true;
	}
}
