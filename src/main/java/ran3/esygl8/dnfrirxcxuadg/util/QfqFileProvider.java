/*
 * Subclasses the AndroidX FileProvider without adding or overriding anything.
 */
package ran3.esygl8.dnfrirxcxuadg.util;

import androidx.core.content.FileProvider;

public class QfqFileProvider extends FileProvider {
}
