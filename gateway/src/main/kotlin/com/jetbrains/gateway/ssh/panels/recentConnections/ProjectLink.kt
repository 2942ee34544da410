package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.components.ActionLink

/**
 * The path of a recent project shown as a link; without an action it only shows the path.
 */
class ProjectLink(@NlsSafe text: String) : ActionLink(text)
