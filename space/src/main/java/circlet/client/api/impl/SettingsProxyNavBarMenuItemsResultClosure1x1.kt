/*
 * Adapts parse_List_NavBarMenuItem into a suspend function value yielding List<NavBarMenuItem>
 * from a JsonElement and CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.NavBarMenuItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class SettingsProxyNavBarMenuItemsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<NavBarMenuItem> {
    /**
     * Adds no handling of its own around the parse call.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<NavBarMenuItem> =
        parse_List_NavBarMenuItem(json, context)
}
