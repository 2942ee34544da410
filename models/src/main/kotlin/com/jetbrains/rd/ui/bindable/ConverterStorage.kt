// Stand-in of the thin client: the ids by which a client session's components are known to the backend, given to a
// component on first request.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientSession
import java.awt.Component
import java.util.WeakHashMap

object ConverterStorage {
  /**
   * Weak keys: a session or component that is collected drops its ids.
   */
  private val ids = WeakHashMap<ClientSession, WeakHashMap<Component, Int>>()
  private var lastId = 0

  /**
   * Synchronized, because the maps and lastId are shared. Ids count up across every session, so no
   * two components get the same id.
   */
  @Synchronized
  fun getComponentId(component: Component, session: ClientSession): Int? =
    ids.getOrPut(session) { WeakHashMap() }.getOrPut(component) { ++lastId }
}
