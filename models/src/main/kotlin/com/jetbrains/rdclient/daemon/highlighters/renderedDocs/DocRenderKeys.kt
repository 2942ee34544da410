package com.jetbrains.rdclient.daemon.highlighters.renderedDocs

import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.editor.markup.getExtension
import com.jetbrains.rd.ide.model.DocRenderDocumentExtModel
import com.jetbrains.rd.ide.model.DocRenderExtModel
import com.jetbrains.rd.ide.model.RdMarkupModel

/** The key of a document markup's rendered docs model (`DocRenderDocumentExtModel`). */
val DOC_RENDER_DOCUMENT_MODEL_EXTENSION_KEY = Key<DocRenderDocumentExtModel>("DOC_RENDER_DOCUMENT_MODEL_EXTENSION_KEY")

/** The key of an editor markup's rendered docs model (`DocRenderExtModel`). */
val DOC_RENDER_MODEL_EXTENSION_KEY = Key<DocRenderExtModel>("DOC_RENDER_MODEL_EXTENSION_KEY")

/**
 * Private: the rendered doc is set and read only through the functions in this file, so no other
 * key can stand for it.
 */
private val DOC_RENDER_INFO_KEY = Key<DocRenderInfo>("DOC_RENDER_INFO_KEY")

/** The rendered docs model of an editor's markup. */
fun RdMarkupModel.getDocRenderModel(): DocRenderExtModel = getExtension(DOC_RENDER_MODEL_EXTENSION_KEY)

/** The rendered doc of a backend highlighter, if it is one. */
fun RangeHighlighter.getDocRenderInfo(): DocRenderInfo? = getUserData(DOC_RENDER_INFO_KEY)

/**
 * Passing null clears the highlighter's rendered doc.
 */
fun RangeHighlighter.setDocRenderInfo(info: DocRenderInfo?) = putUserData(DOC_RENDER_INFO_KEY, info)
