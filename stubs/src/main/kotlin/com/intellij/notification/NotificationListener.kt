// Stand-in for the IDE platform's NotificationListener: told of the links clicked in a notification's content.
package com.intellij.notification

import javax.swing.event.HyperlinkEvent

fun interface NotificationListener {
  fun hyperlinkUpdate(notification: Notification, event: HyperlinkEvent)
}
