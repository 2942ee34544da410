/*
 * Registers the service-account-updated event type, linking it to the application subject and
 * webhook payload with an empty rights list.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.Updated", name = "Service Account updated", webhook = ApplicationWebhookEvent::class, rights = [], description = "", subject = ApplicationSubject::class)
object ApplicationUpdated : EventType
