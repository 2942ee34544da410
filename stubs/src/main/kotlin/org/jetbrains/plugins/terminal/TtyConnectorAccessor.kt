// Stand-in for the terminal plugin's TtyConnectorAccessor: hands a terminal's connector to callers once its
// session has started.
package org.jetbrains.plugins.terminal

import com.jediterm.terminal.TtyConnector
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

class TtyConnectorAccessor {
  @Volatile var ttyConnector: TtyConnector? = null
    private set
  private val waiting = CopyOnWriteArrayList<Consumer<TtyConnector>>()

  /** Runs [consumer] with the connector: now when the session has started, else when it starts. */
  fun executeWithTtyConnector(consumer: Consumer<TtyConnector>) {
    synchronized(this) {
      if (ttyConnector == null) {
        waiting.add(consumer)
        return
      }
    }
    consumer.accept(ttyConnector!!)
  }

  internal fun set(connector: TtyConnector) {
    synchronized(this) { ttyConnector = connector }
    waiting.forEach { it.accept(connector) }
    waiting.clear()
  }
}
