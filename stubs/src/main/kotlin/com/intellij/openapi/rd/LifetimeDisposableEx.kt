// Stand-in for the IDE platform's bridges between Disposables and rd lifetimes.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A lifetime that ends when this disposable is disposed. */
fun Disposable.createLifetime(): Lifetime = defineNestedLifetime()

/** A lifetime definition that ends when this disposable is disposed (or when terminated itself). */
fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  if (Disposer.isDisposed(this)) {
    definition.terminate()
    return definition
  }
  val disposable = Disposable { definition.terminate() }
  Disposer.register(this, disposable)
  definition.onTermination { Disposer.dispose(disposable) }
  return definition
}

/** A disposable that is disposed when this lifetime ends. */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = Disposer.newDisposable(debugName)
  if (!onTerminationIfAlive { Disposer.dispose(disposable) }) Disposer.dispose(disposable)
  return disposable
}

fun Disposable.defineNestedLifetime(lifetime: Lifetime): LifetimeDefinition = lifetime.createNested().also { def ->
  Disposer.register(this) { def.terminate() }
}
