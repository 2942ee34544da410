// Stand-in for the IDE platform's SingleAlarm: one task run after a delay on the event dispatch thread; a request
// while one is pending is coalesced into it.
package com.intellij.util

import javax.swing.Timer

class SingleAlarm(private val task: () -> Unit, private val delay: Int) {
  private val timer = Timer(delay) { task() }.apply { isRepeats = false }

  fun request() {
    if (!timer.isRunning) timer.start()
  }

  fun cancelAllRequests() {
    timer.stop()
  }
}
