package com.lanbevia.android;

/**
 * Declares no methods, so implementing it only tags a type.
 */
public interface MarkerInterface {
}
