/*
 * Compile-time debug switches. Each screen flag copies the master DEBUG value, so changing DEBUG
 * turns all of them on or off together.
 */
package com.oblatro.tvaudio.config;

public class ConfigParams {
	
	public static final boolean DEBUG = true;
	public static final boolean DEBUG_CORE_SERVICE =DEBUG; 
	public static final boolean DEBUG_CHANNEL_SCREEN =DEBUG; 
	public static final boolean DEBUG_SPLASH_SCREEN = DEBUG;
	public static final boolean DEBUG_COUPON_DETAIL_SCREEN = DEBUG;
	public static final boolean DEBUG_COUPON_SCREEN = DEBUG;
	public static final boolean DEBUG_WEBSERVICE = DEBUG;

}
