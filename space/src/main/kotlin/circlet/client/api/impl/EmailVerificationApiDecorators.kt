package circlet.client.api.impl

import circlet.client.api.EmailVerification
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of EmailVerification.
 */
object EmailVerificationApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call, all sharing the one EmailVerificationApiDecorators object.
 */
fun ApiService.emailVerification(): EmailVerification = EmailVerificationProxy(this, EmailVerificationApiDecorators)

/**
 * Renamed for the JVM; the extension above has the same static signature.
 */
@JvmName("emailVerificationOf")
fun emailVerification(api: ApiService): EmailVerification = api.emailVerification()
