/*
 * Registers the Application.Deleted event type under the Application subject, with an
 * ApplicationWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.Deleted", "Application deleted", rights = [], webhook = ApplicationWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationDeleted : EventType
