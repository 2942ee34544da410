/*
 * Identifies a project either by Id or by Key; only these two variants exist, both compare by
 * value as data classes, and toString gives, for example, "key: ABC" for Key("ABC").
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class ProjectIdentifier {

    @HttpApiIdentifier.Var(prefixRequired = false)
    public data class Id(val id: String) : ProjectIdentifier() {
        override fun toString(): String {
            return "ID: ${id}"
        }
    }

    @HttpApiIdentifier.Var
    public data class Key(val key: String) : ProjectIdentifier() {
        override fun toString(): String {
            return "key: ${key}"
        }
    }
}
