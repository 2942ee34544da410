package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.ui.components.ActionLink

/** A recent project's path shown as a link. */
class ProjectLink(text: String) : ActionLink(text)
