package circlet.permissions.permTokens

import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * The scope editor of a permanent token: the scope's text as sent to the service (a right per
 * word, `**` for all), starting from the given one.
 */
class PermanentTokenScopeVm(scope: String) {
    /**
     * Holds the raw text; nothing here checks that it parses as a scope.
     */
    val scopeText: MutableProperty<String> = mutableProperty(scope)
}
