/*
 * Lists the standard HTTP request method names as constants.
 */
package com.lanbevia.http;

public enum HttpMethod {
  GET,POST,HEAD,OPTIONS,PUT,DELETE,TRACE
}
