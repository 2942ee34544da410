// Stand-in for the IDE platform's HorizontalConstraints: where an inline inlay stands among those at its offset.
package com.intellij.codeInsight.hints

data class HorizontalConstraints(val priority: Int, val relatesToPrecedingText: Boolean, val placedAtTheEndOfLine: Boolean = false)
