/*
 * Holds the persisted Spaceport settings as three BaseState properties, each with a check deciding
 * when its value counts as default.
 */
package com.intellij.spaceport.gateway.spaceport

import com.intellij.openapi.components.BaseState
import com.intellij.spaceport.settings.SpacePermissionsStorage
import com.intellij.spaceport.settings.SpaceServerSettings

class SpaceportSettingsState : BaseState() {

  /**
   * Counts as default while disabled and no server is entered.
   */
  var serverSettings: SpaceServerSettings by property(SpaceServerSettings()) { !it.enabled && it.server.isBlank() }

  var permissionsStorage: SpacePermissionsStorage by property(SpacePermissionsStorage()) { it.version == 1 }

  /**
   * Counts as default when equal to a freshly constructed storage.
   */
  var newDevEnvStorage : SpaceportNewDevEnvStorage by property(SpaceportNewDevEnvStorage()) { it == SpaceportNewDevEnvStorage() }

}
