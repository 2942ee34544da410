// Stand-in for the rd framework's RdMap: a viewable map written with its entries, whose changes are
// sent to the other side.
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
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.IViewableMap.Event
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class RdMap<K : Any, V : Any> private constructor(
  val keySerializer: ISerializer<K>,
  val valueSerializer: ISerializer<V>,
  private val map: ViewableMap<K, V>
) : RdReactiveBase(), IMutableViewableMap<K, V>, MutableMap<K, V> by map {

  constructor(keySerializer: ISerializer<K>, valueSerializer: ISerializer<V>) : this(keySerializer, valueSerializer, ViewableMap())

  companion object {
    fun <K : Any, V : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, keySerializer: ISerializer<K>, valueSerializer: ISerializer<V>): RdMap<K, V> {
      val id = RdId.read(buffer)
      val entries = buffer.readList { keySerializer.read(ctx, buffer) to valueSerializer.read(ctx, buffer) }
      return RdMap(keySerializer, valueSerializer, ViewableMap(LinkedHashMap(entries.toMap()))).withId(id)
    }

    fun <K : Any, V : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMap<K, V>) {
      value.rdid.write(buffer)
      buffer.writeList(value.map.toList()) { (k, v) ->
        value.keySerializer.write(ctx, buffer, k)
        value.valueSerializer.write(ctx, buffer, v)
      }
    }
  }

  private var receiving = false
  private val valueLifetimes = HashMap<K, LifetimeDefinition>()

  override val change: ISource<Event<K, V>> get() = map.change

  override fun advise(lifetime: Lifetime, handler: (Event<K, V>) -> Unit) = map.advise(lifetime, handler)

  override fun init(lifetime: Lifetime) {
    map.forEach { (k, v) -> valueLifetimes[k] = lifetime.createNested().also { bindValue(v, it, "[$k]") } }
    map.change.advise(lifetime) { event ->
      valueLifetimes.remove(event.key)?.terminate()
      val newValue = when (event) {
        is Event.Add -> event.newValue
        is Event.Update -> event.newValue
        is Event.Remove -> null
      }
      if (newValue != null) valueLifetimes[event.key] = lifetime.createNested().also { bindValue(newValue, it, "[${event.key}]") }
      if (receiving) return@advise
      val ctx = serializationContext
      wire.send(rdid) { buffer ->
        buffer.writeBoolean(newValue != null)
        keySerializer.write(ctx, buffer, event.key)
        if (newValue != null) valueSerializer.write(ctx, buffer, newValue)
      }
    }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val ctx = serializationContext
    val put = buffer.readBoolean()
    val key = keySerializer.read(ctx, buffer)
    val value = if (put) valueSerializer.read(ctx, buffer) else null
    receive {
      receiving = true
      try {
        if (value != null) map[key] = value else map.remove(key)
      }
      finally {
        receiving = false
      }
    }
  }

  override fun deepClone(): RdMap<K, V> =
    RdMap(keySerializer, valueSerializer, ViewableMap(LinkedHashMap(map.mapValues { it.value.deepClonePolymorphic() })))

  override fun print(printer: PrettyPrinter) {
    printer.print("(${rdid}) ")
    map.toList().print(printer)
  }

  override fun equals(other: Any?): Boolean = this === other

  override fun hashCode(): Int = System.identityHashCode(this)

  override fun toString(): String = "RdMap: `$location` ($rdid)"
}
