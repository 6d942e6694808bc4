/*
 * Holds one function or stored procedure and rebuilds its CREATE statement with getDefinition.
 * Both constructors set every field to an empty value, except that the second takes the schema and
 * name; funcArguments starts as an empty string, while funcArgTypes keeps its default null.
 * isProcedure stays false unless setIsProcedure is called. getDefinition reads schema, name,
 * arguments, return type, source, language and comment, and changes no field.
 */
package com.fenvevo.anywhere.bakres;

import com.fenvevo.anywhere.UniverStringUtil;

/**
 *函数信息数据类
 */
public class FuncData {
    /**
     * Changed only by setHasData; both constructors set it to false.
     */
    private boolean hasData;
    long funcOid;
    String funcName;
    String funcNS;
    String funcOwner;
    String funcLanguage;
    String funcSource;
    String funcVolatility;
    String funcComs;
    /**
     * Stored for callers; getDefinition does not read it.
     */
    int funcArgCount;
    String funcArgTypes;
    String funcArguments;
    String funcReturn;
    String funcAcl;
    boolean funcStrict;
    boolean funcDefiner;
    boolean funcRetSet;
    boolean isProcedure = false;
    
    //构造函数
    public FuncData()
    {
        hasData = false;
        funcOid = 0;
        funcName = null;
        funcNS = null;
        funcOwner = null;
        funcLanguage = null;
        funcSource = null;
        funcVolatility = null;
        funcComs = null;
        funcArgCount = 0;
        funcArguments = "";
        funcReturn = null;
        funcAcl = null;
        funcStrict = false;
        funcDefiner = false;
        funcRetSet = false;
    }
    
    //构造函数 
    public FuncData(String schema, String name)
    {
        hasData = false;
        funcOid = 0;
        funcName = name;
        funcNS = schema;
        funcOwner = null;
        funcLanguage = null;
        funcSource = null;
        funcVolatility = null;
        funcComs = null;
        funcArgCount = 0;
        funcArguments = "";
        funcReturn = null;
        funcAcl = null;
        funcStrict = false;
        funcDefiner = false;
        funcRetSet = false;
    }
    
    //是否有数据：true/false
    public boolean hasData()
    {
        return hasData;
    }
    
    //设置是否有数据：true/false
    public void setHasData(boolean hasData)
    {
        this.hasData = hasData;
    }
    
    //获得函数OID
    public long getFuncOid()
    {
        return funcOid;
    }
    
    //设置函数OID
    public void setFuncOid(long funcOid)
    {
        this.funcOid = funcOid;
    }
    
    //获得函数名
    public String getFuncName()
    {
        return funcName;
    }
    
    //设置函数名
    public void setFuncName(String funcName)
    {
        this.funcName = funcName;
    }
    
    //获得函数模式
    public String getFuncNS()
    {
        return funcNS;
    }
    
    //设置函数模式
    public void setFuncNS(String ns)
    {
        funcNS = ns;
    }
    
    //获得函数所有者
    public String getFuncOwner()
    {
        return funcOwner;
    }
    
    //设置函数所有者
    public void setFuncOwner(String funcOwner)
    {
        this.funcOwner = funcOwner;
    }
    
    //获得函数语言
    public String getFuncLanguage()
    {
        return funcLanguage;
    }
    
    //设置函数语言
    public void setFuncLanguage(String language)
    {
        funcLanguage = language;
    }
    
    //获得函数体
    public String getFuncSource()
    {
        return funcSource;
    }
    
    //设置函数体
    public void setFuncSource(String funcSource)
    {
        this.funcSource = funcSource;
    }
    
    //获得函数不定性(可变/不可变)
    public String getFuncVolatility()
    {
        return funcVolatility;
    }
    
    //设置函数不定性(可变/不可变)
    public void setFuncVolatility(String volatility)
    {
        funcVolatility = volatility;
    }
    
    //获得函数备注
    public String getFuncComs()
    {
        return funcComs;
    }
    
    //设置函数备注
    public void setFuncComs(String funcComs)
    {
        this.funcComs = funcComs;
    }
    
    //获得函数参数数量
    public int getFuncArgCount()
    {
        return funcArgCount;
    }
    
    //设置函数参数数量
    public void setFuncArgCount(int argCount)
    {
        funcArgCount = argCount;
    }
    
    //获得函数参数类型数组
    public String getFuncArgTypes()
    {
        return funcArgTypes;
    }
    
    //设置函数参数类型数组
    public void setFuncArgTypes(String argTypes)
    {
        funcArgTypes = argTypes;
    }
    
    //获得函数参数串
    public String getFuncArguments()
    {
        return funcArguments;
    }
    
    //设置函数参数串
    public void setFuncArguments(String arguments)
    {
        funcArguments = arguments;
    }
    
    //获得函数返回
    public String getFuncReturn()
    {
        return funcReturn;
    }
    
    //设置函数返回
    public void setFuncReturn(String returnString)
    {
        funcReturn = returnString;
    }
    
    //获得函数访问控制
    public String getFuncAcl()
    {
        return funcAcl;
    }
    
    //设置函数访问控制
    public void setFuncAcl(String acl)
    {
        funcAcl = acl;
    }
    
    //获得函数是否严格
    public boolean getFuncStrict()
    {
        return funcStrict;
    }
    
    //设置函数是否严格
    public void setFuncStrict(boolean isStrict)
    {
        funcStrict = isStrict;
    }
    
    //获得函数定义者
    public boolean getFuncDefiner()
    {
        return funcDefiner;
    }
    
    //设置函数定义者
    public void setFuncDefiner(boolean isDefiner)
    {
        funcDefiner = isDefiner;
    }
    
    //获得函数返回集
    public boolean getFuncRetSet()
    {
        return funcRetSet;
    }
    
    //设置函数返回集
    public void setFuncRetSet(boolean isRetSet)
    {
        funcRetSet = isRetSet;
    }
    
    //是存储过程吗？是true/否false
    public boolean isProcedure()
    {
        return isProcedure;
    }
    
    //是存储过程吗？是true/否false
    public void setIsProcedure(boolean isProcedure1)
    {
        isProcedure = isProcedure1;
    }
    
    //获得函数名
    public String toString()
    {
        return funcName;
    }
    
    //取得函数定义语句
    public String getDefinition()
    {
        // Example: a function in schema s named f, with arguments "a int", return int, source
        // "select 1", language sql and no comment, gives CREATE FUNCTION s.f(a int) RETURNS int AS
        // 'select 1' LANGUAGE 'sql';, with s and f as toDBString renders them.
        String funcDef = "CREATE FUNCTION ";
        
        if(isProcedure)
        {
            funcDef = "CREATE PROCEDURE ";
        } else
        {
            funcDef = "CREATE FUNCTION ";
        }
        
        // Schema and name each pass through toDBString, and a null funcArguments gives an empty
        // argument list.
        funcDef += UniverStringUtil.toDBString(funcNS) + "." + UniverStringUtil.toDBString(funcName) + "(";
        
        if(funcArguments == null)
        {
            funcDef += ")";
        } else
        {
            funcDef += funcArguments + ")";
        }
        
        // Set-returning functions get RETURNS setof. A null funcReturn is written as the text null
        // by string concatenation.
        if(funcRetSet)
        {
            funcDef += " RETURNS setof " + funcReturn;
        } else
        {
            funcDef += " RETURNS " + funcReturn;
        }
        
        // A function body is quoted and escaped with toQueryString, while a procedure source is
        // appended without quotes or escaping.
        if(!isProcedure)
        {
            funcDef += " AS '" + UniverStringUtil.toQueryString(funcSource) + "'";
        } else
        {
            funcDef += " AS " + funcSource;
        }
        
        // The language name is quoted but not escaped.
        funcDef += " LANGUAGE '" + funcLanguage + "';";
        // The comment statement is added on a new line only when funcComs holds non-blank text. A
        // procedure is named without an argument list, and a function is named with funcArgTypes
        // in parentheses, empty when null.
        if(funcComs != null && !funcComs.trim().equals(""))
        {
            if(isProcedure)
            {
                funcDef += "\nCOMMENT ON PROCEDURE ";
            } else
            {
                funcDef += "\nCOMMENT ON FUNCTION ";
            }
            
            funcDef += UniverStringUtil.toDBString(funcNS) + "." + UniverStringUtil.toDBString(funcName);
            
            if(!isProcedure)
            {
                funcDef += "(";
                if(funcArgTypes == null)
                {
                    funcDef += ")";
                } else
                {
                    funcDef += funcArgTypes + ")";
                }
            }
            
            // The comment text is escaped with toDBComments before it is quoted.
            funcDef += " IS '" + UniverStringUtil.toDBComments(funcComs) + "';";
        }
        return funcDef;
    }
}
