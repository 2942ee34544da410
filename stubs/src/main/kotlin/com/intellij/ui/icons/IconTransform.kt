// Stand-in for the IDE platform's IconTransform: the dark/stroke variant of icons that loaders are patched for.
package com.intellij.ui.icons

class IconTransform(val isDark: Boolean, val isStroke: Boolean)
