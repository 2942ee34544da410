/*
 * Declares the warm-up started event; with sortOrder 1 it ranks first among the three warm-up
 * events sharing this subject and payload.
 */
package circlet.rd.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation(
    code = "RdWarmup.Started",
    name = "Warm-up started",
    webhook = RdWarmupEvent::class,
    rights = [],
    description = "",
    subject = RdWarmupSubject::class,
    sortOrder = 1
)
object RdWarmupStarted : EventType
