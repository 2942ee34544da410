// Stand-in for the rd framework's IRdCall and IRdEndpoint: the calling and the answering side of a call.
package com.jetbrains.rd.framework

import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

interface IRdCall<TReq, TRes> {
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes>
  fun start(request: TReq): RdTask<TRes> = start(Lifetime.Eternal, request)
  /** Starts the call; the stand-in's result is set on the thread the answer comes on, whatever the scheduler. */
  fun start(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler?): RdTask<TRes> = start(lifetime, request)
  fun sync(request: TReq, timeoutMillis: Long = 200): TRes
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).await()
  suspend fun startSuspending(request: TReq): TRes = startSuspending(Lifetime.Eternal, request)
}

interface IRdEndpoint<TReq, TRes> {
  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>)
  fun set(handler: (TReq) -> TRes) = set { _, request -> RdTask.fromResult(handler(request)) }
}
