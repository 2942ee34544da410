/*
 * Links an editor's push-to-hint mode to its inlays. For editors with a project, it watches the
 * mode for the lifetime shared by the project and the editor. On each change, it logs the state,
 * refreshes all toolbars, and shows or hides the push-to-show hints.
 */
package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.actionSystem.impl.ActionToolbarImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.intersect

internal class PushToHintController(editorLifetime: Lifetime, editor: EditorImpl, inlayModelAdapter: FrontendInlayModelAdapter) {
  init {
    // Editors without a project get no watcher.
    editor.project?.let { project ->
      val lifetime = project.lifetime.intersect(editorLifetime)
      PushToHintSettingsService.getInstance(project).watchMode(editor, lifetime) { pushToHintStatus ->
        PushToHintUsagesCollector.logStateChange(project, pushToHintStatus)
        // Force an immediate update of all toolbars.
        ActionToolbarImpl.updateAllToolbarsImmediately(false)
        if (pushToHintStatus) {
          inlayModelAdapter.showPushToShowHints()
        } else {
          inlayModelAdapter.hidePushToShowHints()
        }
      }
    }
  }
}
