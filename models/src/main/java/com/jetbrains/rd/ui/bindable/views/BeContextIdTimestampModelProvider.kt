/*
 * Builds a timestamp model that records where an action was invoked. It holds the id of the
 * nearest UI ancestor of the context component that the converter storage knows in the current
 * client session, plus an optional control point. It returns null when the data context has no
 * context component or no ancestor has an id.
 */
package com.jetbrains.rd.ui.bindable.views

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeContextIdTimestampModel
import com.jetbrains.ide.model.uiautomation.BePoint
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ui.bedsl.util.UIDataConstants
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

import javax.swing.JComponent

class BeContextIdTimestampModelProvider : ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) ?: return null

    // The walk starts at the component itself (non-strict), skips non-JComponent parents and stops
    // at the first one with a non-null id.
    val componentId = UIUtil.uiParents(component, false).filterIsInstance<JComponent>().firstNotNullOfOrNull {
      ConverterStorage.getComponentId(it, ClientSessionsUtil.getCurrentSession(getApplication()))
    } ?: return null

    // Without CONTROL_POINT data the model is still built, with a null point.
    val point = dataContext.getData(UIDataConstants.CONTROL_POINT)?.let {
      BePoint(it.x, it.y)
    }

    return BeContextIdTimestampModel(componentId, point)
  }
}
