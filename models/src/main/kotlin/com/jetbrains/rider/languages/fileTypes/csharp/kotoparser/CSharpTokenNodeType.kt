package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

import com.intellij.psi.tree.IElementType
import com.jetbrains.rider.languages.fileTypes.csharp.CSharpLanguage

/**
 * The type of a C# token.
 */
open class CSharpTokenNodeType(debugName: String) : IElementType(debugName, CSharpLanguage)
