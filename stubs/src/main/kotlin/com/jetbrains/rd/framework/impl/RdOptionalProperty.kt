// Stand-in for the rd framework's RdOptionalProperty: a property that may have no value yet, whose
// value (when set) is written with it and whose changes are sent to the other side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

class RdOptionalProperty<T : Any>(val valueSerializer: ISerializer<T>) : RdReactiveBase(), IOptProperty<T> {
  constructor(valueSerializer: ISerializer<T>, defaultValue: T) : this(valueSerializer) {
    current = defaultValue
  }

  companion object {
    fun <T : Any> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdOptionalProperty<T> {
      val id = RdId.read(buffer)
      val property = RdOptionalProperty(valueSerializer).withId(id)
      property.current = buffer.readNullable { valueSerializer.read(ctx, buffer) }
      return property
    }

    fun <T : Any> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdOptionalProperty<T>) {
      value.rdid.write(buffer)
      buffer.writeNullable(value.current) { value.valueSerializer.write(ctx, buffer, it) }
    }
  }

  override val change: Signal<T> = Signal()

  @Volatile private var current: T? = null
  private var valueLifetimes: SequentialLifetimes? = null

  override val valueOrNull: T? get() = current

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    if (isBound) {
      identifyValue(newValue)
      val ctx = serializationContext
      wire.send(rdid) { valueSerializer.write(ctx, it, newValue) }
      valueLifetimes?.let { bindValue(newValue, it.next(), "\$") }
    }
    change.fire(newValue)
  }

  override fun init(lifetime: Lifetime) {
    valueLifetimes = SequentialLifetimes(lifetime).also { seq -> current?.let { bindValue(it, seq.next(), "\$") } }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val newValue = valueSerializer.read(serializationContext, buffer)
    receive {
      current = newValue
      valueLifetimes?.let { bindValue(newValue, it.next(), "\$") }
      change.fire(newValue)
    }
  }

  override fun deepClone(): RdOptionalProperty<T> = RdOptionalProperty(valueSerializer).also { it.current = current?.deepClonePolymorphic() }

  override fun print(printer: PrettyPrinter) {
    printer.print("(${rdid}) ")
    if (current == null) printer.print("<not initialized>") else current.print(printer)
  }
}
