// Stand-in for the rd framework's InternRoot: values interned on either side, by id. Each side hands
// out ids of its own parity, and a bound root sends each new value to the other side.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IInternRoot
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.util.string.PrettyPrinter
import java.util.concurrent.ConcurrentHashMap

class InternRoot<TBase : Any> : RdReactiveBase(), IInternRoot<TBase> {
  private val values = ConcurrentHashMap<Int, Any>()
  private val ids = ConcurrentHashMap<Any, InternId>()
  private var nextId = 0

  private fun newId(): Int = synchronized(this) {
    val side = if (protocol?.identity?.kind == IdKind.Client) 1 else 0
    (nextId++ * 2 + side)
  }

  override fun intern(value: TBase): InternId {
    ids[value]?.let { return it }
    val id = InternId(newId())
    values[id.value] = value
    ids.putIfAbsent(value, id)?.let { return it }
    if (isBound) sendValue(id, value)
    return id
  }

  override fun tryGetInterned(value: TBase): InternId = ids[value] ?: InternId.invalid

  @Suppress("UNCHECKED_CAST")
  override fun <T : TBase> unIntern(id: InternId): T =
    values[id.value] as T? ?: throw IllegalStateException("No value interned with id ${id.value}")

  private fun sendValue(id: InternId, value: TBase) {
    val ctx = serializationContext
    wire.send(rdid) { buffer ->
      ctx.serializers.writePolymorphic(ctx, buffer, value)
      InternId.write(buffer, id)
    }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val ctx = serializationContext
    val value = ctx.serializers.readPolymorphic<Any>(ctx, buffer, null)
    val id = InternId.read(buffer)
    values[id.value] = value
    ids.putIfAbsent(value, id)
  }

  override fun deepClone(): InternRoot<TBase> = InternRoot()

  override fun print(printer: PrettyPrinter) {
    printer.print("InternRoot (${values.size} values)")
  }
}
