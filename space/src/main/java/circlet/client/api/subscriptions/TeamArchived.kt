/*
 * Registers the team-archived event type for the team subject with TeamEvent webhooks and an empty
 * rights list.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Team.Archived", name = "Team archived", webhook = TeamEvent::class, rights = [], description = "", subject = TeamSubject::class)
object TeamArchived : EventType
