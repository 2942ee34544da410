// Stand-in for IJent's session with a running agent (only its log levels are named by this code).
package com.intellij.platform.ijent

interface IjentSession {
  enum class LogLevel { INFO, DEBUG, TRACE }
}
