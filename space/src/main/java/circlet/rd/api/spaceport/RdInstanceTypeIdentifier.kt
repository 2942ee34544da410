/*
 * Lets a caller name an instance type either by its own id or by its instance type id.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class RdInstanceTypeIdentifier {
    /**
     * Both variants wrap a plain string, so only the subclass tells the two kinds apart.
     */
    @HttpApiIdentifier.Var
    data class Id(val id: String) : RdInstanceTypeIdentifier() {
        override fun toString(): String = "ID: $id"
    }

    @HttpApiIdentifier.Var
    data class InstanceTypeId(val id: String) : RdInstanceTypeIdentifier() {
        override fun toString(): String = "InstanceTypeId: $id"
    }
}
