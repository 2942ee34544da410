package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.CodeFoldingEventsModel
import com.jetbrains.rd.ui.bedsl.extensions.UpdateFlag

/** The key of an editor markup's folding events (`CodeFoldingEventsModel`). */
val CODE_FOLDING_EVENTS_MODEL_EXTENSION_KEY = Key<CodeFoldingEventsModel>("CODE_FOLDING_EVENTS_MODEL_EXTENSION_KEY")

/** Set while fold regions change because of the backend, so that those changes are not sent back to it. */
internal val foldingStateChangeFromBackend = UpdateFlag()

/** The backend folding a highlighter carries, or null. */
internal fun getFoldingInfo(highlighter: RangeHighlighter): FoldingInfo? = highlighter.foldingInfo
