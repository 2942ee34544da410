package com.jetbrains.gateway.ssh.panels.recentConnections

/**
 * State of a recent project on its host: unknown until the host's projects are read, then whether
 * an IDE for it is installed and whether its backend runs.
 */
enum class ProjectState {
  Uninitialized,
  NoIde,
  Stopped,
  Running,
  ModalDialogOpened,
}
