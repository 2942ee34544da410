// Stand-in for the IDE platform's application lifecycle listeners (plugin.xml applicationListeners on this
// topic); the start publishes appFrameCreated and then welcomeScreenDisplayed when it shows the welcome frame.
package com.intellij.ide

import com.intellij.util.messages.Topic

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  fun welcomeScreenDisplayed() {}

  fun appWillBeClosed(isRestart: Boolean) {}

  companion object {
    @JvmField
    val TOPIC: Topic<AppLifecycleListener> = Topic(AppLifecycleListener::class.java, Topic.BroadcastDirection.NONE)
  }
}
