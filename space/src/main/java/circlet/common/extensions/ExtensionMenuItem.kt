/*
 * Holds one menu entry contributed by an extension as an immutable value: the menu it belongs to,
 * its name and icon, and optional card, action, shortcut, location, URL, feature-flag and position
 * settings. Besides what IExtensionMenuItem exposes, it carries permission-name arrays for global,
 * profile and team scope. Its create actions are nested ExtensionMenuItemCreateAction values, and
 * targetProfileSource takes a ProfileSource. The menu field is a plain String, so nothing in the
 * type ties it to a MenuIds constant.
 */
package circlet.common.extensions

import circlet.platform.api.extensions.IExtensionMenuItem
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * This is not a data class, so two instances with equal fields are still unequal under ==. Only
 * menu, name and icon have no defaults, and icon must be passed even when it is null.
 */
class ExtensionMenuItem(
    override val menu: String,

    override val name: String,

    override val icon: String?,

    override val card: String? = null,

    override val action: String? = null,

    /**
     * Hint identifiers for the menu item
     */
    override val hintIds: List<String>? = null,

    /**
     * Shortcut for action.
     */
    override val shortcut: String? = null,

    override val location: String? = null,
    override val checkLocationAsPrefix: Boolean = false,

    override val relativeUrl: String? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_3::class)
    val pictureUrl: String? = null,

    /**
     * List of global permission names
     */
    val globalPermissions: Array<String> = emptyArray(),

    /**
     * List of user/app permission names
     */
    val profilePermissions: Array<String> = emptyArray(),

    /**
     * List of team/project permission names
     */
    val teamPermissions: Array<String> = emptyArray(),

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_2::class)
    val existingPermissions: Array<String>? = emptyArray(),

    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val targetProfileSource: ProfileSource? = null,

    override val createActions: List<ExtensionMenuItemCreateAction>? = null,

    override val featureFlags: List<String>? = null,
    override val noFeatureFlags: List<String>? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    override val optionalFeatures: List<Int>? = null,

    /**
     * Position of menu item in extension point
     */
    override val preferredPosition: Int? = null
) : IExtensionMenuItem
