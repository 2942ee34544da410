package com.intellij.spaceport.gateway.spaceport

import com.intellij.openapi.util.registry.Registry
import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.settings.AbstractSpaceSettings

/**
 * The sign-in to the service for its dev environments; the OAuth client comes from the registry.
 */
object SpaceportWorkspaceComponent : AbstractSpaceWorkspaceComponent() {
  /**
   * Read from the registry on each access, so a changed registry value applies on the next read.
   */
  override val clientId: String get() = Registry.stringValue("gateway.codecanvas.oauth.client.id")

  override val clientSecret: String get() = Registry.stringValue("gateway.codecanvas.oauth.client.secret")

  override val settings: AbstractSpaceSettings get() = SpaceportSettings.getInstance()
}
