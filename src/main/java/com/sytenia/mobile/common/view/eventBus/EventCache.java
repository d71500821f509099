/*
 * One app-wide EventBus instance, distinct from EventBus.getDefault(), shared by its posters and
 * subscribers.
 */
package com.sytenia.mobile.common.view.eventBus;

import de.greenrobot.event.EventBus;

/**
 * 全局事件总线
 */
public class EventCache {

	public static EventBus eventOverAll = new EventBus();
}
