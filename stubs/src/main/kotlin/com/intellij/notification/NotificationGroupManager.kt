// Stand-in for the IDE platform's notification groups (extension com.intellij.notificationGroup).
package com.intellij.notification

class NotificationGroup(val displayId: String) {
  var displayType: NotificationDisplayType = NotificationDisplayType.BALLOON
    private set
  var isHideFromSettings: Boolean = false
    private set

  constructor(displayId: String, displayType: NotificationDisplayType, isLogByDefault: Boolean) : this(displayId) {
    this.displayType = displayType
  }

  fun setHideFromSettings(hide: Boolean) { isHideFromSettings = hide }
  fun createNotification(title: String, content: String, type: NotificationType): Notification = Notification(displayId, title, content, type)
  fun createNotification(content: String, type: NotificationType): Notification = Notification(displayId, "", content, type)
}

class NotificationGroupManager {
  /**
   * Makes a fresh BALLOON group on each call, unlike the platform, which returns the registered
   * group.
   */
  fun getNotificationGroup(groupId: String): NotificationGroup = NotificationGroup(groupId)

  companion object {
    private val theInstance = NotificationGroupManager()
    @JvmStatic fun getInstance(): NotificationGroupManager = theInstance
  }
}
