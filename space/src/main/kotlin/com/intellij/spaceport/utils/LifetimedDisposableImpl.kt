package com.intellij.spaceport.utils

import libraries.coroutines.extra.LifetimeSource

/**
 * Disposing this ends its lifetime. A second dispose does nothing, because terminate returns early
 * once the lifetime has ended.
 */
internal class LifetimedDisposableImpl : LifetimedDisposable {
  override val lifetime: LifetimeSource = LifetimeSource()

  override fun dispose() {
    lifetime.terminate()
  }
}
