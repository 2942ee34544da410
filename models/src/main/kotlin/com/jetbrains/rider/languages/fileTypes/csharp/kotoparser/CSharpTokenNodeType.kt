package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

/**
 * The type of a C# token.
 */
open class CSharpTokenNodeType(debugName: String) : CSharpElementType(debugName)
