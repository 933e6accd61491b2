/*
 * Callback that receives the raw OAuth result text when authorization finishes.
 */
package com.velberia.mobile3d.candycat3mitv;

/**
 * 监听器（从微博回到手机游戏平台中）所处理的回调类。
 */
public interface WeiboAuthListener {
	void onComplete( String strOauthResult );	//OAuth成功完成
}
