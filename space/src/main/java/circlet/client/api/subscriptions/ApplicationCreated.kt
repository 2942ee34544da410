/*
 * Registers the Application.Created event type under the Application subject, with an
 * ApplicationWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.Created", "Service Account created", rights = [], webhook = ApplicationWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationCreated : EventType
