// Stand-in for the rd framework's Protocol: binds each extension under an id made from its class
// name, so that both sides address it alike.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.string.RName
import kotlin.reflect.KClass

class Protocol(
  override val name: String,
  override val serializers: ISerializers,
  override val identity: IIdentities,
  override val scheduler: IScheduler,
  override val wire: IWire,
  override val lifetime: Lifetime
) : IProtocol {
  private val extensions = HashMap<KClass<*>, RdExtBase>()

  override val protocol: IProtocol get() = this
  override val serializationContext: SerializationCtx = SerializationCtx(serializers)
  override val location: RName = RName(name)
  override val extCreated: Signal<ExtCreationInfoEx> = Signal()
  val rdEntitiesRegistrar: RdEntitiesRegistrar = RdEntitiesRegistrar()

  override fun <T : RdExtBase> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T = synchronized(extensions) {
    @Suppress("UNCHECKED_CAST")
    extensions[clazz] as T? ?: create().also { ext ->
      extensions[clazz] = ext
      val extName = clazz.simpleName ?: clazz.java.name
      ext.identify(identity, RdId.Null.mix(clazz.qualifiedName ?: extName))
      ext.bind(lifetime, this, extName)
      extCreated.fire(ExtCreationInfoEx(ExtCreationInfo(ext.location, null, ext.serializationHash), true))
    }
  }

  override fun toString(): String = "Protocol $name"
}
