package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to the user's to-do list, sent in a batch by `Todo.applyModifications`.
 */
@ApiSerializable
class TodoModification
