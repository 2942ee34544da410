package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler

/**
 * The scheduler of the protocol's messages, whose queue can be pumped in place while waiting for something.
 */
interface IRdDispatcher : IScheduler {
  /** Runs queued protocol messages until [condition] turns false. */
  fun pumpProtocolQueue(condition: () -> Boolean)
}
