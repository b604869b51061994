/*
 * Empty subclass of the support FileProvider that adds no behaviour.
 */
package com.ixlerel.dev14304.app606782;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
