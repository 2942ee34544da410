/*
 * Holds the delimiter shape of a raw interpolated string: whether it spans lines, and its dollar
 * and quote counts.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer

data class RawInterpolatedStringInfo(val isMultiLine:Boolean, val dollarSignCount:Int, val quoteCount:Int)
