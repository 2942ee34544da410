/*
 * Registers the Application.AuthorizationRequested event type under the Application subject, with
 * an ApplicationAuthorizationRequestedEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.AuthorizationRequested", "Authorization requested", rights = [], webhook = ApplicationAuthorizationRequestedEvent::class, subject = ApplicationSubject::class)
public object ApplicationAuthorizationRequested : EventType
