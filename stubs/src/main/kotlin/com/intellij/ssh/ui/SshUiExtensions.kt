// Stand-in for the IDE platform's SSH UI extension (extension point com.intellij.ssh.uiExtensions): what a product
// allows in the platform's SSH dialogs. The stand-in's SSH UI shows no balloons and no "ignore until restart".
package com.intellij.ssh.ui

interface SshUiExtensions {
  fun doesSupportShowingBalloons(): Boolean

  fun allowIgnoreLoginUntilRestart(): Boolean
}
