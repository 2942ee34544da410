/*
 * Holds the persistence key and logger, plus helpers that pair menu-item extensions with filter
 * holders and build menu item ids for top-level pages.
 */
package circlet.applications.extensions

import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal const val appUiExtensionsKey = "appUiExtensions"

internal val persistenceLog: KLogger = KLoggers.logger("AppUiExtensionPersistence")

/**
 * Reuses prev's filter holder only when the filter strings are equal, so filters it already parsed
 * are kept. Otherwise a new, unparsed holder is created.
 */
fun MenuItemUiExtensionInternal.withFilters(prev: AppMenuItemUiExtensionInternal?): AppMenuItemUiExtensionInternal =
    if(prev != null && prev.filters.visibilityFilters == visibilityFilters)
        AppMenuItemUiExtensionInternal(this, prev.filters)
    else
        AppMenuItemUiExtensionInternal(this, AppMenuItemUiExtensionFilters(this.visibilityFilters))

fun TopLevelPageUiExtensionInternal.menuItemId() =
    "${app.id}-${extensionUniqueCode()}"
