/*
 * Registers the Application.UnfurlTargetsRequested event type under the Application subject, with
 * an ApplicationUnfurlTargetWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.UnfurlTargetsRequested", "Link preview permission requested", rights = [], webhook = ApplicationUnfurlTargetWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationUnfurlTargetsRequested : EventType
