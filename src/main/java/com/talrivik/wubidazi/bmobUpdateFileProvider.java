/*
 * Subclasses FileProvider without changes, so it behaves exactly like the library class.
 */
package com.talrivik.wubidazi;

import android.support.v4.content.FileProvider;

public class bmobUpdateFileProvider extends FileProvider {
}
