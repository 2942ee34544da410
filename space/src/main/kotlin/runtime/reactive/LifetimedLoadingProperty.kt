package runtime.reactive

/**
 * A loading property whose loaded values each come with the lifetime they are valid in.
 */
interface LifetimedLoadingProperty<out T> : LoadingProperty<T> {
    val lifetimedValue: Property<LoadingValue<UnionLifetimedValue<T>>>

    /**
     * Narrowed to the lifetimed type, so these views keep the lifetimes of the values.
     */
    override val lastLoaded: LifetimedLoadingProperty<T>
    override val debounced: LifetimedLoadingProperty<T>

    override fun debounced(showLoaderAfterMillis: Int, minLoaderDurationMillis: Int): LifetimedLoadingProperty<T>
}
