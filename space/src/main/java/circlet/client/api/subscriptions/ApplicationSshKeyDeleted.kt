/*
 * Registers the Application.SSHKey.Deleted event type under the Application subject, with an
 * ApplicationSshKeyWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.SSHKey.Deleted", "Service Account SSH key deleted", rights = [], webhook = ApplicationSshKeyWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationSshKeyDeleted : EventType
