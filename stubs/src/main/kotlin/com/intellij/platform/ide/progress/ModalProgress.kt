// Stand-in for the IDE platform's coroutine progress: work runs off the event dispatch thread; the
// "modal" variants wait for it (serving events meanwhile when called on the event dispatch thread).
package com.intellij.platform.ide.progress

import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

sealed class ModalTaskOwner {
  private object Guess : ModalTaskOwner()
  private class ProjectOwner(val project: Project) : ModalTaskOwner()
  private class ComponentOwner(val component: java.awt.Component) : ModalTaskOwner()

  companion object {
    @JvmStatic fun guess(): ModalTaskOwner = Guess
    @JvmStatic fun project(project: Project): ModalTaskOwner = ProjectOwner(project)
    @JvmStatic fun component(component: java.awt.Component): ModalTaskOwner = ComponentOwner(component)
  }
}

sealed class TaskCancellation {
  class Cancellable internal constructor() : TaskCancellation()
  class NonCancellable internal constructor() : TaskCancellation()

  companion object {
    @JvmStatic fun cancellable(): TaskCancellation = Cancellable()
    @JvmStatic fun nonCancellable(): TaskCancellation = NonCancellable()
  }
}

/**
 * Owner, title and cancellation are ignored in this stub, which only switches dispatcher; the
 * platform shows the title in a modal progress dialog.
 */
suspend fun <T> withModalProgress(owner: ModalTaskOwner, title: String, cancellation: TaskCancellation, action: suspend CoroutineScope.() -> T): T =
  withContext(Dispatchers.Default, action)

suspend fun <T> withModalProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  withContext(Dispatchers.Default, action)

suspend fun <T> withBackgroundProgress(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  withContext(Dispatchers.Default, action)

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T =
  withContext(Dispatchers.Default, action)

fun <T> runWithModalProgressBlocking(owner: ModalTaskOwner, title: String, cancellation: TaskCancellation = TaskCancellation.cancellable(),
                                     action: suspend CoroutineScope.() -> T): T {
  var result: Result<T>? = null
  ProgressManager.runAndWait { result = runCatching { runBlocking(Dispatchers.Default) { action() } } }
  return result!!.getOrThrow()
}

fun <T> runWithModalProgressBlocking(project: Project, title: String, action: suspend CoroutineScope.() -> T): T =
  runWithModalProgressBlocking(ModalTaskOwner.project(project), title, TaskCancellation.cancellable(), action)
