package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A change of the members whose status the client follows.
 */
@ApiSerializable
sealed class UserStatusSubscriptionMod {
    /** Follow every member. */
    object All : UserStatusSubscriptionMod()

    /** Follow exactly these members. */
    class Users(val users: List<String>) : UserStatusSubscriptionMod()

    /** Start following [add] and stop following [remove] (null: none). */
    class UsersMod(val add: List<String>?, val remove: List<String>?) : UserStatusSubscriptionMod()
}
