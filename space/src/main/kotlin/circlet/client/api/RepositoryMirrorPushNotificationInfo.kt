package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How pushes to a mirrored repository are notified.
 */
@ApiSerializable
class RepositoryMirrorPushNotificationInfo
