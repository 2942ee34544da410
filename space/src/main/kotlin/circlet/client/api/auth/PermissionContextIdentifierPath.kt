package circlet.client.api.auth

import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier
import java.lang.reflect.Modifier

/**
 * The identifier as a path segment, in the form of the HTTP API's identifiers: a constant identifier is its
 * constant ("global"), a variable one its field's name and value joined by a colon, the value an identifier of its
 * own in turn, its prefix left out where the identifier does not require one ("project:42", "project:key:ABC").
 */
fun PermissionContextIdentifier.serialize(): String = identifierPath(this)

private fun identifierPath(value: Any): String {
    val cls = value.javaClass
    cls.getAnnotation(HttpApiIdentifier.Const::class.java)?.let { return it.value }
    // A class with neither annotation falls back to toString().
    val variable = cls.getAnnotation(HttpApiIdentifier.Var::class.java) ?: return value.toString()
    // Throws unless exactly one instance field is declared; static fields, such as a companion's,
    // are skipped.
    val field = cls.declaredFields.single { !Modifier.isStatic(it.modifiers) }
    field.isAccessible = true
    val fieldValue = field.get(value)
    // A non-string value recurses, so "project:key:ABC" is built from the inner "key:ABC".
    val valuePath = if (fieldValue is String) fieldValue else identifierPath(fieldValue)
    return if (variable.prefixRequired) "${field.name}:$valuePath" else valuePath
}
