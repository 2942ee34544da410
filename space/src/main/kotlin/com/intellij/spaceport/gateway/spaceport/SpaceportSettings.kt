package com.intellij.spaceport.gateway.spaceport

import com.intellij.spaceport.settings.AbstractSpaceSettings

/**
 * The dev environments connector's settings.
 */
class SpaceportSettings private constructor() : AbstractSpaceSettings() {
  var newDevEnvStorage: SpaceportNewDevEnvStorage = SpaceportNewDevEnvStorage()

  companion object {
    private val instance = SpaceportSettings()

    fun getInstance(): SpaceportSettings = instance
  }
}
