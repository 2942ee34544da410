/*
 * Fixed settings: client id and secret are empty, and new-user registration is off.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.auth.modules.ES_OAuth2AuthModuleSettings

class ES_OAuth2AuthModuleSettings_TSImpl: ES_OAuth2AuthModuleSettings {
    override val clientId: String = ""
    override val clientSecret: String = ""
    override val registerNewUsers: Boolean = false
}
