/*
 * Subclass of the support library FileProvider that adds no behaviour of its own.
 */
package com.mivorio.dev623844.app673912;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
