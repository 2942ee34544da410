/*
 * Describes "New …" entries for the go-to popup. customMenuItems defines one built-in entry for
 * creating a location, gated by a global permission code. asGotoItem turns NewItemActionData and
 * its ExtensionMenuItem into a GotoItem that either navigates to the item's location or executes
 * its action. isVisible returns a predicate run inside an XTrackable, so the section, permission,
 * feature-flag and optional-feature checks are read live.
 */
package circlet.gotoEverything.providers

import circlet.client.api.Navigator
import circlet.client.api.NewItemActionData
import circlet.common.extensions.ExtensionMenuItem
import circlet.common.permissions.EditLocations
import circlet.common.permissions.OptionalFeature
import circlet.extensions.hasPermission
import circlet.gotoEverything.ExecuteItem
import circlet.gotoEverything.GotoIconSize
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.NavigateToItem
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import platform.client.ui.AnyFontIcon
import platform.common.ActionIds
import platform.common.themes.CommonTheme
import runtime.batchSource.SectionModel
import runtime.reactive.XTrackable
import runtime.routing.Location

internal val customMenuItems: List<ExtensionMenuItem> = listOf(
    ExtensionMenuItem(
        "Global.Create",
        "Location",
        CircletFontIconTypeface.LOCATION_SMALL.name,
        action = ActionIds.NewLocation.id,
        globalPermissions = arrayOf(EditLocations.uniqueCode.code)
    )
)

fun NewItemActionData.asGotoItem(weight: Int, item: ExtensionMenuItem, section: SectionModel? = null): GotoItem {
    // The key joins menu and name with no separator.
    val key = "${this.menu}$name"
    val title = "New $name"
    // For both details and location, a set location wins over an action. If neither is set, both
    // fields are null.
    return GotoItem(
        key = key,
        weight = weight,
        name = title,
        details = item.location?.let { NavigateToItem(key, Location(it), this) }
            ?: item.action?.let { ExecuteItem(key, it, this) },
        icon = item.icon?.let { ChatIcon.FontIcon(AnyFontIcon(it, 'a', CircletFontIconTypeface), mainColor = CommonTheme.maskColor.value, maskColor = CommonTheme.mainColor.value) },
        iconType = CircletFontIconTypeface.CREATE_OUTLINE_SMALL,
        iconSize = GotoIconSize.Small,
        outlineIcon = true,
        section = section,
        location = item.location?.let { Location(it) }
            ?: item.action?.let { Navigator.root.withAction(it) }
    )
}

fun ExtensionMenuItem.isVisible(workspace: Workspace, menuSections: Set<String>): (XTrackable) -> Boolean {
    return { lt: XTrackable ->
        with(lt) {
            // An empty menuSections set accepts every menu.
            val menuSection = menuSections.isEmpty() || menuSections.contains(menu)
            val resource = null
            // Permission is checked with a null resource and the current user, read through
            // getLive.
            val hasPermission = getLive(this@isVisible.hasPermission(workspace, resource, workspace.me.value))
            // A null featureFlags list passes. A non-empty list needs at least one enabled flag.
            // An empty list makes any() false and hides the item.
            val featureFlag = this@isVisible.featureFlags?.any { workspace.featureFlags.isEnabled(it).live } ?: true
            // The item is hidden if any flag in noFeatureFlags is enabled. A null or empty list
            // passes.
            val withoutFeatureFlag = this@isVisible.noFeatureFlags?.none { workspace.featureFlags.isEnabled(it).live } ?: true
            // Unlike featureFlags, an empty list here is treated like null and passes. An order
            // number that fromOrderNumber does not map counts as disabled.
            val optionalFeatures =
                this@isVisible.optionalFeatures?.takeIf { it.isNotEmpty() }?.any {
                    OptionalFeature.fromOrderNumber(it)?.let { feature -> getLive(workspace.optionalFeaturesVM.isEnabled(feature)) }
                        ?: false
                } ?: true
            // Every check must hold for the item to be shown.
            menuSection && hasPermission && featureFlag && withoutFeatureFlag && optionalFeatures
        }
    }
}
