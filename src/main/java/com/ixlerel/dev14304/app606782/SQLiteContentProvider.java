/*
 * Abstract ContentProvider base that holds a per-thread Boolean flag.
 */
package com.ixlerel.dev14304.app606782;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}
