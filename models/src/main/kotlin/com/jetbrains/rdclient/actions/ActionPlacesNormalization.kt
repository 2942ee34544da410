// Stand-in of the thin client: the places of actions as the backend knows them (every place here is one).
package com.jetbrains.rdclient.actions

/**
 * Every place is returned as given, so the check below never fails.
 */
fun normalizeActionPlace(place: String): String = place

fun assertNormalizedActionPlace(place: String) {
  check(normalizeActionPlace(place) == place) { "Action place is not normalized: $place" }
}
