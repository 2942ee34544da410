// Stand-in for the IDE platform's ColorDescriptor: a color key shown on a color settings page.
package com.intellij.openapi.options.colors

import com.intellij.openapi.editor.colors.ColorKey

class ColorDescriptor(val displayName: String, val key: ColorKey)
