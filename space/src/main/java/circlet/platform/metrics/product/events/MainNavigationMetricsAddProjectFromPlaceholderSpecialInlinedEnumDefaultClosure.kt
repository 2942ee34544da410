/*
 * Turns any enum constant into its declared name, as a function object.
 */
package circlet.platform.metrics.product.events

object MainNavigationMetricsAddProjectFromPlaceholderSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    override fun invoke(it: Enum<*>): String = it.name
}
