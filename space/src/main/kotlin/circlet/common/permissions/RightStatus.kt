package circlet.common.permissions

/**
 * Whether a right is granted, requested, rejected, or none of these.
 */
enum class RightStatus { NONE, REQUESTED, GRANTED, REJECTED }
