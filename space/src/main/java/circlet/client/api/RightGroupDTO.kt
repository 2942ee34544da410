/*
 * Groups sort by order, with a null order treated as Int.MAX_VALUE so it falls after numbered
 * groups, then by title.
 */
package circlet.client.api

data class RightGroupDTO(val title: String, val order: Int?) : Comparable<RightGroupDTO> {
    override fun compareTo(other: RightGroupDTO): Int = compareValuesBy(this, other, { it.order ?: Int.MAX_VALUE }, { it.title })
}
