/*
 * Gathers highlighter suppressors for one document by asking each factory registered under the
 * extension point in turn. Any factory may decline by returning null, so the list can be empty.
 */
package com.jetbrains.rdclient.daemon.suppressors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface HighlighterElementSuppressorFactory {
    /**
     * Null means this factory has nothing to suppress for the document; createSuppressors drops
     * it.
     */
    fun create(lifetime: Lifetime, session: ClientAppSession, document: Document): HighlighterElementSuppressor?

    companion object {
        fun createSuppressors(
            lifetime: Lifetime,
            session: ClientAppSession,
            document: Document
        ): List<HighlighterElementSuppressor> = EP_NAME.extensionList.mapNotNull { it.create(lifetime, session, document) }

        // Delegates to the document overload, so the result depends only on the editor's document,
        // not on the editor itself.
        fun createSuppressors(
            lifetime: Lifetime,
            session: ClientAppSession,
            editor: Editor
        ): List<HighlighterElementSuppressor> = createSuppressors(lifetime, session, editor.document)

        private val EP_NAME: ExtensionPointName<HighlighterElementSuppressorFactory> = ExtensionPointName.create("com.intellij.rdclient.highlighterElementSuppressorFactory")
    }
}
