package com.jetbrains.rd.platform.util.idea

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Base class for services whose lifetime is terminated when they are disposed. */
abstract class LifetimedService : Disposable {
  private val lifetimeDefinition = LifetimeDefinition()

  /**
   * Terminated once in dispose, so anything bound to this lifetime stops with the service.
   */
  val serviceLifetime: Lifetime
    get() = lifetimeDefinition.lifetime

  override fun dispose() {
    lifetimeDefinition.terminate()
  }
}
