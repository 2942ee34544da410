package platform.common

/**
 * A type of widget on a member's personal dashboard, known by its [id].
 */
enum class PersonalWidgetType(val id: String)
