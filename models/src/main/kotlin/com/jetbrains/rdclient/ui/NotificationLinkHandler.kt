// Stand-in of the thin client's notification link handlers: what a link clicked in a backend notification opens.
package com.jetbrains.rdclient.ui

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import javax.swing.event.HyperlinkEvent

interface NotificationLinkHandler {
  /** Handles the link [href] of a notification in [project]; true when it was handled. */
  fun handleNotificationLink(project: Project, href: String, event: HyperlinkEvent): Boolean

  companion object {
    /**
     * The extension point name under which handlers are registered. A handler returns false to
     * leave a link it doesn't handle.
     */
    val EP_NAME: ExtensionPointName<NotificationLinkHandler> = ExtensionPointName("com.intellij.rdclient.notificationLinkHandler")
  }
}
