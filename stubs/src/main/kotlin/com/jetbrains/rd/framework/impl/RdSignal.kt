// Stand-in for the rd framework's RdSignal: a signal whose values are also sent to the other side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.string.PrettyPrinter

class RdSignal<T>(val valueSerializer: ISerializer<T>) : RdReactiveBase(), IAsyncSignal<T> {
  companion object {
    fun <T> read(ctx: SerializationCtx, buffer: AbstractBuffer, valueSerializer: ISerializer<T>): RdSignal<T> =
      RdSignal(valueSerializer).withId(RdId.read(buffer))

    fun <T> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSignal<T>) = value.rdid.write(buffer)
  }

  private val signal = Signal<T>()

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) = signal.advise(lifetime, handler)

  override fun fire(value: T) {
    if (isBound) {
      val ctx = serializationContext
      wire.send(rdid) { valueSerializer.write(ctx, it, value) }
    }
    signal.fire(value)
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val value = valueSerializer.read(serializationContext, buffer)
    receive { signal.fire(value) }
  }

  override fun deepClone(): RdSignal<T> = RdSignal(valueSerializer)

  override fun print(printer: PrettyPrinter) {
    printer.print("<signal>")
  }
}
