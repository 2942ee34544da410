package com.intellij.spaceport.gateway.spaceport

import com.intellij.spaceport.settings.AbstractSpaceSettings

/**
 * The dev environments connector's settings.
 */
class SpaceportSettings private constructor() : AbstractSpaceSettings() {
  companion object {
    private val instance = SpaceportSettings()

    fun getInstance(): SpaceportSettings = instance
  }
}
