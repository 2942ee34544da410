/*
 * Extension point through which plugins supply an AccessToken for a patch-handler context;
 * withHandlerContext holds one token from each provider while a handler block runs.
 */
package com.jetbrains.rdclient.engine.handlers

import com.intellij.openapi.application.AccessToken
import com.intellij.openapi.extensions.ExtensionPointName

interface FrontendPatchAccessTokenProvider {
  fun getToken(context: FrontendRdPatchHandlerContext): AccessToken

  companion object {
    @JvmStatic
    val EP_NAME: ExtensionPointName<FrontendPatchAccessTokenProvider> = ExtensionPointName("com.intellij.rd.frontendPatchAccessTokenProvider")
  }
}
