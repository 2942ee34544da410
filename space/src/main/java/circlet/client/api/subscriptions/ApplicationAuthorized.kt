/*
 * Registers the Application.Authorized event type under the Application subject, with an
 * ApplicationAuthorizedWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.Authorized", "Authorization approved", rights = [], webhook = ApplicationAuthorizedWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationAuthorized : EventType
