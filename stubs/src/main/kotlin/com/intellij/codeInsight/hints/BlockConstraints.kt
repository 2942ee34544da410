// Stand-in for the IDE platform's BlockConstraints: where a block inlay stands among those of its line.
package com.intellij.codeInsight.hints

data class BlockConstraints(val relatesToPrecedingText: Boolean, val priority: Int)
