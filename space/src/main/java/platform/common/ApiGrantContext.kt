/*
 * Coroutine context element holding a set of grants, read through
 * coroutineContext[ApiGrantContext.Key].
 */
package platform.common

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ApiGrantContext(
    val grants: Set<ApiFlagGrantBase>,
) : AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<ApiGrantContext>

    override fun toString(): String {
        /**
         * A feature class with no simple name, such as an anonymous one, shows as an empty entry.
         */
        val grantNames = grants.joinToString(",") { it.feature::class.simpleName ?: "" }
        return "ApiGrantContext($grantNames)"
    }
}
