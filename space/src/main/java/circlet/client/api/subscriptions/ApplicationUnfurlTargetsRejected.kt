/*
 * Registers the Application.UnfurlTargetsRejected event type under the Application subject, with
 * an ApplicationUnfurlTargetWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.UnfurlTargetsRejected", "Link preview permission rejected", rights = [], webhook = ApplicationUnfurlTargetWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationUnfurlTargetsRejected : EventType
