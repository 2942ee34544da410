/*
 * Wraps a KotlinXDate, forwarding members to the delegate and comparing instances by their date
 * alone.
 */
package circlet.platform.api

class KotlinXDateCompat(delegate: KotlinXDate) : KotlinXDate by delegate {
    override val internalCompatible: ADateObsolete
        get() = ADateObsolete(internal)

    /**
     * Any KotlinXDate with an equal date counts as equal, and hashCode uses that same date.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is KotlinXDate && date == other.date
    }
    override fun hashCode(): Int {
        return date.hashCode()
    }
}
