package com.intellij.spaceport.settings

/**
 * The settings a connector keeps: the server it signs in to.
 */
abstract class AbstractSpaceSettings {
  abstract var serverSettings: SpaceServerSettings
}
