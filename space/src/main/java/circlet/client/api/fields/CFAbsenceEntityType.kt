/*
 * A singleton custom-field entity type that the HTTP API identifies by the constant absence.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier.Const("absence")
@ApiSerializable
public object CFAbsenceEntityType : CFEntityTypeIdentifier()
