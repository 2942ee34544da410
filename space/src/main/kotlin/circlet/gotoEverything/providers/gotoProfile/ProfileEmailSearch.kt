package circlet.gotoEverything.providers.gotoProfile

import runtime.matchers.PatternMatcher

/**
 * Whether a search by email skips the [matcher]'s query: an empty query matches every email of every member, so
 * the email source gives nothing until something is typed.
 */
internal fun shouldBeIgnored(matcher: PatternMatcher): Boolean = matcher.isEmpty()
