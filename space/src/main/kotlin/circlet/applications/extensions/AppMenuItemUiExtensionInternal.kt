package circlet.applications.extensions

import circlet.client.api.apps.MenuItemUiExtensionInternal

/**
 * A menu item extension with its visibility filters, parsed once and shared while the filter strings stay the same.
 */
class AppMenuItemUiExtensionInternal(val item: MenuItemUiExtensionInternal, val filters: AppMenuItemUiExtensionFilters)
