// Stand-in of the thin client: the change reasons that the backend's patches named, the only ones that statistics
// events may report.
package com.jetbrains.rd.tracing

import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.APP)
class BackendChangeReasonExtraStorage {
  /**
   * A concurrent set, so values may be added and checked from any thread.
   */
  private val allowed = ConcurrentHashMap.newKeySet<String>()

  fun addAllowedValue(value: String?) {
    // Null is ignored; a repeated value is kept once.
    if (value != null) allowed.add(value)
  }

  fun isAllowed(value: String): Boolean = value in allowed
}
