/*
 * Declares the default JPEG quality as a public compile-time constant.
 */
package runtime.ui

public const val JPEG_QUALITY_DEFAULT = 0.92
