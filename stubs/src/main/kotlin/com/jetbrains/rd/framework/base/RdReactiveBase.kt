// Stand-in for the rd framework's RdReactiveBase: a bindable part that talks over the wire under its id.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IRdBindable
import com.jetbrains.rd.framework.IWire
import com.jetbrains.rd.util.lifetime.Lifetime

abstract class RdReactiveBase : RdBindableBase(), IRdWireable {
  /** Handlers may run on any thread rather than only the protocol's scheduler. */
  var async: Boolean = false

  /** Nested bindable values are not rebound on each change. */
  var optimizeNested: Boolean = false

  val wire: IWire get() = protocol?.wire ?: throw IllegalStateException("Not bound: $location")

  override fun preInit(lifetime: Lifetime) {
    wire.advise(lifetime, this)
  }

  override fun onWireReceived(buffer: AbstractBuffer) {}

  /** Gives a bindable value (or list of them) ids when it has none, so it can be written to the wire. */
  protected fun identifyValue(value: Any?) {
    val identity = protocol?.identity ?: return
    when (value) {
      is IRdBindable -> if (value.rdid.isNull) value.identify(identity, identity.next(rdid))
      is List<*> -> value.forEach { identifyValue(it) }
    }
  }

  /** Binds a bindable value (or list of them) under this part for [lifetime]. */
  protected fun bindValue(value: Any?, lifetime: Lifetime, name: String) {
    if (!isBound) return
    identifyValue(value)
    bindPolymorphic(value, lifetime, this, name)
  }

  /** Runs a handler for a received message on the protocol's scheduler, or at once when async. */
  protected fun receive(action: () -> Unit) {
    val scheduler = protocol?.scheduler
    if (async || scheduler == null) action() else scheduler.queue(action)
  }
}
