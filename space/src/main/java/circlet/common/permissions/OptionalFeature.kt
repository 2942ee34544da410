/*
 * Lists the optional features an organization can have, each with a fixed order number, a display
 * name, an optional pair of feature flags and an optional counterpart in OptionalFeatureCompat.
 * fromOrderNumber turns a stored number back into an entry. Each entry can build an
 * HttpApiOptionalFeatureDefinition from its name and display name, and the nested objects delegate
 * to those definitions so every feature is also exposed as a singleton.
 */
package circlet.common.permissions

import circlet.platform.api.HttpApiOptionalFeatureDefinition
import platform.db.annotations.OrderedEnum

/** an expandable enum representing optional features
 */
enum class OptionalFeature constructor(override val orderNumber: Int,
                                       val displayName: String,
                                       val featureFlags: OptionalFeatureFFs? = null,
                                       val optionalFeatureCompat: OptionalFeatureCompat? = null
) : OrderedEnum {
    //Warning!!! These orderNumber values cannot be changed
    UNKNOWN(0, "Unknown", optionalFeatureCompat = OptionalFeatureCompat.UNKNOWN),

    ADVANCED_TEAM_DIRECTORY(1, "Advanced Team Directory", optionalFeatureCompat = OptionalFeatureCompat.ADVANCED_TEAM_DIRECTORY),
    BLOGS(2, "Blog", optionalFeatureCompat = OptionalFeatureCompat.BLOGS),
    CALENDARS(3, "Calendars", optionalFeatureCompat = OptionalFeatureCompat.CALENDARS),

    // features guarded by feature flags
    PERSONAL_DOCUMENTS(4, "Documents",
        OptionalFeatureFFs(
            AppFeatureFlag.OptionalFeatureDocuments,
            AppFeatureFlag.TurnOffDocumentsForNewOrgs
        ),
        optionalFeatureCompat = OptionalFeatureCompat.PERSONAL_DOCUMENTS
    ),
    AUTOMATION(5, "Automation",
        OptionalFeatureFFs(
            AppFeatureFlag.OptionalFeatureAutomation,
            AppFeatureFlag.TurnOffAutomationForNewOrgs
        ),
        optionalFeatureCompat = OptionalFeatureCompat.AUTOMATION
    ),
    /**
     * PLANNING passes no compat value, so its optionalFeatureCompat stays null;
     * OptionalFeatureCompat has no matching entry.
     */
    PLANNING(6, "Planning",
        OptionalFeatureFFs(
            AppFeatureFlag.OptionalFeaturePlanning,
            AppFeatureFlag.TurnOffPlanningForNewOrgs
        )
    );

    companion object {
        /**
         * Returns null when no entry has the number, for example 99. It would also return null if
         * two entries shared a number, so order numbers must stay unique.
         */
        fun fromOrderNumber(orderNumber: Int) = OptionalFeature.entries.singleOrNull { it.orderNumber == orderNumber }
    }

    /**
     * Builds a new anonymous object on each call; the qualified this reads the enum entry, not the
     * anonymous object.
     */
    private fun httpApiDefinition() = object : HttpApiOptionalFeatureDefinition {
        override val enumEntryName: String = this@OptionalFeature.name
        override val displayName: String = this@OptionalFeature.displayName
    }

    object Unknown : HttpApiOptionalFeatureDefinition by UNKNOWN.httpApiDefinition()

    object AdvancedTeamDirectory : HttpApiOptionalFeatureDefinition by ADVANCED_TEAM_DIRECTORY.httpApiDefinition()

    object Blogs : HttpApiOptionalFeatureDefinition by BLOGS.httpApiDefinition()

    object Calendars : HttpApiOptionalFeatureDefinition by CALENDARS.httpApiDefinition()

    object PersonalDocuments : HttpApiOptionalFeatureDefinition by PERSONAL_DOCUMENTS.httpApiDefinition()

    object Automation : HttpApiOptionalFeatureDefinition by AUTOMATION.httpApiDefinition()

    object Planning : HttpApiOptionalFeatureDefinition by PLANNING.httpApiDefinition()

}
