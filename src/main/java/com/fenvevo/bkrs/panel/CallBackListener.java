/*
 * Lets a frame disable, re-enable and level-check its panels during long tasks.
 */
package com.fenvevo.bkrs.panel;

public interface CallBackListener {
		public void setComponentEnable(boolean enable);//设置界面上的组件状态
		public void validateApplicationLevel(String level);//根据应用级别设置界面上的组件使用状态
}
