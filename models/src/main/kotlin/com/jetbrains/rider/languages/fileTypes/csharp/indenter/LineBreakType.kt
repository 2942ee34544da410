package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * The number of line breaks a rule allows between two nodes: at least [from], at most [to] when given.
 */
data class LineBreakType(val from: Int, val to: Int? = null)
