package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** A project's push-to-hint mode: whether the hints shown only in that mode are shown. */
@Service(Service.Level.PROJECT)
class PushToHintSettingsService {
  /**
   * Starts off; one value serves every editor of the project.
   */
  val mode: Property<Boolean> = Property(false)

  /** Tells [onChange] of each change of the mode for [editor] while [lifetime] lasts. */
  fun watchMode(@Suppress("UNUSED_PARAMETER") editor: Editor, lifetime: Lifetime, onChange: (Boolean) -> Unit) {
    // change fires only on later changes, not with the current value; read mode.value for the
    // state at the start.
    mode.change.advise(lifetime, onChange)
  }

  companion object {
    fun getInstance(project: Project): PushToHintSettingsService = project.service()
  }
}
