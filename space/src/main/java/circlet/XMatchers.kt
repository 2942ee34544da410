/*
 * Lets a PatternMatcher test and score locations by the space-joined names of each location's
 * compressed path. The extended variant also matches against the location type and its
 * comma-joined equipment types.
 */
package circlet

import circlet.client.api.TD_Location
import circlet.teams.equipmentTypes
import circlet.teams.pathCompressed
import circlet.teams.slashSeparatedPath
import runtime.matchers.PatternMatcher

fun PatternMatcher.match(location: TD_Location): Boolean {
    return this.match(locationPathTokens(location))
}

/**
 * With a null receiver both the name score and the path score are 0; the last argument derives a
 * lowercased slash-separated path from a location.
 */
fun PatternMatcher?.detailedMatchResult(location: TD_Location): MatchedComparable<TD_Location> {
    return MatchedComparable(
        location,
        this?.matchResult(location.name) ?: 0,
        this?.matchResult(locationPathTokens(location)) ?: 0,
        { x -> x.slashSeparatedPath().lowercase() })
}

fun PatternMatcher.matchExtended(location: TD_Location): Boolean {
    val pathTokens = locationPathTokens(location)
    val type = location.type
    val eqTypes = equipmentTypes(location)?.joinToString(",") ?: ""

    // For example, tokens "A B", type "T" and equipment types x and y give "A B T x,y"; with no
    // equipment types the string ends in a space.
    val searchString = "$pathTokens $type $eqTypes"
    return this.match(searchString)
}

private fun locationPathTokens(loc: TD_Location): String {
    return loc.pathCompressed().joinToString(" ") { it.name }
}
