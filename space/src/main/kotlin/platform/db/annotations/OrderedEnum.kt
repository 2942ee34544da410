package platform.db.annotations

/**
 * An enum stored by its order number rather than its name.
 */
interface OrderedEnum {
    /**
     * The stored value; keep it fixed per entry, since stored rows hold the number rather than the
     * name.
     */
    val orderNumber: Int
}
