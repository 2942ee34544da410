package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/**
 * The scheduler of the protocol's messages, whose queue can be pumped in place while waiting for something.
 */
interface IRdDispatcher : IScheduler {
  /** Runs queued protocol messages until [condition] turns false. */
  fun pumpProtocolQueue(condition: () -> Boolean)

  /** While [lifetime] lives, the calling thread counts as this scheduler's thread and the queue is not pumped. */
  fun allowBackgroundThreadAndSuppressPumping(lifetime: Lifetime)

  /** While [lifetime] lives, background threads count as this scheduler's thread and the queue is not pumped. */
  fun allowAllBackgroundThreadsAndSuppressPumping(lifetime: Lifetime)

  /** While [lifetime] lives, the queue is not pumped. */
  fun suppressPumping(lifetime: Lifetime)

  /** Queues the running action again. */
  fun repost()

  /** Where protocol work that must not hold this scheduler's thread runs. */
  val backgroundScheduler: IScheduler
}
