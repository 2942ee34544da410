// Stand-in for the rd framework's SequentialLifetimes: one nested lifetime at a time, the previous
// one ending when the next is handed out.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition = LifetimeDefinition().also { it.terminate() }

  fun next(): LifetimeDefinition {
    terminateCurrent()
    val next = parent.createNested()
    synchronized(this) { current = next }
    return next
  }

  fun terminateCurrent() {
    synchronized(this) { current }.terminate()
  }

  fun isTerminated(): Boolean = synchronized(this) { current }.isNotAlive
}
