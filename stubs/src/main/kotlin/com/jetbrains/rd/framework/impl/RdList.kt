// Stand-in for the rd framework's RdList: a viewable list written with its elements, whose changes
// are sent to the other side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IViewableList.Event
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class RdList<V : Any> private constructor(val valueSerializer: ISerializer<V>, private val list: ViewableList<V>) :
  RdReactiveBase(), IMutableViewableList<V>, MutableList<V> by list {

  constructor(valueSerializer: ISerializer<V>) : this(valueSerializer, ViewableList())

  companion object {
    fun <V : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<V>): RdList<V> {
      val id = RdId.read(buffer)
      val items = buffer.readList { valueSerializer.read(ctx, buffer) }
      return RdList(valueSerializer, ViewableList(items.toMutableList())).withId(id)
    }

    fun <V : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdList<V>) {
      value.rdid.write(buffer)
      buffer.writeList(value.list.toList()) { value.valueSerializer.write(ctx, buffer, it) }
    }
  }

  private var receiving = false
  private val itemLifetimes = ArrayList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>()

  override val change: ISource<Event<V>> get() = list.change

  override fun advise(lifetime: Lifetime, handler: (Event<V>) -> Unit) = list.advise(lifetime, handler)

  override fun init(lifetime: Lifetime) {
    list.forEachIndexed { i, item -> itemLifetimes.add(lifetime.createNested().also { bindValue(item, it, "[$i]") }) }
    list.change.advise(lifetime) { event ->
      when (event) {
        is Event.Add -> itemLifetimes.add(event.index, lifetime.createNested().also { bindValue(event.newValue, it, "[${event.index}]") })
        is Event.Update -> {
          itemLifetimes[event.index].terminate()
          itemLifetimes[event.index] = lifetime.createNested().also { bindValue(event.newValue, it, "[${event.index}]") }
        }
        is Event.Remove -> itemLifetimes.removeAt(event.index).terminate()
      }
      if (!receiving) send(event)
    }
  }

  /** A change on the wire: kind (0 add, 1 update, 2 remove), index, then the new value. */
  private fun send(event: Event<V>) {
    val ctx = serializationContext
    val (kind, value) = when (event) {
      is Event.Add -> 0 to event.newValue
      is Event.Update -> 1 to event.newValue
      is Event.Remove -> 2 to null
    }
    value?.let { identifyValue(it) }
    wire.send(rdid) { buffer ->
      buffer.writeInt(kind)
      buffer.writeInt(event.index)
      if (value != null) valueSerializer.write(ctx, buffer, value)
    }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val kind = buffer.readInt()
    val index = buffer.readInt()
    val value = if (kind == 2) null else valueSerializer.read(serializationContext, buffer)
    receive {
      receiving = true
      try {
        when (kind) {
          0 -> list.add(index, value!!)
          1 -> list[index] = value!!
          else -> list.removeAt(index)
        }
      }
      finally {
        receiving = false
      }
    }
  }

  override fun deepClone(): RdList<V> = RdList(valueSerializer, ViewableList(list.map { it.deepClonePolymorphic() }.toMutableList()))

  override fun print(printer: PrettyPrinter) {
    printer.print("(${rdid}) ")
    list.toList().print(printer)
  }

  override fun equals(other: Any?): Boolean = this === other

  override fun hashCode(): Int = System.identityHashCode(this)

  override fun toString(): String = "RdList: `$location` ($rdid)"
}
