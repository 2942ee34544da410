/*
 * Describes a create action nested in ExtensionMenuItem.createActions: it needs an action
 * identifier and a title, and every other field is optional.
 */
package circlet.common.extensions

import circlet.platform.api.extensions.IExtensionMenuItemCreateAction
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * As a data class it gets value-based equals, hashCode and copy. Unlike ExtensionMenuItem, its
 * permission fields are nullable Lists defaulting to null, and those three, iconColor and both
 * feature-flag lists are all tagged with obsolete API flags.
 */
data class ExtensionMenuItemCreateAction(
    override val action: String,

    override val title: String,

    override val icon: String? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_3::class)
    override val iconColor: String? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_3::class)
    override val featureFlags: List<String>? = null,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_3::class)
    override val noFeatureFlags: List<String>? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val globalPermissions: List<String>? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val profilePermissions: List<String>? = null,

    @ApiFlagAnnotation(CommonFlags.obsolete_v2024_1::class)
    val teamPermissions: List<String>? = null,
) : IExtensionMenuItemCreateAction {
}
