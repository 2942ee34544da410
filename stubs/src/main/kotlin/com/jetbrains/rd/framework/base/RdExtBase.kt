// Stand-in for the rd framework's RdExtBase: a model root bound on a protocol (or on another model)
// that registers its serializers when it binds, and checks that the other side has the same model
// by its serialization hash.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.warn

abstract class RdExtBase : RdReactiveBase() {
  enum class ExtThreadingKind { Default, AllowBackgroundCreation }

  abstract val serializersOwner: ISerializersOwner
  abstract val serializationHash: Long
  open val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default

  /** The other side's serialization hash once it has arrived. */
  @Volatile var counterpartHash: Long? = null
    private set

  override fun preInit(lifetime: Lifetime) {
    serializersOwner.register(protocol!!.serializers)
    super.preInit(lifetime)
  }

  override fun init(lifetime: Lifetime) {
    wire.send(rdid) { it.writeLong(serializationHash) }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val hash = buffer.readLong()
    counterpartHash = hash
    if (hash != serializationHash)
      getLogger<RdExtBase>().warn { "$location: serialization hash of the other side $hash differs from $serializationHash" }
  }
}
