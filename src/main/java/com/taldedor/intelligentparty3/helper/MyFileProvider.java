/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.taldedor.intelligentparty3.helper;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
