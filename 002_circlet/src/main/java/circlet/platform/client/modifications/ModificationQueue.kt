package circlet.platform.client.modifications

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val log: KLogger = KLoggers.logger { "ModificationQueue" }

private const val PERSISTED_QUEUE_PREFIX = "queue"

/**
 * True only for Failed, not for any other readiness.
 */
val ModificationReadiness.failed: Boolean
    get() = this == ModificationReadiness.Failed

val ModificationReadiness.ready: Boolean
    get() = this == ModificationReadiness.Ready

/**
 * Leaves the old modification as it is, so the new one is kept separately.
 */
private fun <T> doNotMerge(old: T, o: T): ModificationChangeResult.Unchanged<T> = ModificationChangeResult.Unchanged()
