package com.jetbrains.rider.languages.fileTypes.csharp.psi

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiLanguageInjectionHost
import com.jetbrains.rider.languages.fileTypes.clr.psi.ClrLanguageInterpolatedStringLiteralExpressionPart

/**
 * The kinds of C# string literals: regular ("a\n"), verbatim (@"a"), raw ("""a""" on one line or several), each
 * also interpolated ($"a{b}").
 */
enum class StringLiteralType {
  RegularString,
  VerbatimString,
  SingleLineRawString,
  MultiLineRawString,
  /**
   * The four interpolated kinds follow the four plain ones in the same order.
   */
  RegularInterpolatedString,
  VerbatimInterpolatedString,
  SingleLineRawInterpolatedString,
  MultiLineRawInterpolatedString
}

/**
 * A C# string literal: its kind and the range of its content in the file (between the quotes; for a multi-line raw
 * string, between the lines of the quotes).
 */
interface CSharpStringLiteralExpression : PsiLanguageInjectionHost {
  val literalType: StringLiteralType
  /**
   * Offsets are in the file, not in the literal; for a multi-line raw string the lines holding the
   * quotes fall outside it.
   */
  val contentRange: TextRange
}

/**
 * An interpolated C# string literal, its children the parts between its holes.
 */
interface CSharpInterpolatedStringLiteralExpression : CSharpStringLiteralExpression

/**
 * A part of an interpolated C# string literal.
 */
interface CSharpInterpolatedStringLiteralExpressionPart : ClrLanguageInterpolatedStringLiteralExpressionPart
