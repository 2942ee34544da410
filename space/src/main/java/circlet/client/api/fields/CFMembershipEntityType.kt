/*
 * A singleton custom-field entity type that the HTTP API identifies by the constant membership.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Const("membership")
@ApiSerializable
public object CFMembershipEntityType : CFEntityTypeIdentifier()
