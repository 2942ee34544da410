package circlet.client.api.metrics

// Default conversion for enum metric columns: the constant's name.
object NavigationEventsNavigationEventSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    /**
     * Uses the constant's name, so renaming a constant changes recorded values.
     */
    override fun invoke(it: Enum<*>): String = it.name
}
