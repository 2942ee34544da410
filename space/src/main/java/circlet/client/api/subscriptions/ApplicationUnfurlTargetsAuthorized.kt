/*
 * Registers the Application.UnfurlTargetsAuthorized event type under the Application subject, with
 * an ApplicationUnfurlTargetWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.UnfurlTargetsAuthorized", "Link preview permission authorized", rights = [], webhook = ApplicationUnfurlTargetWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationUnfurlTargetsAuthorized : EventType
