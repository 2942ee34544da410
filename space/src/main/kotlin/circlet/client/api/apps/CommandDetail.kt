package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A command that an application offers in chats: its [name] (typed after `/`) and what it does.
 */
@ApiSerializable
class CommandDetail(val name: String, val description: String)
