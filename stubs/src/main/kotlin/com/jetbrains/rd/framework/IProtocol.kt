// Stand-in for the rd framework's IProtocol: one side of a connection, with its serializers, ids,
// scheduler, wire and the extensions (model roots) created on it.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.ISignal
import kotlin.reflect.KClass

interface IProtocol : IRdDynamic {
  val name: String
  val serializers: ISerializers
  val identity: IIdentities
  val scheduler: IScheduler
  val wire: IWire
  val lifetime: Lifetime

  /** Fires for each extension created on either side, the local ones as they are created. */
  val extCreated: ISignal<ExtCreationInfoEx>

  /** The extension of [clazz] on this protocol, created (and bound) on first use. */
  fun <T : RdExtBase> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}
