/*
 * Per-session record linking a document's protocol id to its synchronizer, stored by putModel.
 */
package com.jetbrains.rdclient.document

import com.jetbrains.rd.ide.document.DocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId

internal data class DocumentModel(val documentId: RdDocumentId, val documentSynchronizer: DocumentSynchronizer)
