package com.jetbrains.rider.languages.fileTypes.csharp.psi.impl

import com.intellij.psi.impl.source.tree.CompositePsiElement
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType
import com.jetbrains.rider.languages.fileTypes.csharp.psi.CSharpDeclaration

/**
 * A declaration that names what it declares (a type, a member), its own node of the syntax tree.
 */
internal abstract class CSharpDeclarationWithIdentifier(type: CSharpElementType, val astNodeType: CSharpElementType? = null)
  : CompositePsiElement(type), CSharpDeclaration
