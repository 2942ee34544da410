package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A menu item UI extension of an application, as the client keeps it: its code, unique among the menu items, and
 * the JSON forms of the filters that decide where it shows.
 */
@ApiSerializable
class MenuItemUiExtensionInternal(
    override val app: Ref<ES_App>,
    val menuItemUniqueCode: String,
    val visibilityFilters: List<String>
) : AppUiExtensionInternal()
