package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The context of a link unfurl: a todo item.
 */
@ApiSerializable
class TodoItemUnfurlContext
