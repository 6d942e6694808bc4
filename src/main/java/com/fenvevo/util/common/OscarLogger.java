package com.fenvevo.util.common;

import org.apache.log4j.Logger;

/**
 * 对log4j Logger 的封装
 */
public class OscarLogger extends Logger {

    /**
     * @param name
     */
    protected OscarLogger(String name) {
        // Protected, so only subclasses or same-package code can create one.
        super(name);
    }

}
