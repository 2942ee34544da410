package circlet.gotoEverything.providers

import circlet.gotoEverything.GotoScope

/**
 * Orders the scopes whose titles match the typed words by the scopes' section weight, lowest first;
 * the values are (scope, matched words) pairs.
 */
internal class GotoScopeSelectorSourceLoadInlinedCompareByClosure<T : Pair<GotoScope, *>> : Comparator<T> {
    /**
     * Lowest sectionWeight first. Ties compare as 0, so a stable sort keeps their input order.
     */
    override fun compare(a: T, b: T): Int = compareValues(a.first.sectionWeight, b.first.sectionWeight)
}
