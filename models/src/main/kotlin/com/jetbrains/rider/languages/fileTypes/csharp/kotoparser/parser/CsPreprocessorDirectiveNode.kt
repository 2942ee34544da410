package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType

/**
 * A preprocessor directive's line.
 */
class CsPreprocessorDirectiveNode(debugName: String) : CSharpElementType(debugName)
