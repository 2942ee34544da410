package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoScope

/**
 * Orders the scopes whose titles match the typed words by the scopes' section weight, lowest first;
 * the values are (scope, matched words) pairs, anything else throws ClassCastException.
 */
internal class GotoScopeSelectorSourceLoadInlinedCompareByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as Pair<*, *>).first.let { (it as GotoScope).sectionWeight }, (b as Pair<*, *>).first.let { (it as GotoScope).sectionWeight })
}
