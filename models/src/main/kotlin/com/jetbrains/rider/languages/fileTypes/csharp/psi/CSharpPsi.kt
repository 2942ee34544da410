package com.jetbrains.rider.languages.fileTypes.csharp.psi

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * A C# file as an element tree over its syntax tree.
 */
interface CSharpFile : PsiFile

/**
 * A block in braces; a brace is null where the block lacks it (an unterminated block).
 */
interface CSharpBlock : PsiElement {
  /**
   * Either brace can be null independently, so callers check each one before using it.
   */
  val lBrace: PsiElement?
  val rBrace: PsiElement?
}

/**
 * A block of the frontend's syntax tree (its parser does not look into statements and expressions).
 */
interface CSharpDummyBlock : CSharpBlock

/**
 * A statement of the frontend's syntax tree.
 */
interface CSharpDummyNode : PsiElement

/**
 * A declaration: of a namespace, a type, a member.
 */
interface CSharpDeclaration : PsiElement

/**
 * A doc comment of C# code; its meaningful text is its text without the comment's own marks (the slashes of
 * `///` lines; the opening, closing and leading stars of a C-style comment).
 */
interface CSharpDocComment : PsiElement {
  /**
   * Text without the comment marks: the slashes of `///` lines, or the opening, closing and
   * leading stars.
   */
  val meaningfulText: String
}

/**
 * A declaration that may have a doc comment before it.
 */
interface CSharpDocOwner : PsiElement {
  /**
   * Null where no doc comment comes before the declaration.
   */
  fun getDocComment(): CSharpDocComment?
}
