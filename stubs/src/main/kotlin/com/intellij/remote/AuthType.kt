// Stand-in for the IDE platform's remote AuthType: how an SSH connection authenticates.
package com.intellij.remote

enum class AuthType {
  PASSWORD,
  KEY_PAIR,
  OPEN_SSH,
}
