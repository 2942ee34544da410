// Stand-in for the IDE platform's presentation factories: one presentation per action, a copy of its template; a
// toolbar's factory has an id of its own.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.Key
import java.util.concurrent.atomic.AtomicInteger

open class PresentationFactory {
  private val presentations = HashMap<AnAction, Presentation>()

  fun getPresentation(action: AnAction): Presentation = presentations.getOrPut(action) { action.templatePresentation.clone() }
}

class ActionToolbarPresentationFactory : PresentationFactory() {
  val id: Int = lastId.incrementAndGet()

  companion object {
    private val lastId = AtomicInteger()

    /** The id of the toolbar factory whose presentation this is. */
    val ID_KEY: Key<Int> = Key.create("ActionToolbarPresentationFactory.id")
  }
}
