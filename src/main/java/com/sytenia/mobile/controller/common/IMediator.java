/*
 * Declares the paired calls a component makes to join and leave the event bus.
 */
package com.sytenia.mobile.controller.common;

/**
 * 事件总线的注册与注销
 */
public interface IMediator {

	public void register();

	public void unregister();
}
