package circlet.rd.api.spaceport

/**
 * The container image of a dev environment template.
 */
sealed class RdDevContainerImage {
    /**
     * Only Custom names an image; Default carries nothing.
     */
    object Default : RdDevContainerImage()

    data class Custom(val image: String) : RdDevContainerImage()
}
