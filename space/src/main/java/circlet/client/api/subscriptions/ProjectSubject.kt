/*
 * Declares the event subject with code "Project", shown to users as Namespaces, which the
 * namespace event types reference.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation(
        code = "Project",
        name = "Namespaces",
        description = "Namespaces"
)
object ProjectSubject : EventSubject("Project")
