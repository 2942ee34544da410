// Stand-in for the IDE platform's DumbService: a project is dumb (its indexes being updated) while a dumb-mode task
// runs; a dumb-mode notification is an IDE notification of the project.
package com.intellij.openapi.project

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.components.Service
import java.util.concurrent.atomic.AtomicInteger

@Service(Service.Level.PROJECT)
class DumbService(private val project: Project) {
  private val dumbTasks = AtomicInteger()

  val isDumb: Boolean get() = dumbTasks.get() > 0

  /** Runs [block] with the project dumb until it returns (or is cancelled). */
  suspend fun <T> runInDumbMode(debugReason: String, block: suspend () -> T): T {
    dumbTasks.incrementAndGet()
    try {
      return block()
    }
    finally {
      dumbTasks.decrementAndGet()
    }
  }

  /** Tells the user that the action of [actionId] is not available while the project is dumb. */
  fun showDumbModeNotificationForAction(message: String, actionId: String?) {
    Notification("Dumb Mode", "", message, NotificationType.INFORMATION).notify(project)
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)
    @JvmStatic fun isDumb(project: Project): Boolean = getInstance(project).isDumb
  }
}
