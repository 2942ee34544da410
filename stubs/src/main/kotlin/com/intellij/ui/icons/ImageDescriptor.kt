// Stand-in for the IDE platform's ImageDescriptor: one file variant of an icon (its path form, scale, SVG or not).
package com.intellij.ui.icons

class ImageDescriptor(val pathTransform: (String, String) -> String, val scale: Float, val isSvg: Boolean)
