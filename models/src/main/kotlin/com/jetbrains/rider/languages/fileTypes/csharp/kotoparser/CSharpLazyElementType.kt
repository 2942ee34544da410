package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

/**
 * The type of a C# token that is parsed further when it is looked into (a doc comment).
 */
class CSharpLazyElementType(debugName: String) : CSharpTokenNodeType(debugName)
