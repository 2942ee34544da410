package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

/**
 * The annotation's code repeats the subject's id "Team" passed to EventSubject.
 */
@EventSubjectAnnotation(code = "Team", name = "Teams", description = "Teams")
object TeamSubject : EventSubject("Team")
