package circlet.gotoEverything.providers

import circlet.client.api.GoToLocationData
import circlet.client.api.Navigator
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemSerializableDetails
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolve
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

/**
 * Serializable details of a location's go-to item.
 */
class GotoLocation(
    override val key: String,
    override val details: GoToLocationData
) : GotoItemSerializableDetails<GoToLocationData>

/**
 * A location's go-to item: its path from the root (e.g. "Europe / Munich / Office"), starred when it is
 * one of the user's own locations; it opens the location's page of the team directory.
 */
fun GoToLocationData.asGotoItem(weight: Int, section: SectionModel? = null): GotoItem {
    // The key depends only on the location id, so renaming or moving a location keeps the same key.
    val key = "location/${location.id}"
    /**
     * The path and the page need the location record, while the key needs only the reference's id.
     */
    val resolved = location.resolve()
    /**
     * The details keep this data under the same key, so the item can be stored and rebuilt. The
     * tag is always "Location"; the star follows isMyLocation only, not the user's stars.
     */
    return GotoItem(
        key = key,
        weight = weight,
        name = resolved.slashSeparatedPath(),
        details = GotoLocation(key, this),
        icon = ChatIcon.FontIcon(CircletFontIconTypeface.LOCATION_SMALL),
        starred = isMyLocation,
        tags = listOf("Location"),
        location = Navigator.team(teamLocationId = resolved.id),
        section = section,
    )
}
