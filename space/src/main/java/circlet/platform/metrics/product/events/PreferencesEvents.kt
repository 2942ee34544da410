/*
 * Declares a counter metrics group, at version 2, for changes to user preferences, with one nested
 * event object per setting. Each event declares its fields through the string and boolean helpers
 * inherited from MetricsEvent. String fields built with enumeration list the values they accept.
 */
package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import java.time.DayOfWeek

object PreferencesEvents : MetricsEventGroup(
    "preferences",
    "Events related to user preferences",
    Type.COUNTER,
    2
) {
    object AppThemeChanged : MetricsEvent(PreferencesEvents, "app-theme-changed", "App theme changed") {
        /**
         * The field name is "state" while the Kotlin property is themeName, and DarkThemeChanged
         * uses the same pairing.
         */
        val themeName = string("state", "App theme", enumeration("Black", "Blue", "White"))
    }

    object DarkThemeChanged : MetricsEvent(PreferencesEvents, "dark-theme-changed", "Dark theme changed") {
        val themeName = string("state", "Dark theme", enumeration("Auto", "Enabled", "Disabled"))
    }

    object FirstDayOfWeekChanged : MetricsEvent(PreferencesEvents, "first-day-of-week-changed", "First day of week changed") {
        /**
         * Accepted values are the java.time.DayOfWeek constant names, seven upper-case strings
         * from MONDAY to SUNDAY, so callers pass the enum name rather than display text.
         */
        val firstDayOfWeek = string(
            "firstDayOfWeek",
            "First day of week",
            enumeration(*DayOfWeek.entries.map { it.name }.toTypedArray())
        )
    }

    object DefaultDocumentTypeChanged : MetricsEvent(PreferencesEvents, "default-document-type-changed", "Default document type changed") {
        /**
         * The spellings differ in case, "rich text" against "Markdown", and a value passed here
         * has to match one of them as written.
         */
        val documentType = string("documentType", "Document type", enumeration("rich text", "Markdown"))
    }

    object FontLigaturesInRegularTextChanged : MetricsEvent(PreferencesEvents, "font-ligatures-in-regular-text-changed", "Font ligatures in regular text changed") {
        /**
         * This event and FontLigaturesInCodeSnippetsChanged have the same single "enabled" field
         * and differ only in event id and description.
         */
        val enabled = boolean("enabled", "Enabled")
    }

    object FontLigaturesInCodeSnippetsChanged : MetricsEvent(PreferencesEvents, "font-ligatures-in-code-snippets-changed", "Font ligatures in code snippets changed") {
        val enabled = boolean("enabled", "Enabled")
    }
}
