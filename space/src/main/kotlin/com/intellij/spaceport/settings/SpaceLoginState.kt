package com.intellij.spaceport.settings

import circlet.workspaces.Workspace
import org.jetbrains.annotations.Nls

/**
 * The sign-in state of a workspace component.
 */
sealed class SpaceLoginState {
  class Disconnected(val server: String, @Nls val error: String? = null) : SpaceLoginState()

  /**
   * Holds the way to abort this attempt while it is in progress.
   */
  class Connecting(val server: String, val cancel: () -> Unit) : SpaceLoginState()

  class Connected(val server: String, val workspace: Workspace) : SpaceLoginState()
}
