/*
 * Chooses the password prompt once, at construction, and forwards every SshPasswordPrompt call to
 * it through Kotlin delegation.
 */
package com.jetbrains.gateway.ssh.dialogs

import com.intellij.serviceContainer.NonInjectable
import com.intellij.ssh.ui.SshPasswordPrompt
import com.intellij.ssh.ui.UISshPasswordPrompt
import com.intellij.util.PlatformUtils

/**
 * NonInjectable keeps the service container off this constructor, so it builds instances through
 * the no-argument constructor below.
 */
internal class GatewaySshPasswordPromptProxy @NonInjectable private constructor(private val proxy: SshPasswordPrompt) : SshPasswordPrompt by proxy {
  constructor() : this(if (PlatformUtils.isGateway()) GatewaySshPasswordPrompt() else UISshPasswordPrompt())
}
