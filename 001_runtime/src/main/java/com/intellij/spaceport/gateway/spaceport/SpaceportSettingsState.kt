/*
 * Persisted Space settings; each lambda tells BaseState when its value counts as default, so that
 * value can be skipped on save.
 */
package com.intellij.spaceport.gateway.spaceport

import com.intellij.openapi.components.BaseState
import com.intellij.spaceport.settings.SpacePermissionsStorage
import com.intellij.spaceport.settings.SpaceServerSettings

class SpaceportSettingsState : BaseState() {
  /**
   * Default means disabled with no server set.
   */
  var serverSettings: SpaceServerSettings by property(SpaceServerSettings()) { !it.enabled && it.server.isBlank() }
  var permissionsStorage: SpacePermissionsStorage by property(SpacePermissionsStorage()) { it.version == 1 }
  var newDevEnvStorage: SpaceportNewDevEnvStorage by property(SpaceportNewDevEnvStorage()) { it == SpaceportNewDevEnvStorage() }
}
