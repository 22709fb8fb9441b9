/*
 * Empty FileProvider subclass, so the app can register its own provider entry under a separate
 * class name.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
