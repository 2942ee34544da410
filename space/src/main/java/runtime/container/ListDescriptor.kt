/*
 * Combines value descriptors into one whose value is the list of their values, in order.
 */
package runtime.container

class ListDescriptor(val descriptors: List<ValueDescriptor>) : ValueDescriptor {
    /**
     * True only when every member has a value; an empty list counts as true.
     */
    override val hasValue: Boolean
        get() = descriptors.all { it.hasValue }

    override suspend fun constructInstance() {
        descriptors.forEach {
            if (!it.hasValue) {
                it.constructInstance()
            }
        }
    }

    override val descriptorValue: Any
        get() = descriptors.map(ValueDescriptor::descriptorValue)
}
