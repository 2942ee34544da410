/*
 * Declares the warm-up failure event under the warm-up subject and payload class; sortOrder 3
 * ranks it after started and finished.
 */
package circlet.rd.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation(
    code = "RdWarmup.Failed",
    name = "Warm-up failed",
    webhook = RdWarmupEvent::class,
    rights = [],
    description = "",
    subject = RdWarmupSubject::class,
    sortOrder = 3
)
object RdWarmupFailed : EventType
