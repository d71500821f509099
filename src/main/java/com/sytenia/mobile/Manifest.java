/*
 * Holds the custom permission string used for JPush message delivery.
 */
package com.sytenia.mobile;

public final class Manifest {

	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.sytenia.mobile.permission.JPUSH_MESSAGE";
	}
}
