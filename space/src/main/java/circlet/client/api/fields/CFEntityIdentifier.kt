/*
 * An abstract serializable base for HTTP identifiers of entities that hold custom fields.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier
@ApiSerializable
public abstract class CFEntityIdentifier
