package com.jetbrains.gateway.ssh

import com.intellij.ide.util.PropertiesComponent

/**
 * Ids of the hosts of one connection type that were connected once; they stay in the recent
 * connections list even without projects.
 */
open class ConnectedHostStorage<TConfig>(private val propertyName: String) {
  /**
   * Empty when the property was never set.
   */
  fun getConfigIds(): List<String> = PropertiesComponent.getInstance().getList(propertyName).orEmpty()

  fun add(configId: String) {
    val ids = getConfigIds()
    // Keeps the ids unique and in the order they were first added.
    if (configId !in ids) PropertiesComponent.getInstance().setList(propertyName, ids + configId)
  }

  fun remove(configId: String) {
    // Nothing changes when the id is absent.
    PropertiesComponent.getInstance().setList(propertyName, getConfigIds() - configId)
  }
}
