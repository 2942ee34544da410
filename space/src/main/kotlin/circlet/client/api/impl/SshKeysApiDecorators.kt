package circlet.client.api.impl

import circlet.client.api.SshKeys
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of SshKeys.
 */
object SshKeysApiDecorators : ApiDecoratorCollection()

/**
 * Each call builds a new proxy, and all of them share SshKeysApiDecorators.
 */
fun ApiService.sshKeys(): SshKeys = SshKeysProxy(this, SshKeysApiDecorators)
