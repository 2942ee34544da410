/*
 * Adds pumping helpers that turn a lifetime or a timeout into the condition lambda, and a checked
 * cast from a scheduler to a dispatcher.
 */
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.TimeoutException

fun IRdDispatcher.pumpProtocolQueue(lifetime: Lifetime) : Unit {
    pumpProtocolQueue {lifetime.isAlive}
}
fun IRdDispatcher.pumpProtocolQueue(timeoutMS: Long, condition: ()->Boolean) : Unit {
    val start = System.currentTimeMillis()
    pumpProtocolQueue {
        // The elapsed time is checked before the caller's condition on every call. Once timeoutMS
        // has passed, a TimeoutException is thrown from inside the pump.
        if (System.currentTimeMillis() - start >= timeoutMS) throw TimeoutException()
        condition()
    }
}

/**
 * A failed cast reports the scheduler's class name instead of throwing a ClassCastException.
 */
val IScheduler.asRdDispatcher get() = this as? IRdDispatcher ?: throw IllegalArgumentException("Not RdDispatcher: ${this::class.java.name}")
