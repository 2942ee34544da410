/*
 * Measures round-trip latency to a relay by sending timestamped pings and waiting for matching
 * pongs, publishing the result as a read-only property where -1 means unknown or unresponsive.
 * spin loops forever, giving each ping up to five seconds; handlePong feeds pongs in, while a
 * child coroutine raises the shown latency during long waits.
 */
package com.intellij.spaceport.gateway.connection

import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class NetworkLatencyTracker(private val relay: GatewayRelayConnection) {
	private val _latency = Property(-1)
	val latency: IPropertyView<Int>
		get() = _latency

	suspend fun spin() {
		while (true) {
			val result = withTimeoutOrNull(UNRESPONSIVE_TIMEOUT) { ping() }
			if (result == null) _latency.value = -1

			delay(PING_DELAY)
		}
	}

	/**
	 * Conflated, so only the newest pong is kept and send never suspends; ping skips pongs
	 * carrying another ping's timestamp.
	 */
	private val pongs = Channel<Long>(Channel.CONFLATED)
	suspend fun handlePong(timestamp: Long) {
		pongs.send(timestamp)
	}

	private suspend fun ping() = coroutineScope {
		val pingTimestamp = System.currentTimeMillis()
		relay.sendPing(pingTimestamp)
		val updateLatencyUntilPongIsReceivedJob = launch { updateLatencyUntilPongIsReceived(pingTimestamp) }
		for (pong in pongs) {
			if (pong == pingTimestamp) break
		}
		updateLatencyUntilPongIsReceivedJob.cancel()
		_latency.value = (System.currentTimeMillis() - pingTimestamp).toInt()
	}

	private suspend fun updateLatencyUntilPongIsReceived(pingTimestamp: Long) {
		val prevLatency = _latency.value
		// With no previous value, latency stays -1 until the pong arrives.
		if (prevLatency == -1) return

		while (true) {
			delay(INCREASE_FREQUENCY)
			val currentRtt = System.currentTimeMillis() - pingTimestamp
			// Example: previous 80 ms, 500 ms elapsed, shows 500.
			_latency.value = maxOf(prevLatency, currentRtt.toInt())
		}
	}

	companion object {
		val UNRESPONSIVE_TIMEOUT = 5000.toDuration(DurationUnit.MILLISECONDS)
		val PING_DELAY = 500.toDuration(DurationUnit.MILLISECONDS)
		val INCREASE_FREQUENCY = 500.toDuration(DurationUnit.MILLISECONDS)
	}
}
