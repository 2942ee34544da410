package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

/**
 * The type of a C# block whose content is parsed when it is first looked into.
 */
class CSharpBlockElementType(debugName: String) : CSharpElementType(debugName)
