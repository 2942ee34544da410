package circlet.subscriptions

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The member's personal subscriptions in the private feed named [feed], living for [lifetime].
 */
class PersonalSubscriptionsVm(
    override val lifetime: Lifetime,
    val feed: String
) : Lifetimed
