package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.psi.impl.source.tree.LazyParseablePsiElement
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpLazyElementType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDocComment

/**
 * A doc comment (`///` lines or a C-style doc comment), its own node of the syntax tree made from its text; its kind
 * gives the meaningful text.
 */
abstract class CSharpDocCommentImpl(type: CSharpLazyElementType, val astNodeType: CSharpLazyElementType, text: CharSequence)
  : LazyParseablePsiElement(type, text), CSharpDocComment
