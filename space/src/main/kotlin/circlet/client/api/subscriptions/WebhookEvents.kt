package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payloads that webhooks of the project, team and application events get.
 */
@ApiSerializable
class ProjectEvent

@ApiSerializable
class TeamEvent

/**
 * The classes from here on are the payloads of the application events' webhooks, one for each
 * kind.
 */
@ApiSerializable
class ApplicationWebhookEvent

@ApiSerializable
class ApplicationAuthorizedWebhookEvent

@ApiSerializable
class ApplicationAuthorizationRequestedEvent

@ApiSerializable
class ApplicationUnfurlTargetWebhookEvent

@ApiSerializable
class ApplicationSshKeyWebhookEvent
