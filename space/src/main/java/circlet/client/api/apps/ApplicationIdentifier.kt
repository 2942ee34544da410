/*
 * Names an application in API calls in one of three ways: by its id, by the client id it
 * authenticates with, or as the calling application itself. Each variant overrides toString to
 * give a prefixed string, so Id("42") prints "id:42", ClientId("abc") prints "clientId:abc" and Me
 * prints "me".
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class ApplicationIdentifier {

    @HttpApiDoc("Specifies application by the identifier that can be fetched via [Get all applications](https://www.jetbrains.com/help/space/applications-api.html#get_all_applications) method")
    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : ApplicationIdentifier() {
        override fun toString(): String = "id:$id"
    }

    @HttpApiDoc("Specifies application by the client id that it uses to authenticate in Space", "client-credentials.html")
    @HttpApiIdentifier.Var
    data class ClientId(val clientId: String) : ApplicationIdentifier() {
        override fun toString() = "clientId:$clientId"
    }

    @HttpApiDoc("Specifies application that corresponds to the caller of this API method.\n\nApplicable only for calls made by Space applications.")
    @HttpApiIdentifier.Const("me")
    object Me : ApplicationIdentifier() {
        override fun toString() = "me"
    }

}
