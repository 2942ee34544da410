package circlet.calendar

/**
 * Which occurrences of a repeating event an action changes, as the preview's actions take it; no folder names its
 * choices.
 */
enum class RecurringEventModification
