/*
 * Empty internal class with no members or behaviour of its own.
 */
package com.galvafen.android.lib.base

internal class BaseMarker
