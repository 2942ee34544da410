package com.jetbrains.gateway.wsl.panels

import com.jetbrains.rd.util.reactive.AddRemove
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sets [success] when the connection check's command prints the line "success".
 */
internal class WslRecentConnectionsAdapterCheckConnectionClosure2x1(private val success: AtomicBoolean) : (AddRemove, Int, String) -> Unit {
  override fun invoke(kind: AddRemove, index: Int, line: String) {
    // Only added lines count; trim also accepts trailing spaces or a carriage return.
    if (kind == AddRemove.Add && line.trim() == "success") {
      success.set(true)
    }
  }
}
