package com.jetbrains.rd.platform.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.util.lifetime.Lifetime

private val lifetimeKey = Key.create<Lifetime>("rd.platform.lifetime")

/** The lifetime that ends when [disposable] is disposed; one per disposable that holds user data. */
fun getLifetime(disposable: Disposable): Lifetime {
  // A disposable that holds no user data gets a new lifetime on every call.
  val holder = disposable as? UserDataHolder ?: return disposable.createLifetime()
  // Locking on the holder keeps two threads from each creating and storing a lifetime for the same
  // disposable.
  synchronized(holder) {
    return holder.getUserData(lifetimeKey) ?: disposable.createLifetime().also { holder.putUserData(lifetimeKey, it) }
  }
}

val Application.lifetime: Lifetime get() = getLifetime(this)

val Project.lifetime: Lifetime get() = getLifetime(this)

val ClientProjectSession.lifetime: Lifetime get() = getLifetime(this)
