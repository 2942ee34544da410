/*
 * One piece of a split token: its type and its offset from the base token's start.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.lexer

import com.intellij.psi.tree.IElementType

data class SplitTokenPart(val type: IElementType, val startOffsetInBaseToken : Int)
