package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoItemDetails
import circlet.gotoEverything.GotoScope

/**
 * Details of the item that offers to limit the search to a [scope], whose title starts with the
 * typed [matchedPattern].
 */
class GotoScopeDetails(
    val scope: GotoScope,
    val matchedPattern: String
) : GotoItemDetails
