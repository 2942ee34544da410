// Stand-in for the rd framework's IWire: carries messages addressed by RdId between the two sides,
// and hands each received one to the entity bound under that id.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.warn
import java.util.concurrent.ConcurrentHashMap

interface IWire {
  fun send(id: RdId, writer: (AbstractBuffer) -> Unit)
  fun advise(lifetime: Lifetime, entity: IRdWireable)
  /** Whether the other side is there to receive. */
  val connected: IPropertyView<Boolean>
}

/** Dispatches received messages to the entities advised on it; sending is left to the transport. */
abstract class WireBase : IWire {
  private val entities = ConcurrentHashMap<RdId, IRdWireable>()
  override val connected: Property<Boolean> = Property(false)

  override fun advise(lifetime: Lifetime, entity: IRdWireable) {
    val id = entity.rdid
    require(!id.isNull) { "Can't advise an entity without id: $entity" }
    if (!lifetime.onTerminationIfAlive { entities.remove(id, entity) }) return
    entities[id] = entity
  }

  /** Hands a message (its id, then its payload) to its entity. */
  protected fun dispatch(message: ByteArray) {
    val buffer = UnsafeBuffer(message)
    val id = RdId.read(buffer)
    val entity = entities[id]
    if (entity == null) {
      getLogger<IWire>().warn { "No entity bound with id $id, message dropped" }
      return
    }
    // A message is handled at once on the sending thread here, unlike rd, which queues it on the
    // entity's wire scheduler.
    entity.onWireReceived(buffer)
  }

  protected fun pack(id: RdId, writer: (AbstractBuffer) -> Unit): ByteArray {
    val buffer = UnsafeBuffer()
    id.write(buffer)
    writer(buffer)
    return buffer.getArray()
  }
}

/** Two ends in one process: what one sends, the other receives at once. */
class DirectWire : WireBase() {
  private var counterpart: DirectWire? = null

  companion object {
    fun pair(): Pair<DirectWire, DirectWire> {
      val a = DirectWire()
      val b = DirectWire()
      a.counterpart = b
      b.counterpart = a
      a.connected.value = true
      b.connected.value = true
      return a to b
    }
  }

  override fun send(id: RdId, writer: (AbstractBuffer) -> Unit) {
    val target = counterpart ?: throw IllegalStateException("Wire is not connected")
    target.dispatch(pack(id, writer))
  }
}
