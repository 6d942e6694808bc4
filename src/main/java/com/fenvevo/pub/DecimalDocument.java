/*
 * Restricts a Swing text document to an optional leading sign, digits and one decimal point, with
 * no length cap. insertString first scans the current text for a point or a sign. It then checks
 * each inserted character against those flags and inserts the whole string only if no character
 * fails.
 */
package com.fenvevo.pub;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DecimalDocument extends PlainDocument{
	public void insertString(int offs, String str, AttributeSet a)
		throws BadLocationException{
		if(str==null)
			return;
		char[] arrayInput=str.toCharArray();
		boolean decimal=false;
		boolean positiveOrNagative=false;
		boolean ifCanInsert=true;
		String strTemp="";
		if(getLength()>0){
			char[] arrayCharTemp=getText(0,getLength()).toCharArray();
			for (int i=0;i<getLength();i++){
				if(arrayCharTemp[i]=='.')
					decimal=true;
				else if(arrayCharTemp[i]=='+'||arrayCharTemp[i]=='-')
					positiveOrNagative=true;
			}
		}
		for (int i=0;i<arrayInput.length;i++){
			// A sign is refused anywhere but offset 0, or when any sign is already present, so
			// text "12" accepts "-" at 0 to give "-12", but "-12" refuses a second sign.
			if((arrayInput[i]=='-'||arrayInput[i]=='+')&&(offs>0||positiveOrNagative)){
				ifCanInsert=false;
				break;
			}
			else if((arrayInput[0]=='-'||arrayInput[0]=='+')&&offs==0&&!positiveOrNagative){
				positiveOrNagative=true;
				continue;
			}
			
			else if(arrayInput[i]=='.'&&decimal){
				ifCanInsert=false;
				break;
			}
				
			else if(arrayInput[i]=='.'){
				decimal=true;
				continue;
			}
			else if (!Character.isDigit(arrayInput[i]))
				ifCanInsert=false;
		}

		if(ifCanInsert)
			super.insertString(offs,str,a);
	}
}
