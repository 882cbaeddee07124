/*
 * FileProvider subclass that adds nothing and inherits all content-URI handling.
 */
package com.alneto.model;

import androidx.core.content.FileProvider;

public class ApkFileProvider extends FileProvider {
}
