/*
 * Delivers each received RdDocumentChange to the listeners registered for one client app session.
 * Every method asserts the event dispatch thread, and the plain list relies on that confinement.
 */
package com.jetbrains.rd.ide.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.ide.model.RdDocumentChange
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine

internal class DocumentSynchronizerListeners {
    private val listeners = mutableListOf<DocumentSynchronizerListener>()
    fun change(change: RdDocumentChange) {
        ThreadingAssertions.assertEventDispatchThread()
        // A listener that throws is logged, and the remaining listeners are still called.
        for (listener in listeners) {
            try {
                listener.change(change)
            } catch (e: Exception) {
                Logger.getInstance(DocumentSynchronizerListener::class.java).error(e)
            }
        }
    }

    fun addListener(listener: DocumentSynchronizerListener) {
        ThreadingAssertions.assertEventDispatchThread()
        listeners.add(listener)
    }

    fun removeListener(listener: DocumentSynchronizerListener) {
        ThreadingAssertions.assertEventDispatchThread()
        listeners.remove(listener)
    }

    companion object {
        fun getInstance(session: ClientAppSession): DocumentSynchronizerListeners = session.service()
        /**
         * The engine must be an RdPatchEngine, or the cast throws ClassCastException.
         */
        fun getInstance(engine: PatchEngine): DocumentSynchronizerListeners = getInstance((engine as RdPatchEngine).clientSession)
    }
}
