package circlet.common.permissions

import circlet.features.Locations
import circlet.platform.api.permissions.UniqueRightCode

/**
 * The organisation's location rights: viewing the locations (go-to searches them only with it) and
 * editing them (creating a location needs it).
 */
@Locations
object ViewLocations : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Locations.View"),
    name = "View locations",
    group = RightGroup.Locations,
    flags = setOf(RightFlags.Member, RightFlags.App),
    isEnabledForGuests = true
), GlobalRight

/**
 * Managing locations implies viewing them; unlike ViewLocations it is not marked enabled for
 * guests.
 */
@Locations
object EditLocations : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Locations.Edit"),
    name = "Manage locations",
    group = RightGroup.Locations,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(ViewLocations)
), GlobalRight
