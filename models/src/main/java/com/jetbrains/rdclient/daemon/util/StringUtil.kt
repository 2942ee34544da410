/*
 * Wrappers for XML escaping and HTML wrapping, newline-to-break conversion and document names.
 */
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.xml.util.XmlStringUtil

fun String.escapeString() = XmlStringUtil.escapeString(this)

fun String.wrapInHtml(): String = XmlStringUtil.wrapInHtml(this)

/**
 * "\r\n" is replaced first so it becomes a single <br> rather than leaving a stray \r.
 */
fun String.escapeNewLines() = this.replace("\r\n", "<br>").replace("\n", "<br>")

fun Document.presentableName(): String {
  // Falls back to "IN_MEMORY_DOCUMENT" when no file backs the document.
  return FileDocumentManager.getInstance().getFile(this)?.presentableName ?: "IN_MEMORY_DOCUMENT"
}
