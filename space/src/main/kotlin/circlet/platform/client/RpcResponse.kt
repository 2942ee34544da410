package circlet.platform.client

import circlet.platform.api.services.ArenaResponse

/**
 * The answer of a call as the transport gives it: the parsed value and the arena updates it carried.
 */
class RpcResponse<out T>(val value: T, val updates: List<ArenaResponse.Update>?)
