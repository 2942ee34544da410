/*
 * Runs a block while holding one access token from each registered provider, and finishes every
 * token afterwards even if the block throws.
 */
@file:JvmName("FrontendRdPatchItemHandlerKt")

package com.jetbrains.rdclient.engine.handlers

fun <T> withHandlerContext(context: FrontendRdPatchHandlerContext, block: () -> T): T {
  val tokens = FrontendPatchAccessTokenProvider.EP_NAME.extensions.map { tokenProvider -> tokenProvider.getToken(context) }
  try {
    return block()
  }
  finally {
    tokens.forEach { token -> token.finish() }
  }
}
