/*
 * Registers the team-created event type for the team subject with TeamEvent webhooks and an empty
 * rights list.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Team.Created", name = "Team created", webhook = TeamEvent::class, rights = [], description = "", subject = TeamSubject::class)
object TeamCreated : EventType
