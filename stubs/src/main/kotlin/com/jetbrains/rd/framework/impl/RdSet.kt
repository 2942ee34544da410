// Stand-in for the rd framework's RdSet: a viewable set written with its elements, whose changes are
// sent to the other side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableSet
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableSet.Event
import com.jetbrains.rd.util.reactive.ViewableSet
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class RdSet<T : Any> private constructor(val valueSerializer: ISerializer<T>, private val set: ViewableSet<T>) :
  RdReactiveBase(), IMutableViewableSet<T>, MutableSet<T> by set {

  constructor(valueSerializer: ISerializer<T>) : this(valueSerializer, ViewableSet())

  companion object {
    fun <T : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdSet<T> {
      val id = RdId.read(buffer)
      val items = buffer.readList { valueSerializer.read(ctx, buffer) }
      return RdSet(valueSerializer, ViewableSet(LinkedHashSet(items))).withId(id)
    }

    fun <T : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSet<T>) {
      value.rdid.write(buffer)
      buffer.writeList(value.set.toList()) { value.valueSerializer.write(ctx, buffer, it) }
    }
  }

  private var receiving = false

  override val change: ISource<Event<T>> get() = set.change

  override fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) = set.advise(lifetime, handler)

  override fun init(lifetime: Lifetime) {
    set.change.advise(lifetime) { event ->
      if (receiving) return@advise
      val ctx = serializationContext
      wire.send(rdid) { buffer ->
        buffer.writeBoolean(event.kind == AddRemove.Add)
        valueSerializer.write(ctx, buffer, event.value)
      }
    }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val add = buffer.readBoolean()
    val value = valueSerializer.read(serializationContext, buffer)
    receive {
      receiving = true
      try {
        if (add) set.add(value) else set.remove(value)
      }
      finally {
        receiving = false
      }
    }
  }

  override fun deepClone(): RdSet<T> = RdSet(valueSerializer, ViewableSet(LinkedHashSet(set)))

  override fun print(printer: PrettyPrinter) {
    printer.print("(${rdid}) ")
    set.toList().print(printer)
  }

  override fun equals(other: Any?): Boolean = this === other

  override fun hashCode(): Int = System.identityHashCode(this)

  override fun toString(): String = "RdSet: `$location` ($rdid)"
}
