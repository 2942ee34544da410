// Stand-in for the rd framework's identities: ids for entities created at run time, odd on the
// client side and even on the server side so that the two never meet.
package com.jetbrains.rd.framework

import java.util.concurrent.atomic.AtomicLong

enum class IdKind { Client, Server }

interface IIdentities {
  val kind: IdKind
  fun next(parent: RdId): RdId
}

class Identities(override val kind: IdKind) : IIdentities {
  private val counter = AtomicLong(if (kind == IdKind.Client) 1 else 2)

  override fun next(parent: RdId): RdId = parent.mix(counter.getAndAdd(2))
}
