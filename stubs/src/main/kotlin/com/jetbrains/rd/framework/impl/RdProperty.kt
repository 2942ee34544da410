// Stand-in for the rd framework's RdProperty: a property whose value is written with it and whose
// changes are sent to the other side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

open class RdProperty<T>(defaultValue: T, val valueSerializer: ISerializer<T>) : RdReactiveBase(), IProperty<T> {
  companion object {
    fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdProperty<T> {
      val id = RdId.read(buffer)
      return RdProperty(valueSerializer.read(ctx, buffer), valueSerializer).withId(id)
    }

    fun <T> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProperty<T>) {
      value.rdid.write(buffer)
      value.valueSerializer.write(ctx, buffer, value.value)
    }
  }

  override val change: Signal<T> = Signal()

  @Volatile private var current: T = defaultValue
  private var valueLifetimes: SequentialLifetimes? = null

  override var value: T
    get() = current
    set(newValue) {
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
    valueLifetimes = SequentialLifetimes(lifetime).also { bindValue(current, it.next(), "\$") }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val newValue = valueSerializer.read(serializationContext, buffer)
    receive {
      current = newValue
      valueLifetimes?.let { bindValue(newValue, it.next(), "\$") }
      change.fire(newValue)
    }
  }

  override fun deepClone(): RdProperty<T> = RdProperty(current.deepClonePolymorphic(), valueSerializer)

  override fun print(printer: PrettyPrinter) {
    printer.print("(${rdid}) ")
    current.print(printer)
  }
}
