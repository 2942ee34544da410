/*
 * Orders retry stamps by generation first and timestamp second, so any later generation outranks
 * every timestamp of an earlier one; for example, timestamp 5 in generation 1 sorts before
 * timestamp 0 in generation 2. Starting a new generation resets the timestamp to zero.
 */
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdRetryTimestamp
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
data class PatchEngineRetryTimestampWithGeneration(val timestamp: Long, val generation: Long): Comparable<PatchEngineRetryTimestampWithGeneration> {
  override fun compareTo(other: PatchEngineRetryTimestampWithGeneration): Int = when (val compareGeneration = generation.compareTo(other.generation)) {
    0 -> timestamp.compareTo(other.timestamp)
    else -> compareGeneration
  }

  fun incrementTimestamp(): PatchEngineRetryTimestampWithGeneration = copy(timestamp = timestamp + 1)
  fun incrementGeneration(): PatchEngineRetryTimestampWithGeneration = copy(generation = generation + 1, timestamp = 0)

  fun toModel(): RdRetryTimestamp = RdRetryTimestamp(timestamp, generation)
}
