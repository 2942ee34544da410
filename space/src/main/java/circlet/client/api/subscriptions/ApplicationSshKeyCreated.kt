/*
 * Registers the Application.SSHKey.Created event type under the Application subject, with an
 * ApplicationSshKeyWebhookEvent payload and no required rights.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Application.SSHKey.Created", "Service Account SSH key created", rights = [], webhook = ApplicationSshKeyWebhookEvent::class, subject = ApplicationSubject::class)
public object ApplicationSshKeyCreated : EventType
