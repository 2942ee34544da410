// Stand-in for the rd framework's RdEntitiesRegistrar: the bound model parts of a protocol by their ids.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap

class RdEntitiesRegistrar {
  private val entities = ConcurrentHashMap<RdId, IRdDynamic>()

  fun register(id: RdId, entity: IRdDynamic) {
    entities[id] = entity
  }

  fun unregister(id: RdId, entity: IRdDynamic) {
    entities.remove(id, entity)
  }

  fun tryGetDynamic(id: RdId): IRdDynamic? = entities[id]
}
