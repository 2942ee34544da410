// Stand-in for the platform's marker of the low-level sending calls of environment channels.
package com.intellij.platform.eel.channels

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class EelSendApi
