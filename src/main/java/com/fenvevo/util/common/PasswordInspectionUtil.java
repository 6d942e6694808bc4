/*
 * Walks the characters once and counts each character class the first time it appears, stopping as
 * soon as three classes are seen.
 */
package com.fenvevo.util.common;

/**
 * 口令复杂度检查类
 */
public class PasswordInspectionUtil {

	/**
	 * 口令复杂度检查:
	 *  口令长度须为16，且包含大写字母、小写字母、数字、标点符号中的至少三项
	 * @param passwords 口令字符
	 * @return 是否符合口令复杂度
	 */
	public static boolean complexity(char[] passwords){
		boolean isComplex = false;
		int classCount = 0;
		boolean hasLower = false,hasUpper = false,hasDigit = false,hasPunct = false;
		// A null array or any length other than 16 fails at once. "abcdefgh12345678" finds only
		// two classes and fails, while "Abcdefgh1234567!" reaches three at its first digit.
		// Punctuation means ASCII punctuation only.
		if(passwords != null && passwords.length > 0 && passwords.length == 16){
			for (Character ch : passwords) {
				if(Character.isLowerCase(ch) && !hasLower){
					hasLower = true;
					classCount++;
				}else if(Character.isUpperCase(ch) && !hasUpper){
					hasUpper = true;
					classCount++;
				}else if(Character.isDigit(ch) && !hasDigit){
					hasDigit = true;
					classCount++;
				}else if(String.valueOf(ch).matches("\\p{Punct}") && !hasPunct){
					hasPunct = true;
					classCount++;
				}
				if(classCount >= 3){
					isComplex = true;
					break;
				}
			}
		}
		return isComplex;
	}
}
