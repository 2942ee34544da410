// Stand-in for the IDE platform's text attributes in a form that can be sent between processes (no attributes are
// read by this code).
package com.intellij.ide.ui.colors

import kotlinx.serialization.Serializable

@Serializable
class SerializableSimpleTextAttributes
