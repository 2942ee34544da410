package com.jetbrains.rider.shared.run

/**
 * How a started process's standard streams are handled: piped to this process, not redirected, or
 * left to a console window of its own.
 */
enum class IORedirectionMode {
  Enabled,
  Disabled,
  ExternalConsole
}
