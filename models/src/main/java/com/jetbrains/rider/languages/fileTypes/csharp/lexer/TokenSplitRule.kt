/*
 * Token types to split, plus the function producing their pieces from type and text.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.lexer

import com.intellij.psi.tree.IElementType

data class TokenSplitRule(val applicableTokens: List<IElementType>, val splitAction: (IElementType, CharSequence) -> List<SplitTokenPart>)
