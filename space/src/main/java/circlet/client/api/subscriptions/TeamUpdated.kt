/*
 * Registers the team-updated event type for the team subject with TeamEvent webhooks and an empty
 * rights list.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation("Team.Updated", name = "Team updated", webhook = TeamEvent::class, rights = [], description = "", subject = TeamSubject::class)
object TeamUpdated : EventType
