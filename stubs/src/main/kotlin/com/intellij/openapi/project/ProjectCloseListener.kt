// Stand-in for the IDE platform's ProjectCloseListener: told (application topic) when a project closes.
package com.intellij.openapi.project

import com.intellij.util.messages.Topic
import java.util.EventListener

interface ProjectCloseListener : EventListener {
  fun projectClosing(project: Project) {}

  companion object {
    @JvmField
    val TOPIC: Topic<ProjectCloseListener> = Topic(ProjectCloseListener::class.java)
  }
}
