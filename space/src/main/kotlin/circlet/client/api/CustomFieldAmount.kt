package circlet.client.api

/**
 * How many custom fields a plan allows: none, a limited number or any.
 */
sealed class CustomFieldAmount {
    object None : CustomFieldAmount()

    object Unlimited : CustomFieldAmount()

    /**
     * Only Limited carries a number; None and Unlimited carry none.
     */
    data class Limited(val amount: Int) : CustomFieldAmount()
}
