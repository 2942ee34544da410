// Stand-in for the thin client's FrontendRemoteEditorActionHandler: asks the backend to perform an editor action
// (Tab, Enter, ...) in an editor and waits for its answer. No backend here performs editor actions, so the backend
// handles none and the frontend's own handlers do the work.
package com.jetbrains.rider.rdclient.languages

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor

class FrontendRemoteEditorActionHandler private constructor(private val session: ClientAppSession) {
  /** Whether the backend performed [actionId] in [editor]. */
  fun handleEditorActionSynchronously(actionId: String, editor: Editor): Boolean = false

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): FrontendRemoteEditorActionHandler = FrontendRemoteEditorActionHandler(session)

    /** Whether the backend of [session] performed [actionId] in [editor]. */
    @JvmStatic
    fun handleSynchronously(editor: Editor, actionId: String, session: ClientAppSession): Boolean =
      getInstance(session).handleEditorActionSynchronously(actionId, editor)
  }
}
