package platform.common

/**
 * The skin tone of emojis that a member picks (no code in the build names one).
 */
enum class SkinTone
