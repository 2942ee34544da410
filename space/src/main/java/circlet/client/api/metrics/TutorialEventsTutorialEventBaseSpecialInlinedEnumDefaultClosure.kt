/*
 * Function object that maps any enum constant to its name.
 */
package circlet.client.api.metrics

object TutorialEventsTutorialEventBaseSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    override fun invoke(it: Enum<*>) = it.name
}
