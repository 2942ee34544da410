package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.DocRenderDocumentExtModel
import com.jetbrains.rd.ide.model.DocRenderExtModel

/** The key of a document markup's rendered docs model (`DocRenderDocumentExtModel`). */
val DOC_RENDER_DOCUMENT_MODEL_EXTENSION_KEY = Key<DocRenderDocumentExtModel>("DOC_RENDER_DOCUMENT_MODEL_EXTENSION_KEY")

/** The key of an editor markup's rendered docs model (`DocRenderExtModel`). */
val DOC_RENDER_MODEL_EXTENSION_KEY = Key<DocRenderExtModel>("DOC_RENDER_MODEL_EXTENSION_KEY")
