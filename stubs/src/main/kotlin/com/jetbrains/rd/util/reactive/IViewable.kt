// Stand-in for the rd framework's IViewable: a value viewed with a lifetime per value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IViewable<out T> {
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit)
}
