/*
 * Holds only mutable static fields, and the private constructor prevents instances, so a change is
 * seen by every reader.
 */
package com.config;

/**
 * Settings of the site's API read by HttpHelper: an extra header (sent when headerValue is set) and
 * whether the server should skip its request check.
 */
public final class ApiConfig {
	public static String headerName = "X-Api-Client";
	public static String headerValue = null;
	public static boolean skipCheck = false;

	private ApiConfig() {
	}
}
