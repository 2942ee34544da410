@file:JvmName("CSharpBackspaceHandlerKt")

package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.openapi.diagnostic.Logger
import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

/**
 * Logs under the backspace handler's class, so its messages share that logger's category.
 */
internal val LOG = Logger.getInstance(CSharpBackspaceHandler::class.java)

/**
 * The tokens of string and character literals, inside which typing assists leave the text alone.
 */
val BASIC_TEXT_LITERALS: TokenSet = TokenSet.orSet(CSharpTokenType.STRINGS, TokenSet.create(CSharpTokenType.CHARACTER_LITERAL))
