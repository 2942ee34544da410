package com.intellij.spaceport.auth

import circlet.platform.api.oauth.OAuthTokenResponse

/**
 * The tokens the service gave for an authorization code.
 */
class SpaceOAuthCredentials(val tokenResponse: OAuthTokenResponse.Success)
