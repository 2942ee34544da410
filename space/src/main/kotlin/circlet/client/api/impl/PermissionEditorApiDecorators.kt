package circlet.client.api.impl

import circlet.client.api.PermissionEditor
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of PermissionEditor.
 */
object PermissionEditorApiDecorators : ApiDecoratorCollection()

fun ApiService.permissionEditor(): PermissionEditor = PermissionEditorProxy(this, PermissionEditorApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps their JVM
 * signatures apart.
 */
@JvmName("permissionEditorOf")
fun permissionEditor(api: ApiService): PermissionEditor = api.permissionEditor()
