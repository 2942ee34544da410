/*
 * Declares the warm-up finished event, sharing its subject and webhook payload class with the
 * other warm-up events; sortOrder 2 places it between started and failed.
 */
package circlet.rd.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation(
    code = "RdWarmup.Finished",
    name = "Warm-up finished",
    webhook = RdWarmupEvent::class,
    rights = [],
    description = "",
    subject = RdWarmupSubject::class,
    sortOrder = 2
)
object RdWarmupFinished : EventType
