package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelHandler
import com.jetbrains.rdclient.daemon.IProtocolHighlighterModelSupport

open class FrontendInlayWithPresentationModelSupport : IProtocolHighlighterModelSupport {

    override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, document: Document): IProtocolHighlighterModelHandler? {
        // Without an editor there is no inlay model, so document-only markup gets no handler.
        return null
    }

    override fun createHandler(lifetime: Lifetime, project: Project?, session: ClientAppSession, markupModel: RdMarkupModel, editor: Editor): IProtocolHighlighterModelHandler? {
        // The handler needs EditorImpl; any other editor type fails this cast.
        editor as EditorImpl
        val inlayEventsModel = getInlayWithPresentationEventsModel(markupModel)
        return FrontendInlayWithPresentationModelHandler(editor, project, inlayEventsModel)
    }
}
