package runtime.reactive

interface MutableProperty<T> : Property<T> {
    override var value: T
}

/**
 * A function that sets the property's value.
 */
val <T> MutableProperty<T>.setter: (T) -> Unit
    get() = { value = it }

/**
 * Sets the property's value.
 */
fun <T> MutableProperty<T>.setValue(value: T) {
    // this.value is needed, since the parameter shadows the property.
    this.value = value
}
