/*
 * Registers the Application.AuthorizationRemoved event type under the Application subject, with an
 * ApplicationAuthorizedWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.AuthorizationRemoved", "Authorization revoked", rights = [], webhook = ApplicationAuthorizedWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationAuthorizationRemoved : EventType
