package circlet.client.api.fields.extended

import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType

/**
 * The members' profiles as a type that custom fields extend (the entity type "profile").
 */
val profileExtendedType: ExtendedType = ExtendedType("profile", "Member", null, ExtendedTypeScopeType.Org)

/**
 * The team memberships as a type that custom fields extend (the entity type "membership").
 */
val membershipExtendedType: ExtendedType = ExtendedType("membership", "Membership", null, ExtendedTypeScopeType.Org)
