/*
 * Editor helpers: a PSI file lookup that gives null when the editor has no project, and a log
 * category joining document category, tab index and kind.
 */
@file:JvmName("TextControlUtilsKt")

package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiDocumentManager
import com.jetbrains.rd.ide.document.createLogCategory
import com.jetbrains.rd.ide.model.TextControlId

fun Editor.getPsiFile() =
  project?.run { PsiDocumentManager.getInstance(this).getPsiFile(document) }

fun TextControlId.createLogCategory(): String {
  return "${documentId.createLogCategory()}, ${tabIndex}, $kind"
}
