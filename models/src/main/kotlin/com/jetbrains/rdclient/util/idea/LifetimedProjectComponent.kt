// Stand-in of the thin client: a project component with a lifetime that ends when the component is disposed.
package com.jetbrains.rdclient.util.idea

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class LifetimedProjectComponent(val project: Project) : Disposable {
  /**
   * Made with the component, so its lifetime is alive from construction until dispose.
   */
  private val lifetimeDefinition = LifetimeDefinition()

  val componentLifetime: Lifetime get() = lifetimeDefinition.lifetime

  override fun dispose() {
    // Ends componentLifetime and everything bound to it; later reads give the terminated lifetime.
    lifetimeDefinition.terminate()
  }
}
