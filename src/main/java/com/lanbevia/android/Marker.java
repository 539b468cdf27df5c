/*
 * Declares an empty public interface with no methods or constants.
 */
package com.lanbevia.android;

public interface Marker
{
}
