package circlet.gotoEverything.providers

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

/**
 * A project role found by go-to: the [project], the role's id and its name.
 */
class GoToEverythingItemProjectRole(
    val project: Ref<PR_Project>,
    val roleId: String,
    val name: String
)
