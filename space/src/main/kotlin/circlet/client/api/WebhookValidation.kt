package circlet.client.api

/**
 * The bounds a webhook's fields must keep to.
 */
object WebhookValidation {
    /**
     * The length a webhook's name may have.
     */
    val nameLengthRange: IntRange = 1..100
}
