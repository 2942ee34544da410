package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

/**
 * Turns one search hit into the items the search lists show: its [title] and [icon], its [weight]
 * for a query, a full-text search result ([searchItem]) and a go-to item ([gotoItem], null where
 * the hit has none).
 */
interface AdvancedSearchItemMapper {
    val title: String
    val icon: FTSItemIcon

    /**
     * The weight of this hit for the query.
     */
    fun weight(matcher: PatternMatcher): Int

    /**
     * The caller passes the weight in, so the item carries whichever weight the caller settled on.
     */
    fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem

    /**
     * Null where the hit has no go-to item; section is the one the item is listed in.
     */
    fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem?
}

/**
 * What a mapper is made for: the [hit], the search it came from and the caller's [parameters]
 * (e.g. how profiles are shown), if any.
 */
class AdvancedSearchItemContext(
    val hit: EntityHit,
    val searchContext: SearchContext,
    val parameters: Any?,
)
