/*
 * Gives documents their protocol ids: a document backed by a file takes the file's id, and any
 * other document gets a new abstract id from a process-wide counter. `meta` picks an extension of
 * the wanted type out of a document model.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.ide.model.DocumentExtension
import com.jetbrains.rd.ide.model.RdAbstractDocumentId
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdDocumentModel
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass

/**
 * Shared by every host. The first id made is "document-1", and the atomic increment keeps
 * concurrent callers from ever getting the same number.
 */
private val abstractDocumentCounter = AtomicLong()

/**
 * The side of the protocol that hands documents to the model under ids.
 */
interface ProtocolDocumentHost {
  /** The id for this document: its file's, else a new one. */
  @Suppress("DEPRECATION")
  fun Document.createId(): RdDocumentId = FileDocumentManager.getInstance().getFile(this)?.createDocumentId() ?: this@ProtocolDocumentHost.createId()

  /** A new id of a document without a file (unique in this process). */
  fun createId(): RdDocumentId = RdAbstractDocumentId("document-${abstractDocumentCounter.incrementAndGet()}")
}

/** The document model's extension of [kind], or null when it has none. */
fun <T : DocumentExtension> RdDocumentModel.meta(kind: KClass<T>): T? =
  extensions.firstNotNullOfOrNull { if (kind.isInstance(it)) kind.javaObjectType.cast(it) else null }
