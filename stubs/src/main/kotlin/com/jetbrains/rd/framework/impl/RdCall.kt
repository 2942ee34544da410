// Stand-in for the rd framework's RdCall: a request sent to the other side, answered by the handler
// set there. On the wire: a request (0, task id, request) and a response (1, task id, outcome, value).
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IRdCall
import com.jetbrains.rd.framework.IRdEndpoint
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdReactiveBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class RdCall<TReq, TRes>(val requestSzr: ISerializer<TReq>, val responseSzr: ISerializer<TRes>) :
  RdReactiveBase(), IRdCall<TReq, TRes>, IRdEndpoint<TReq, TRes> {

  companion object {
    fun <TReq, TRes> read(ctx: SerializationCtx, buffer: AbstractBuffer, requestSzr: ISerializer<TReq>, responseSzr: ISerializer<TRes>): RdCall<TReq, TRes> =
      RdCall(requestSzr, responseSzr).withId(RdId.read(buffer))

    fun <TReq, TRes> write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCall<TReq, TRes>) = value.rdid.write(buffer)

    private val taskIds = AtomicLong()
  }

  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null
  private val pending = ConcurrentHashMap<Long, RdTask<TRes>>()

  override fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  override fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> {
    check(isBound) { "Call is not bound: $location" }
    val task = RdTask<TRes>()
    val taskId = taskIds.incrementAndGet()
    pending[taskId] = task
    lifetime.onTermination { pending.remove(taskId)?.setCancelled() }
    val ctx = serializationContext
    wire.send(rdid) { buffer ->
      buffer.writeInt(0)
      buffer.writeLong(taskId)
      requestSzr.write(ctx, buffer, request)
    }
    return task
  }

  override fun sync(request: TReq, timeoutMillis: Long): TRes = runBlocking {
    withTimeout(timeoutMillis) { start(Lifetime.Eternal, request).await() }
  }

  override fun onWireReceived(buffer: AbstractBuffer) {
    val ctx = serializationContext
    val kind = buffer.readInt()
    val taskId = buffer.readLong()
    if (kind == 0) {
      val request = requestSzr.read(ctx, buffer)
      receive { answer(taskId, request) }
      return
    }
    val result: RdTaskResult<TRes> = when (buffer.readInt()) {
      0 -> RdTaskResult.Success(responseSzr.read(ctx, buffer))
      1 -> RdTaskResult.Cancelled()
      else -> RdTaskResult.Fault(buffer.readString())
    }
    receive { pending.remove(taskId)?.setResult(result) }
  }

  private fun answer(taskId: Long, request: TReq) {
    val handler = handler
    val lifetime = LifetimeDefinition()
    val task = if (handler == null) RdTask.faulted(IllegalStateException("No handler set for $location"))
               else try { handler(lifetime, request) } catch (t: Throwable) { RdTask.faulted(t) }
    task.result.advise(lifetime) { result ->
      if (result == null) return@advise
      lifetime.terminate()
      val ctx = serializationContext
      wire.send(rdid) { buffer ->
        buffer.writeInt(1)
        buffer.writeLong(taskId)
        when (result) {
          is RdTaskResult.Success -> {
            buffer.writeInt(0)
            responseSzr.write(ctx, buffer, result.value)
          }
          is RdTaskResult.Cancelled -> buffer.writeInt(1)
          is RdTaskResult.Fault -> {
            buffer.writeInt(2)
            buffer.writeString(result.reasonMessage)
          }
        }
      }
    }
  }

  override fun deepClone(): RdCall<TReq, TRes> = RdCall(requestSzr, responseSzr)

  override fun print(printer: PrettyPrinter) {
    printer.print("RdCall")
  }
}
