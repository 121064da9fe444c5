/*
 * Adds nothing to FileProvider; all content URI handling is inherited.
 */
package com.wellevia.patcher.deeplink;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {

}
