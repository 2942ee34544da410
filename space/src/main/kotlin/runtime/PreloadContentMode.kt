package runtime

/**
 * How much of a content is loaded ahead: only the minimum, or more. The other modes are named in
 * no folder.
 */
enum class PreloadContentMode {
    /**
     * The only value this enum has.
     */
    MINIMAL,
}
