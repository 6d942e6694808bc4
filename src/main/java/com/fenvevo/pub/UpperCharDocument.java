/*
 * A plain-text document that converts every inserted string to upper case, using the default
 * locale, before storing it; a null insertion is ignored.
 */
package com.fenvevo.pub;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>字符大写处理 </p>
 */

public class UpperCharDocument extends PlainDocument{
    public UpperCharDocument(){
    }
    public void insertString(int offset,
			     String str,
			     AttributeSet a) throws BadLocationException{
        if (str == null){
            return;
        }
        super.insertString(offset,str.toUpperCase(),a);
    }
}
