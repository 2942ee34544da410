package com.jetbrains.rdclient.util.idea

import com.intellij.openapi.util.TextRange

operator fun TextRange.component1(): Int = startOffset

operator fun TextRange.component2(): Int = endOffset
