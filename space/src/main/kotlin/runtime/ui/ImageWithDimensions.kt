package runtime.ui

/**
 * An image or video shown by a hint, by its file name.
 */
data class ImageWithDimensions(val src: String)
