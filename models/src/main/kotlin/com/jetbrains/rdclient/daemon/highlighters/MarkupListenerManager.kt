package com.jetbrains.rdclient.daemon.highlighters

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.MarkupModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapter
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapterListener
import com.jetbrains.rdclient.daemon.components.FrontendMarkupHost

/**
 * Attaches listeners to the markup adapter of an editor's protocol markup. A listener attached while the editor's
 * markup is being made (by a highlighter handler's support) waits until its adapter is made.
 */
class MarkupListenerManager {
  companion object {
    fun getInstance(): MarkupListenerManager = service()
  }

  /**
   * Keyed by the editor's markup model, which adapterCreated receives; an entry leaves when its
   * lifetime ends or the adapter appears.
   */
  private val pending = HashMap<MarkupModel, MutableList<Pair<Lifetime, FrontendMarkupAdapterListener>>>()

  fun attachListener(lifetime: Lifetime, editor: Editor, listener: FrontendMarkupAdapterListener) {
    val adapter = FrontendMarkupHost.getMarkupContributor(editor)?.markupAdapter
    if (adapter != null) {
      adapter.addListener(lifetime, listener)
      return
    }
    val markup = editor.markupModel
    val entry = lifetime to listener
    pending.getOrPut(markup) { mutableListOf() }.add(entry)
    // Drops the entry if its lifetime ends first, and the emptied list too, so the map no longer
    // holds the markup.
    lifetime.onTermination { pending[markup]?.let { it.remove(entry); if (it.isEmpty()) pending.remove(markup) } }
  }

  /** Attaches the listeners that wait for the adapter over [ideaMarkup]. */
  fun adapterCreated(ideaMarkup: MarkupModel, adapter: FrontendMarkupAdapter) {
    // Removing the list first means each waiting listener is added once; a later termination then
    // finds nothing to remove.
    pending.remove(ideaMarkup)?.forEach { (lifetime, listener) -> adapter.addListener(lifetime, listener) }
  }
}
