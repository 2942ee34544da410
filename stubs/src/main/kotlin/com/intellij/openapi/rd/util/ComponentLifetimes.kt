// Stand-in for the IDE platform's lifetime of a component manager: the lifetime of a project, the application or a
// client session, which ends when it is disposed.
package com.intellij.openapi.rd.util

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.util.Key
import com.jetbrains.rd.util.lifetime.Lifetime

private val LIFETIME: Key<Lifetime> = Key.create("ComponentManager.lifetime")

val ComponentManager.lifetime: Lifetime
  get() = getUserData(LIFETIME) ?: synchronized(this) {
    getUserData(LIFETIME) ?: createLifetime().also { putUserData(LIFETIME, it) }
  }
