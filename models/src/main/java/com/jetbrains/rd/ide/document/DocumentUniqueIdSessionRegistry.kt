/*
 * Maps documents to unique id strings for one client session. The map has weak keys, so an entry
 * disappears once its document is garbage-collected. Registering again for the same document
 * overwrites the earlier id.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.editor.Document
import com.intellij.util.containers.CollectionFactory
import java.util.concurrent.ConcurrentMap

class DocumentUniqueIdSessionRegistry(private val session: ClientAppSession) {
    private val documentUniqueIds: ConcurrentMap<Document, String> =
        CollectionFactory.createConcurrentWeakMap<Document, String>()

    fun hasUniqueId(document: Document) = documentUniqueIds.containsKey(document)

    fun getUniqueId(document: Document): String? = documentUniqueIds[document]

    fun registerUniqueId(document: Document, uniqueId: String) {
        documentUniqueIds[document] = uniqueId
    }

    fun unregisterUniqueId(document: Document) {
        documentUniqueIds.remove(document)
    }

    companion object {
        /**
         * The session must be a ClientSession. If the service is not registered, this throws
         * IllegalStateException.
         */
        fun getInstance(session: ClientAppSession): DocumentUniqueIdSessionRegistry {
            val clientSession = session as ClientSession
            return clientSession.getService(DocumentUniqueIdSessionRegistry::class.java)
                ?: error("Can't find service for $clientSession")
        }
    }
}
