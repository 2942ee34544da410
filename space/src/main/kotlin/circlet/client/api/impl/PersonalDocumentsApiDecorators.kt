package circlet.client.api.impl

import circlet.client.api.PersonalDocuments
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of PersonalDocuments.
 */
object PersonalDocumentsApiDecorators : ApiDecoratorCollection()

fun ApiService.personalDocuments(): PersonalDocuments = PersonalDocumentsProxy(this, PersonalDocumentsApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps their JVM
 * signatures apart.
 */
@JvmName("personalDocumentsOf")
fun personalDocuments(api: ApiService): PersonalDocuments = api.personalDocuments()
