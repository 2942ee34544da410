/*
 * A closed choice of how to pick a custom-field enum value: by id or by name.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@HttpApiIdentifier
@ApiSerializable
public sealed class CFEnumValueIdentifier {
    /**
     * Both forms are variable HTTP identifiers wrapping one string.
     */
    @HttpApiIdentifier.Var
    public class Id(public val id: String) : CFEnumValueIdentifier()

    @HttpApiIdentifier.Var
    public class Name(public val name: String) : CFEnumValueIdentifier()
}
