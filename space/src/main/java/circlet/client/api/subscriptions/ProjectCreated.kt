/*
 * Registers the namespace-created event type on the project subject, sending ProjectEvent webhooks
 * and requiring namespace admin view rights.
 */
package circlet.client.api.subscriptions

import circlet.common.permissions.NsAdmin
import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Namespace.Created", name = "Namespace created", webhook = ProjectEvent::class,
        rights = [NsAdmin.View::class], description = "", subject = ProjectSubject::class)
object ProjectCreated : EventType
