package circlet.common.permissions

/** this compat-enum repeats the old hard-coded {@see OptionalFeature) enum.
 */
enum class OptionalFeatureCompat {
    /**
     * Constant names must match OptionalFeature entries one for one, since each entry refers to
     * its counterpart here.
     */
    UNKNOWN,

    ADVANCED_TEAM_DIRECTORY,
    BLOGS,
    CALENDARS,

    PERSONAL_DOCUMENTS,
    AUTOMATION,
}
