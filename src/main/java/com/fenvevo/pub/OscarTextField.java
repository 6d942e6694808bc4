/*
 * Text field whose document is fixed by a type code given at construction. Each typed constructor
 * installs a different document class for the integer, decimal, upper and char codes. The common
 * code, or any other number, keeps the default JTextField document. The stored code is only
 * reported back and never re-applies a document.
 */
package com.fenvevo.pub;

import javax.swing.JTextField;

public class OscarTextField extends JTextField {
  public static final int TEXTFIELD_TYPE_COMMON=1;
  public static final int TEXTFIELD_TYPE_INTEGER=2;
  public static final int TEXTFIELD_TYPE_DECIMAL=3;
  public static final int TEXTFIELD_TYPE_UPPER=4;
  public static final int TEXTFIELD_TYPE_CHAR=5;
  /**
   * Stays -1 only until a constructor runs. The typed constructors store any int unchecked, so an
   * unknown code is returned as given.
   */
  private int currentType=-1;

  /**
   * 构造器, 由于此组件为键入组件, 所对应的可键入文本类型必须要在构造时指定,不可在之后进行修改, 否则新的可键入
   * 文本类型将不会起作用
   * @param type 此组件所对应的可键入文本类型
   */
  public OscarTextField(int type) {
    super();
    currentType=type;

    //如果TextField为只能输入数字的类型
    if( (type==TEXTFIELD_TYPE_INTEGER) ) {
      // This is the no-length variant, unlike the two-argument constructor's
      // DigitsDocument(maxLen).
      super.setDocument(new DigitsDocument());
    }
    //如果TextField为只能输入数字及小数点的类型
    else if( (type==TEXTFIELD_TYPE_DECIMAL) ) {
      super.setDocument(new DecimalDocument());
    }
    //如果TextField为只能输入大写字符的类型
    else if( (type==TEXTFIELD_TYPE_UPPER) ) {
      super.setDocument(new UpperCharDocument());
    }
    //如果TextField为只能输入大/小写字符的类型
    else if( (type==TEXTFIELD_TYPE_CHAR) ) {
      super.setDocument(new CharDocument());
    }
  }

  /**
   * 构造器, 由于此组件为键入组件, 所对应的可键入文本类型必须要在构造时指定,不可在之后进行修改, 否则新的可键入
   * 文本类型将不会起作用
   * @param type 此组件所对应的可键入文本类型
   * @param maxLen 此组件的可键入文本最大长度
   */
  public OscarTextField(int type, int maxLen) {
    super();
    currentType=type;

    //如果TextField为只能输入数字的类型
    if( (type==TEXTFIELD_TYPE_INTEGER) ) {
      // maxLen reaches only the integer and char documents. The decimal and upper branches build
      // the same documents as the one-argument constructor and ignore it.
      super.setDocument(new DigitsDocument(maxLen));
    }
    //如果TextField为只能输入数字及小数点的类型
    else if( (type==TEXTFIELD_TYPE_DECIMAL) ) {
      super.setDocument(new DecimalDocument());
    }
    //如果TextField为只能输入大写字符的类型
    else if( (type==TEXTFIELD_TYPE_UPPER) ) {
      super.setDocument(new UpperCharDocument());
    }
    //如果TextField为只能输入大/小写字符的类型
    else if( (type==TEXTFIELD_TYPE_CHAR) ) {
      super.setDocument(new CharDocument(maxLen));
    }
  }

  /**
   * 默认构造器
   */
  public OscarTextField() {
    super();
    // No setDocument call here, so input is unrestricted.
    currentType=TEXTFIELD_TYPE_COMMON;
  }

  /**
   * 获得此TextField的可键入文本类型
   * @return 此TextField的可键入文本类型
   */
  public int getOscarTextFieldType() {
    return currentType;
  }
}
