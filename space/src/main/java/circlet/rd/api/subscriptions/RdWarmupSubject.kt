/*
 * Groups the warm-up started, finished and failed events under one subject, whose annotation code
 * repeats the id passed to EventSubject.
 */
package circlet.rd.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation(
    code = "RdWarmup",
    name = "Dev environment warm-ups",
    description = "Dev environment warm-ups"
)
object RdWarmupSubject : EventSubject("RdWarmup")
