// Stand-in for the IDE platform's IdeEventQueue: the Swing event queue of the program.
package com.intellij.ide

import java.awt.ActiveEvent
import java.awt.Component
import java.awt.Toolkit
import javax.swing.SwingUtilities

class IdeEventQueue private constructor() {
  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic
    fun getInstance(): IdeEventQueue = instance
  }

  /** Runs the events queued so far: in place on the event thread, else by waiting until the event thread has run them. */
  fun flushQueue() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeAndWait {}
      return
    }
    val queue = Toolkit.getDefaultToolkit().systemEventQueue
    while (queue.peekEvent() != null) {
      when (val event = queue.nextEvent) {
        is ActiveEvent -> event.dispatch()
        else -> (event.source as? Component)?.dispatchEvent(event)
      }
    }
  }
}
