package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

/**
 * The type of a C# keyword token with the keyword's text. A contextual keyword is lexed as an
 * identifier and remapped to its keyword type where the parser sees it used as one.
 */
class CSharpKeywordTokenNodeType(debugName: String, val text: String, val isContextual: Boolean = false) : CSharpTokenNodeType(debugName)
