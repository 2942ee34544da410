package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

/**
 * A declaration of a type: class, struct, interface, record, enum or delegate.
 */
open class CsTypeDeclarationNode(debugName: String) : CsDeclarationNode(debugName)
