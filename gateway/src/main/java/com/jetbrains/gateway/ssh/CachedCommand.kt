/*
 * Property delegate on RemoteCredentials that runs a command once and reuses its result until a
 * different credentials instance reads the property.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

class CachedCommand<T>(private val command: String, private val commandExecutor: (RemoteCredentials, String) -> T) {
  private var ref : WeakReference<RemoteCredentials?> = WeakReference(null)
  private var value: T? = null

  operator fun getValue(thisRef: RemoteCredentials, property: KProperty<*>): T {
    this.resetValueOnRemoteUpdate(thisRef)
    if (this.value == null) {
      this.value = commandExecutor(thisRef, command)
    }

    return this.value!!
  }

  private fun resetValueOnRemoteUpdate(newRef: RemoteCredentials) {
    // Uses equals against the weakly held previous instance; once that instance has been
    // collected, get() returns null, so the value is recomputed.
    if (newRef != this.ref.get()) {
      this.value = null
      this.ref = WeakReference(newRef)
    }
  }
}
