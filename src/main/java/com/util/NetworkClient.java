package com.util;

/**
 * The process-wide network service object that Appdata creates and hands out.
 */
public class NetworkClient {
}
