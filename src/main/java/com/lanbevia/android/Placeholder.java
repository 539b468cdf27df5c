/*
 * Declares an empty public final class with no fields or methods.
 */
package com.lanbevia.android;

public final class Placeholder
{
}
