/*
 * A singleton custom-field entity type that the HTTP API identifies by the constant profile.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Const("profile")
@ApiSerializable
public object CFProfileEntityType : CFEntityTypeIdentifier()
