// Stand-in for the IDE platform's service access helpers and annotations.
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Service(vararg val value: Level = [Level.APP]) {
  enum class Level { APP, PROJECT }
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> serviceOrNull(): T? = ApplicationManager.getApplication().getService(T::class.java)

/** The service of this application, project or client session, or null when there is none. */
inline fun <reified T : Any> ComponentManager.serviceOrNull(): T? = getService(T::class.java)

inline fun <reified T : Any> serviceIfCreated(): T? = ApplicationManager.getApplication().getServiceIfCreated(T::class.java)

suspend inline fun <reified T : Any> serviceAsync(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = getService(T::class.java)
