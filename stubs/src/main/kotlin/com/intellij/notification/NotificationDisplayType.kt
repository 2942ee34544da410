// Stand-in for the IDE platform's NotificationDisplayType: how a group's notifications are shown.
package com.intellij.notification

enum class NotificationDisplayType { NONE, BALLOON, STICKY_BALLOON, TOOL_WINDOW }
