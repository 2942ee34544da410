package com.jetbrains.rdclient.editors.deferred

import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/**
 * The postponed synchronizers of text controls whose editors are not made yet, until the editor is bound and the
 * synchronizer's state is moved to the real one.
 */
@Service(Service.Level.APP)
class FrontendPostponedSynchronizersRegistry {
  private val synchronizers = ConcurrentHashMap<TextControlId, PostponedEditorSynchronizer>()

  /** Keeps [synchronizer] until [remove] or the end of its text control's lifetime. */
  fun put(synchronizer: PostponedEditorSynchronizer) {
    val id = synchronizer.textControlId
    // A put for an id already held replaces the earlier synchronizer.
    synchronizers[id] = synchronizer
    // The two-argument remove drops the entry only while it still maps to this synchronizer, so a
    // newer put for the same id survives the older lifetime's end.
    synchronizer.textControlLifetime.onTermination { synchronizers.remove(id, synchronizer) }
  }

  fun get(textControlId: TextControlId): PostponedEditorSynchronizer? = synchronizers[textControlId]

  /**
   * The termination callback stays registered; it does nothing once the entry is gone or replaced.
   */
  fun remove(textControlId: TextControlId): PostponedEditorSynchronizer? = synchronizers.remove(textControlId)
}
