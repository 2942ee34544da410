package com.jetbrains.rdclient.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

interface FrontendTextControlHostListener {
  /**
   * Invoked before an editor is bound to a text control on the frontend side.
   * At this moment, an editor is already constructed but not bound to a model yet.
   */
  fun beforeEditorBound(lifetime: Lifetime, appSession: ClientAppSession, textControlId: TextControlId, editorModel: TextControlModel, editor: Editor) {}

  /**
   * Called after the editor is bound to its model, unlike beforeEditorBound.
   */
  fun editorBound(lifetime: Lifetime, appSession: ClientAppSession, textControlId: TextControlId, editorModel: TextControlModel, editor: Editor) {}

  companion object {
    /**
     * Direction NONE keeps messages from spreading to child buses, and the true flag requests
     * immediate delivery.
     */
    @Topic.AppLevel
    val TOPIC = Topic(FrontendTextControlHostListener::class.java, Topic.BroadcastDirection.NONE, true)
  }
}
