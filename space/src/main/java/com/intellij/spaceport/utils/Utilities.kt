/*
 * Links the Lifetime library with IntelliJ Disposables and coroutine scopes, so that ending one
 * side ends the linked object. It also adds helpers for information notifications, effects run on
 * the EDT and non-blocking Deferred reads. intersect and nestedDisposable register a callback on
 * both sides, so the link is dropped once either side ends.
 */
package com.intellij.spaceport.utils

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.spaceport.messages.SpaceBundle
import com.intellij.spaceport.runtime.spaceUIDispatcher
import com.intellij.xml.util.XmlStringUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.nested
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.effect

fun LifetimedDisposable(): LifetimedDisposable = LifetimedDisposableImpl()

/**
 * The result terminates when either this lifetime or other ends. The source's own callback
 * disposes the helper, so other stops holding it after an earlier termination.
 */
infix fun Lifetime.intersect(other: Disposable): LifetimeSource = nested().also { lifetimeSource ->
  val disposable = Disposable {
    lifetimeSource.terminate()
  }
  Disposer.register(other, disposable)
  lifetimeSource.add {
    Disposer.dispose(disposable)
  }
}

/**
 * Disposed when the lifetime ends, immediately if it already has; disposing it first removes the
 * callback from the lifetime.
 */
fun Lifetime.nestedDisposable(): Disposable = Disposer.newDisposable().also { disposable ->
  val nestedDisposableDisposer: () -> Unit = { Disposer.dispose(disposable) }
  Disposer.register(disposable) { remove(nestedDisposableDisposer) }
  addOrCallImmediately(nestedDisposableDisposer)
}

/**
 * SupervisorJob keeps one failing child from cancelling its siblings; the whole scope is cancelled
 * when the lifetime terminates.
 */
fun Lifetime.coroutineScope(dispatcher: CoroutineContext = spaceUIDispatcher): CoroutineScope =
  CoroutineScope(SupervisorJob() + dispatcher).apply {
    add { cancel() }
  }

fun Disposable.nestedLifetime(): LifetimeSource = Lifetime.eternal.intersect(this)

fun CoroutineScope.nestedLifetime(): LifetimeSource {
  val job = coroutineContext[Job]
  // A scope without a Job fails here with IllegalArgumentException.
  require(job != null) { "Found no Job in context: $coroutineContext" }
  val source = LifetimeSource()

  // onCancelling = true terminates the source as soon as the job starts cancelling, before its
  // children complete.
  job.invokeOnCompletion(onCancelling = true) {
    source.terminate()
  }
  return source
}

fun notify(
  @NlsContexts.NotificationContent text: String,
  isSuggestion: Boolean = false,
  actions: List<AnAction> = emptyList(),
): Notification {
  val notification = Notification(
    "space.other",
    SpaceBundle.message("product.name"),
    XmlStringUtil.wrapInHtml(text),
    NotificationType.INFORMATION,
  ).setSuggestionType(isSuggestion).addActions(actions)

  notification.notify(null)
  return notification
}

fun Lifetimed.safeEffect(name: String? = null, effectFun: XTrackableLifetimed.() -> Unit) = runInEdt {
  this@safeEffect.effect(name = name, effectFun)
}

/**
 * Never suspends: returns null while pending, and getCompleted throws if the Deferred completed
 * exceptionally.
 */
fun <T : Any> Deferred<T>.getOrNull(): T? = if (isCompleted) getCompleted() else null
