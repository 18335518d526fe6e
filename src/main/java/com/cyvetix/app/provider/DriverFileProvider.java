/*
 * Exposes the androidx FileProvider under this app's own class name and adds no behaviour of its
 * own.
 */
package com.cyvetix.app.provider;

import androidx.core.content.FileProvider;

public class DriverFileProvider extends FileProvider {
}
