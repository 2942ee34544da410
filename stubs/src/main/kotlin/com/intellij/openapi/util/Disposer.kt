// Stand-in for the IDE platform's Disposer: a tree of disposables; disposing a parent disposes its
// children first, the last registered first.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val parents = IdentityHashMap<Disposable, Disposable>()
  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun newDisposable(): Disposable = newDisposable("newDisposable")

  @JvmStatic
  fun newDisposable(debugName: String): Disposable = object : Disposable {
    override fun dispose() {}
    override fun toString() = debugName
  }

  @JvmStatic
  fun newDisposable(parent: Disposable, debugName: String = "newDisposable"): Disposable =
    newDisposable(debugName).also { register(parent, it) }

  @JvmStatic
  fun newCheckedDisposable(): CheckedDisposable = CheckedDisposableImpl()

  @JvmStatic
  fun newCheckedDisposable(parent: Disposable): CheckedDisposable = CheckedDisposableImpl().also { register(parent, it) }

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    val disposeNow = synchronized(this) {
      // A disposed parent disposes the child at once in this stub; the platform throws instead.
      if (isDisposed(parent)) true
      else {
        parents.remove(child)?.let { children[it]?.remove(child) }
        children.getOrPut(parent) { ArrayList() }.add(child)
        parents[child] = parent
        false
      }
    }
    if (disposeNow) dispose(child)
  }

  @JvmStatic
  fun tryRegister(parent: Disposable, child: Disposable): Boolean {
    if (isDisposed(parent)) return false
    register(parent, child)
    return true
  }

  @JvmStatic
  fun isDisposed(disposable: Disposable): Boolean = synchronized(this) { disposable in disposed }

  @JvmStatic
  fun dispose(disposable: Disposable) {
    val kids = synchronized(this) {
      if (!disposed.add(disposable)) return
      parents.remove(disposable)?.let { children[it]?.remove(disposable) }
      children.remove(disposable).orEmpty().reversed()
    }
    for (kid in kids) dispose(kid)
    try {
      disposable.dispose()
    }
    catch (t: Throwable) {
      Logger.getInstance(Disposer::class.java).error(t)
    }
  }

  private class CheckedDisposableImpl : CheckedDisposable {
    override fun isDisposed(): Boolean = isDisposed(this)
    override fun dispose() {}
  }
}

interface CheckedDisposable : Disposable {
  fun isDisposed(): Boolean
}
