/*
 * Identifies a review by id, key or number. toString gives "Id: " plus the id for Id, the bare key
 * for Key, and the decimal number for Number, so Number(42) prints "42". Only Id sets
 * prefixRequired = false.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class ReviewIdentifier {
    @HttpApiIdentifier.Var(prefixRequired = false)
    class Id(val id: String) : ReviewIdentifier() {
        override fun toString(): String = "Id: $id"
    }

    @HttpApiIdentifier.Var
    class Key(val key: String) : ReviewIdentifier() {
        override fun toString(): String = key
    }

    @HttpApiIdentifier.Var
    class Number(val number: Int) : ReviewIdentifier() {
        override fun toString(): String = "$number"
    }
}
