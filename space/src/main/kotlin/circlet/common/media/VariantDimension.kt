package circlet.common.media

/**
 * The bounds of a preview variant of an image: both sides, the width only or the height only, in pixels.
 */
sealed class VariantDimension {
    /**
     * Sides are in pixels; the 2x chat preview uses Both at 600 by 600.
     */
    data class Both(val width: Int, val height: Int) : VariantDimension()

    data class Horizontal(val width: Int) : VariantDimension()

    data class Vertical(val height: Int) : VariantDimension()
}

/**
 * The bounds of the 2x chat image preview: twice those of the 1x one (300 by 300).
 */
val CHAT_IMAGE_PREVIEW_2X_DIMENSIONS: VariantDimension = VariantDimension.Both(300 * 2, 300 * 2)
