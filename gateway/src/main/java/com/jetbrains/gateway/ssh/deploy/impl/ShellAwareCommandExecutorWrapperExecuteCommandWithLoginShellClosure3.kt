/*
 * As a list-event listener, it discards lines up to and including the first one ending with the
 * marker and copies later additions into the filtered list; removals and other events are ignored.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.ViewableList

import java.util.concurrent.atomic.AtomicReference

internal class ShellAwareCommandExecutorWrapperExecuteCommandWithLoginShellClosure3(
  private val seenMarker: AtomicReference<Boolean?>,
  private val filteredOutput: ViewableList<String>,
) : (IViewableList.Event<String>) -> Unit {
  // Only lines added after the marker line are forwarded
  override fun invoke(event: IViewableList.Event<String>) {
    when (event) {
      is IViewableList.Event.Add -> {
        // Null and false both count as the marker not yet seen.
        if (seenMarker.get() == true) {
          filteredOutput.add(event.newValue)
        }
        else if (event.newValue.endsWith("REMOTE_EXEC_OUTPUT_MARKER_")) {
          seenMarker.set(true)
        }
      }
      else -> {}
    }
  }
}
