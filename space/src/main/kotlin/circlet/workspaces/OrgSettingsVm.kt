package circlet.workspaces

import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * The organisation's settings: the codes of all rights it has, null when the server gives none.
 */
interface OrgSettingsVm {
    /**
     * Two kinds of absence: not yet loaded, and loaded with no rights.
     */
    val allRights: Property<LoadingValue<Set<String>?>>
}
