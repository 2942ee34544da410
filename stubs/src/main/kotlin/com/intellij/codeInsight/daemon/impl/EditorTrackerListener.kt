// Stand-in for the IDE platform's EditorTrackerListener: told which editors of a project are active (shown in the
// focused window).
package com.intellij.codeInsight.daemon.impl

import com.intellij.openapi.editor.Editor
import com.intellij.util.messages.Topic
import java.util.EventListener

interface EditorTrackerListener : EventListener {
  fun activeEditorsChanged(activeEditors: List<Editor>)

  companion object {
    @JvmField
    val TOPIC: Topic<EditorTrackerListener> = Topic(EditorTrackerListener::class.java)
  }
}
