/*
 * A closed choice of how to name a custom field: by id or by name.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
public sealed class CFIdentifier {
    /**
     * Here the id form is marked as not requiring a prefix; toString still renders id: followed by
     * the value.
     */
    @HttpApiIdentifier.Var(prefixRequired = false)
    public class Id(public val id: String) : CFIdentifier() {
        override fun toString(): String = "id:$id"
    }

    @HttpApiIdentifier.Var
    public class Name(public val name: String) : CFIdentifier() {
        override fun toString(): String = "name:$name"
    }
}
