/*
 * Holds a document with a nullable no-argument callback, compared by value.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Document

data class DocumentEntry(val document: Document, val onBindingDispose: (() -> Unit)?)
