/*
 * Declares an empty interface that the per-level policy classes implement.
 */
package com.galvafen.android.lib.base.log.config

internal interface Policy
