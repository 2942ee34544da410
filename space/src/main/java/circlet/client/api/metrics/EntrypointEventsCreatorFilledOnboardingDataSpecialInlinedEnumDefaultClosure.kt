/*
 * Singleton function that turns any enum value into its declared name.
 */
package circlet.client.api.metrics

public object EntrypointEventsCreatorFilledOnboardingDataSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    public override fun invoke(value: Enum<*>): String = value.name
}
