/*
 * Extension point through which plugins contribute protocol DocumentExtension values for a given
 * document, registered under the name in EP_NAME.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.DocumentExtension

interface FrontendDocumentExtensionsProvider {
    fun getExtensions(document: Document): List<DocumentExtension>

    companion object {
        val EP_NAME: ExtensionPointName<FrontendDocumentExtensionsProvider> = ExtensionPointName("com.intellij.rdclient.documentExtensionsProvider")
    }
}
