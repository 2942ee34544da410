package circlet.gotoEverything

/**
 * A kind of result a go-to scope shows (its section's [key]) and how many of them its section
 * shows at most.
 */
class GotoScopeEntity(
    val key: String,
    val sectionSize: Int = 5
)
