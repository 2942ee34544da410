package circlet.m2

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The indicator of the chats of the signed-in user [meId], for the workspace's [lifetime].
 */
class ChatIndicatorVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val meId: String
) : Lifetimed
