// Stand-in for the IDE platform's Notifications topic.
package com.intellij.notification

import com.intellij.util.messages.Topic

interface Notifications {
  fun notify(notification: Notification)

  companion object {
    @JvmField val TOPIC: Topic<Notifications> = Topic(Notifications::class.java)
  }
}
