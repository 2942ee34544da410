package com.jetbrains.rdclient.daemon.highlighters.inlays

import com.intellij.openapi.editor.EditorCustomElementRenderer
import com.intellij.openapi.extensions.ExtensionPointName
import org.jetbrains.annotations.ApiStatus

/**
 * EP to mark inlay which should ignore mouse click event and delegate to other action
 */
@ApiStatus.Internal
interface IgnoreMouseClickRendererCustomizer {
  /**
   * Returns true when a click on an inlay with this renderer should be swallowed rather than
   * handled by the inlay.
   */
  fun shouldIgnoreMouseClick(renderer: EditorCustomElementRenderer) : Boolean
  companion object {
    /**
     * One matching extension is enough to ignore the click.
     */
    fun shouldIgnoreMouseClick(renderer: EditorCustomElementRenderer) = EP_NAME.extensions.any { it.shouldIgnoreMouseClick(renderer) }
    private val EP_NAME = ExtensionPointName.create<IgnoreMouseClickRendererCustomizer>("com.intellij.rdclient.ignoreMouseClickRenderer")
  }
}
