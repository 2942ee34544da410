package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState

/**
 * Decides whether an editor made on the frontend is bound to a text control of the backend (extension point
 * com.intellij.rdclient.textControlBindingPolicy); UNSURE leaves it to the next policy.
 */
interface FrontendTextControlBindingPolicy {
  /**
   * Asked per editor. YES or NO decides; UNSURE passes to the next policy.
   */
  fun shouldBind(editor: Editor): ThreeState
}
