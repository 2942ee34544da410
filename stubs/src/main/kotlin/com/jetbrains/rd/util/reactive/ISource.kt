// Stand-in for the rd framework's ISource: something that hands values to handlers advised under a lifetime.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}
