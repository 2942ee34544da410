/*
 * Resolves a TextControlId to an Editor by asking each frontend session's FrontendTextControlHost
 * in turn and taking the first match. Recently closed ids resolve to null with a warning. toEditor
 * turns a miss into an IllegalStateException, while toEditorOrNull logs and returns null.
 */
@file:JvmName("FrontendTextControlHostKt")

package com.jetbrains.rdclient.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.client.frontendSessions

internal val logger = logger<FrontendTextControlHost>()

fun TextControlId.toEditor(): Editor = toEditorOrNull()
                                         ?: error("Editor with id $this not found")

fun TextControlId.toEditorOrNull(): Editor? = findEditor().also {
  if (it == null) {
    logger.warn("Failed to find an editor for: $this")
  }
}

/**
 * The sequence is lazy, so sessions after the first match are not queried.
 */
private fun TextControlId.findEditor(): Editor? = application.frontendSessions
  .asSequence()
  .mapNotNull { this.findEditorInSession(it) }
  .firstOrNull()

private fun TextControlId.findEditorInSession(session: ClientAppSession): Editor? {
  val host = FrontendTextControlHost.getInstance(session)
  return when {
    host.isRecentlyClosed(this) -> {
      logger.warn("Editor $this was recently closed")
      null
    }
    else -> host.getEditor(this)
  }
}
