// Stand-in for the IDE platform's RunOnceUtil: an activity runs once per installation, marked in
// PropertiesComponent.
package com.intellij.ide.util

object RunOnceUtil {
  @JvmStatic
  fun runOnceForApp(id: String, activity: Runnable): Boolean {
    val key = "RunOnceActivity.$id"
    if (PropertiesComponent.getInstance().getBoolean(key)) return false
    PropertiesComponent.getInstance().setValue(key, true)
    activity.run()
    return true
  }
}
