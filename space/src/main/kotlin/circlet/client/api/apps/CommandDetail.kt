package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A command that an application offers in chats.
 */
@ApiSerializable
class CommandDetail
