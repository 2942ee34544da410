/*
 * An abstract serializable base for custom-field entity types, extended by constant singletons.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier
@ApiSerializable
public abstract class CFEntityTypeIdentifier
