package com.jetbrains.rd.protocol

import com.intellij.openapi.extensions.ExtensionPointName

/**
 * A listener declared in plugin.xml (attributes named as the fields): the listener class (a [ProtocolExtListener])
 * and the protocol endpoint whose extensions it listens to.
 */
abstract class BaseExtListenerDescriptor {
  /**
   * Empty unless the plugin.xml attribute sets it; a descriptor without a listener is not valid.
   */
  var listener: String = ""

  var endpoint: String = ""

  /**
   * Only the listener is required; an empty endpoint still passes.
   */
  fun isValid(): Boolean = listener.isNotEmpty()
}

/** A listener of the extensions at a given location (the display name of the extension's place). */
class ProtocolExtListenerDescriptor : BaseExtListenerDescriptor() {
  var location: String = ""

  companion object {
    /**
     * The id plugin.xml registrations use; renaming it leaves existing declarations unread.
     */
    val EP_NAME: ExtensionPointName<ProtocolExtListenerDescriptor> = ExtensionPointName("com.intellij.rdclient.protocolExtListener")
  }
}

/** A listener of an extension of each solution. */
class SolutionExtListenerDescriptor : BaseExtListenerDescriptor() {
  companion object {
    val EP_NAME: ExtensionPointName<SolutionExtListenerDescriptor> = ExtensionPointName("com.intellij.rdclient.solutionExtListener")
  }
}

/** A listener of an extension created on the protocol itself. */
class RootExtListenerDescriptor : BaseExtListenerDescriptor() {
  companion object {
    val EP_NAME: ExtensionPointName<RootExtListenerDescriptor> = ExtensionPointName("com.intellij.rdclient.rootExtListener")
  }
}
