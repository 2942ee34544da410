// Stand-in for the IDE platform's notification types.
package com.intellij.notification

enum class NotificationType { IDE_UPDATE, INFORMATION, WARNING, ERROR }
