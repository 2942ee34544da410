package circlet.client.api

/**
 * An amount of money in a currency.
 */
data class Money(
    val amount: Double,
    val currency: String
) {
    /**
     * Declared empty so that extensions can be added on Money.Companion.
     */
    companion object
}
