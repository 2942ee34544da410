package circlet.gotoEverything.providers.gotoProfile

import circlet.client.api.TD_ProfileLanguage

/**
 * How a member matched a search: the best match's [weight], the member's full name in the preferred
 * language, the language whose name matched best ([matchedLanguage], null for the member's own
 * name), the member's username where it matched well ([matchedUsername]) and whether the username
 * matched better than any name ([maxMatchedUsername]).
 */
class ProfileMatchResult(
    val weight: Int,
    val fullName: String,
    val matchedLanguage: TD_ProfileLanguage?,
    val matchedUsername: String?,
    val maxMatchedUsername: Boolean,
)
