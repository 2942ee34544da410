package platform.common

/**
 * The skin tone applied to emojis that take one, by the name the service sends.
 */
data class SkinTone(val name: String)
