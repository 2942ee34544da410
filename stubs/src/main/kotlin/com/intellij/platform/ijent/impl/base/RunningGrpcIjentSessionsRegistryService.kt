// Stand-in for IJent's registry of the open sessions, each with the scope that owns its channel.
package com.intellij.platform.ijent.impl.base

import com.intellij.openapi.components.Service
import com.intellij.platform.ijent.IjentSession
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.APP)
class RunningGrpcIjentSessionsRegistryService {
  val sessions: MutableMap<IjentSession, CoroutineScope> = ConcurrentHashMap()
}
