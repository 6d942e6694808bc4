package com.fenvevo.util.entity;

/**
 * 进程对象<BR>
 * The task sets its percent (0 to 100) from its own thread; ProgressDialog polls it and treats
 * 100 as completion.
 */
public class OscarProgress {
    /**
     * 完成的百分比
     */
    private volatile int percent = 0;

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
