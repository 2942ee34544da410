/*
 * Holds the logger the enter handler shares and an Editor extension that returns the document's
 * PSI file, or null without a project.
 */
@file:JvmName("CSharpEnterHandlerDelegateKt")

package com.jetbrains.rider.languages.fileTypes.csharp.assists

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile

internal val logger = Logger.getInstance(CSharpEnterHandlerDelegate::class.java)

fun Editor.getPsiFile(): PsiFile? {
    return project?.let{ PsiDocumentManager.getInstance(it).getPsiFile(document) }
}
