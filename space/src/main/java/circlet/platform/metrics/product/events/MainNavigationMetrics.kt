/*
 * Declares the "main-navigation" product-metrics group as a counter group with id 42, and lists
 * its events as nested singleton objects, each with a fixed name, a description and optional
 * columns. Most events extend MainNavigationMetricsEvent, so they all carry the shared
 * isNavigationV2 flag. The events from ToggleNavigationForProfile onward extend MetricsEvent
 * directly and carry no such flag. Many string columns take their allowed values from the titles
 * or ids of enums, so changing those enums changes which values the columns accept.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEntityId
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.projectId
import platform.common.ActionIds
import platform.common.Availability
import platform.common.ElectronActions
import platform.common.MainNavigationItem
import platform.common.NavigationMenu

/**
 * Used metrics:
 * main-navigation.activate-personal-sidebar
 * main-navigation.activate-project-sidebar
 * main-navigation.activate-items-on-nav-bar
 * main-navigation.use-electron-actions
 * main-navigation.open-user-status-menu
 * main-navigation.change-availability
 * main-navigation.edit-reason
 * main-navigation.open-bottom-menu
 * main-navigation.dismiss-bottom-menu
 * main-navigation.use-bottom-menu
 * main-navigation.use-help-menu
 * main-navigation.interact-with-sidebar-card
 * main-navigation.select-sidebar-item
 * main-navigation.use-sidebar-plus-action
 * main-navigation.open-customization-bar
 * main-navigation.navigate-via-customization-bar
 * main-navigation.navigate-to-project-via-customization-bar
 * main-navigation.reorder-items-in-customization-bar
 * main-navigation.toggle-item-in-customization-bar
 * main-navigation.reset-customization
 * main-navigation.change-organization-logo
 */
object MainNavigationMetrics : MetricsEventGroup(
    name = "main-navigation",
    description = "Product metrics for the main navigation",
    type = MetricsEventGroup.Type.COUNTER,
    id = 42
) {
    /**
     * Base class for most events here. It passes the group object itself as group, so each
     * subclass is registered under "main-navigation", and it adds the isNavigationV2 column that
     * every subclass inherits.
     */
    abstract class MainNavigationMetricsEvent(name: String, description: String) :
        MetricsEvent(group = MainNavigationMetrics, name = name, description = description) {
        /**
         * Because defaultValue is false, an event that leaves this column unset is recorded as not
         * being about navigation V2.
         */
        val isNavigationV2 = boolean(
            "isNavigationV2",
            "Whether this event about single-project navigation",
            true,
            defaultValue = false
        )
    }

    /**
     * When the user clicks the avatar to open the user's menu
     */
    object ActivatePersonalSidebar :
        MainNavigationMetricsEvent("activate-personal-sidebar", "Activate personal sidebar/menu by clicking the avatar")

    /**
     * When the user clicks project icon to opens the project panel
     */
    object ActivateProjectSidebar :
        MainNavigationMetricsEvent("activate-project-sidebar", "Activate project sidebar by clicking one of the project icons") {
        /**
         * Built by the imported projectId() helper rather than declared by hand, so its name and
         * description come from that helper.
         */
        val projectId: MetricsEvent.Column<MetricsEntityId, MetricsEntityId> = projectId()
        val isHidden = boolean("isHidden", "Whether the item is hidden under mystery meat menu", true)
        val usedToolbarHotkey = boolean("usedToolbarHotkey", "Whether a user navigated using a hotkey like Cmd+(Option)+<Num>", true)
    }

    /**
     * Chats, To-Do List, Blogs, etc
     */
    object ActivateItemsOnNavBar :
        MainNavigationMetricsEvent("activate-items-on-nav-bar", "Activate items on the nav bar (Chats, To-Do List, Blogs, etc.)") {
        /**
         * The allowed values are the titles of MainNavigationItem entries, in declaration order,
         * computed once when the object is initialised. The spread operator passes the array as
         * varargs. Renaming a title changes the string that is accepted and recorded.
         */
        val item = string("item", "Selected item", enumeration(*MainNavigationItem.entries.map { it.title }.toTypedArray()))
        val isHidden = boolean("isHidden", "Whether the item is hidden under mystery meat menu", true)
        val usedToolbarHotkey = boolean("usedToolbarHotkey", "Whether a user navigated using a hotkey like Cmd+(Option)+<Num>", true)
    }

    object UseElectronActions :
        MainNavigationMetricsEvent("use-electron-actions", "Electron: use Back/Forward/etc. actions") {
        /**
         * Follows the same pattern as ActivateItemsOnNavBar.item, but takes its values from
         * ElectronActions titles.
         */
        val action = string("action", "Action used", enumeration(*ElectronActions.entries.map { it.title }.toTypedArray()))
    }

    object OpenUserStatusMenu :
        MainNavigationMetricsEvent("open-user-status-menu", "Open the user status menu")

    object ChangeAvailability :
        MainNavigationMetricsEvent("change-availability", "Change availability via the user status menu") {
        /**
         * The allowed states mirror the titles of Availability, so a new Availability entry
         * becomes a valid value without further edits here.
         */
        val state = string("state", "Availability state", enumeration(*Availability.entries.map { it.title }.toTypedArray()))
    }

    object EditReason :
        MainNavigationMetricsEvent("edit-reason", "Change absence reason")

    object OpenMenu :
        MainNavigationMetricsEvent("open-bottom-menu", "Open one of the bottom menus") {
        /**
         * OpenMenu, DismissMenu and UseMenu each declare their own menu column with the same
         * NavigationMenu enumeration. A change to one of these columns must be repeated in the
         * other two to keep the three events consistent.
         */
        val menu = string("menu", "Menu used", enumeration(*NavigationMenu.entries.map { it.title }.toTypedArray()))
    }

    object DismissMenu :
        MainNavigationMetricsEvent("dismiss-bottom-menu", "Dismiss one of the bottom menus") {
        val menu = string("menu", "Menu used", enumeration(*NavigationMenu.entries.map { it.title }.toTypedArray()))
    }

    object UseMenu :
        MainNavigationMetricsEvent("use-bottom-menu", "Select an item in one of the bottom menus") {
        val menu = string("menu", "Menu used", enumeration(*NavigationMenu.entries.map { it.title }.toTypedArray()))
    }

    /**
     * The titles of this enum are the recorded values of UseHelpMenu.item. For example, choosing
     * SHORTCUTS records "View keyboard shortcuts", and adding an entry extends the allowed set
     * automatically.
     */
    enum class HelpMenuItem(val title: String) {
        CLEAR_CACHE("Clear cached data"),
        DOCUMENTATION("Space documentation"),
        FEEDBACK("Send feedback"),
        SHORTCUTS("View keyboard shortcuts");
    }

    object UseHelpMenu :
        MainNavigationMetricsEvent("use-help-menu", "Select an item in the 'Help' menu") {
        val item = string("item", "Item selected", enumeration(*HelpMenuItem.entries.map { it.title }.toTypedArray()))
    }

    object InteractWithSidebarCard :
        MainNavigationMetricsEvent("interact-with-sidebar-card", "Interact with a sidebar card")

    object SelectSidebarItem :
        MainNavigationMetricsEvent("select-sidebar-item", "Click an item in the sidebar") {
        /**
         * Joins the two item lists and removes repeats before building the enumeration. For
         * example, lists [A, B] and [B, C] give the values A, B, C, with B appearing once.
         */
        val item = string("item", "Item selected", enumeration(*(profileMenuItems + projectMenuItems).distinct().toTypedArray()))
    }

    object UseSidebarPlusAction :
        MainNavigationMetricsEvent("use-sidebar-plus-action", "Use the 'plus' action of a sidebar item") {
        /**
         * Uses each ActionIds entry's id instead of a title, unlike the other enum-derived columns
         * in this group.
         */
        val action = string("action", "Action invoked", enumeration(*ActionIds.entries.map { it.id }.toTypedArray()))
    }

    object OpenNavigationCustomization :
        MainNavigationMetricsEvent("open-customization-bar", "Open navigation customization")

    object NavigateViaCustomizationBar :
        MainNavigationMetricsEvent("navigate-via-customization-bar", "Navigate via the customization bar")

    object NavigateToProjectViaCustomizationBar :
        MainNavigationMetricsEvent("navigate-to-project-via-customization-bar", "Navigate to a project via the customization bar")

    object ToggleItemInCustomizationBar :
        MainNavigationMetricsEvent("toggle-item-in-customization-bar", "Toggle item visibility in the customization bar")

    object ReorderItemsInCustomizationBar :
        MainNavigationMetricsEvent("reorder-items-in-customization-bar", "Reorder items in the customization bar")

    object ResetCustomization :
        MainNavigationMetricsEvent("reset-customization", "Use the 'reset to default' action in the customization bar")

    object ChangeOrganizationLogo :
        MainNavigationMetricsEvent("change-organization-logo", "Change organization logo") {
        /**
         * A fixed literal enumeration: only "Onboarding" or "Administration" is allowed as the
         * trigger location.
         */
        val from = string("from", "Where the action was triggered from", enumeration("Onboarding", "Administration"))
    }

    object DownloadApp :
        MainNavigationMetricsEvent("download-app", "Download app") {
        /**
         * The twelve app names are listed literally rather than derived from an enum, so a new app
         * type must be added here by hand.
         */
        val app = string(
            "app",
            "App type",
            enumeration(
                "Android",
                "macOS",
                "Windows",
                "Linux",
                "IDE",
                "iOS",
                "Automation worker",
                "Automation worker (Docker image)",
                "Automation worker (Linux, ZIP)",
                "Automation worker (Alpine, ZIP)",
                "Automation worker (macOS, ZIP)",
                "Automation worker (Windows, ZIP)",
            ),
        )
    }

    object NavigationV2PromoAccept :
        MainNavigationMetricsEvent("navigation-v2-promo-accept", "Accept SPN Promo")

    object NavigationV2PromoDismiss :
        MainNavigationMetricsEvent("navigation-v2-promo-dismiss", "Dismiss SPN Promo")

    object NavigationV2SettingChange :
        MainNavigationMetricsEvent("navigation-v2-setting-change", "Change SPN from settings") {
        /**
         * Declared with only a name and description, without the extra positional argument that
         * the other boolean columns in this group pass.
         */
        val enabled = boolean("enabled", "Whether SPN is enabled")
    }

    /**
     * Extends MetricsEvent directly with the group object, so this event and the ones after it
     * have no isNavigationV2 column.
     */
    object ToggleNavigationForProfile : MetricsEvent(MainNavigationMetrics, "toggle-navigation", "Toggle navigation") {
        val enabled = boolean("enabled", description = "Whether a user enabled the navigation V2")
    }

    object AddProjectFromPlaceholder :
        MetricsEvent(MainNavigationMetrics, "add-project-from-placeholder", "Add project from placeholder (Limbo)") {
        /**
         * The constants of this nested enum feed the enum<Source> column below, so renaming a
         * constant changes the value recorded for source.
         */
        enum class Source { FIRST_LEVEL_CARD, DIALOG }

        /**
         * The column is generic over Source, so only its two constants can be recorded here.
         */
        val source = enum<Source>(
            name = "source",
            description = "An exact place in UI from which the project were added"
        )
    }

    /**
     * An event with no columns of its own; only the event name and group identify it.
     */
    object DismissProjectPlaceholder :
        MetricsEvent(MainNavigationMetrics, "dismiss-project-placeholder", "Dismiss project placeholder (Limbo)") {}

    /**
     * Has no columns, like DismissProjectPlaceholder, so each occurrence is recorded by its name
     * alone.
     */
    object ProjectPlaceholderShown :
        MetricsEvent(MainNavigationMetrics, "project-placeholder-shown", "Project placeholder (Limbo) is shown to a user")

    object CloseWhatsNewNavigationVideo :
        MetricsEvent(MainNavigationMetrics, "close-whats-new-navigation-video", "Close Whats new in Navigation V2 video") {

        /**
         * An integer column. Its description calls it a percentage, but the column sets no range
         * of its own here.
         */
        val seenPercent = int(
            "seen-percent",
            "How many percent user watched before closing",
            true
        )

        /**
         * A boolean with no default given, which separates a first viewing of the video from a
         * return to it later.
         */
        val firstOpening = boolean(
            name = "first-opening",
            description = "Whether it's a first opening or user returned to the video later"
        )
    }
}
