package com.intellij.spaceport.gateway.spaceport

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.spaceport.settings.AbstractSpaceSettings
import com.intellij.spaceport.settings.SpaceServerSettings

/**
 * The dev environments connector's settings, kept in spaceport.xml.
 */
@State(name = "SpaceportSettings", storages = [Storage("spaceport.xml")])
class SpaceportSettings : AbstractSpaceSettings(), PersistentStateComponent<SpaceportSettingsState> {
  /**
   * Replaced as a whole by loadState, so the accessors below read it on each access instead of
   * holding its parts.
   */
  private var state = SpaceportSettingsState()

  override var serverSettings: SpaceServerSettings
    get() = state.serverSettings
    set(value) { state.serverSettings = value }

  var newDevEnvStorage: SpaceportNewDevEnvStorage
    get() = state.newDevEnvStorage
    set(value) { state.newDevEnvStorage = value }

  /**
   * The platform stores this object in spaceport.xml; it is the live state the accessors write to.
   */
  override fun getState(): SpaceportSettingsState = state

  override fun loadState(state: SpaceportSettingsState) {
    this.state = state
  }

  companion object {
    fun getInstance(): SpaceportSettings = service()
  }
}
