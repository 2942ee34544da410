/*
 * States the status service reports; NotYetComputed holds until a check finishes.
 */
package com.jetbrains.gateway.welcomeScreen.toolbox

enum class ToolboxStatus {
  NotYetComputed, Unsupported,
  NotInstalled,
  Installing,
  OutdatedAndRunning,
  OutdatedAndNotRunning,
  UpToDateAndRunning,
  UpToDateAndNotRunning
}
