/*
 * Singleton function returning the declared name of any enum value passed in.
 */
package circlet.client.api.metrics

public object EntrypointEventsCreatorFilledOnboardingDataSpecialInlinedEnumDefaultClosure2 : (Enum<*>) -> String {
    public override fun invoke(value: Enum<*>): String = value.name
}
