/*
 * Helpers for frontend action updates. They carry an update id through a DataContext, read the
 * control id and toolbar factory id back from requests and presentations, and build
 * AsyncActionUpdateRequest objects. Both request builders normalize the place and turn the
 * platform UI kind into its model counterpart. The AnActionEvent overload just unpacks the event
 * and calls the full overload.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.impl.ActionToolbarPresentationFactory
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.util.Key
import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rd.ide.model.ActionUiKindModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.ControlTimestampModel
import com.jetbrains.rd.ide.model.PopupKindModel
import com.jetbrains.rd.ide.model.ToolbarKindModel
import com.jetbrains.rdclient.actions.normalizeActionPlace

private val updateIdKey: Key<Int> = Key.create("rdclient.cwm.FrontendActionUpdateUtils.updateId")

/**
 * Stored and read through DataManager under a private key, so only code that uses this property
 * sees the value.
 */
var DataContext.updateId: Int?
  get() = DataManager.getInstance().loadFromDataContext(this, updateIdKey)
  set(value) {
    DataManager.getInstance().saveInDataContext(this, updateIdKey, value)
  }

/**
 * Scans the timestamp models in order and returns the controlId of the first ControlTimestampModel
 * that has one. Returns null when none does, including for an empty set.
 */
val AsyncActionUpdateRequest.componentId: ComponentId?
  get() {
    for (model in this.timestampSetModel.models) {
      val timestampModel = (model as? ControlTimestampModel)
      val controlId = timestampModel?.controlId
      if (controlId != null) {
        return controlId
      }
    }
    return null
  }


/**
 * Only an ActionToolbarPresentationFactory carries an id; every other factory yields null.
 */
val PresentationFactory.id: Int? get() = (this as? ActionToolbarPresentationFactory)?.id

/**
 * Reads the client property stored under ActionToolbarPresentationFactory.ID_KEY; a presentation
 * without it gives null.
 */
val Presentation.factoryId: Int?
  get() = this.getClientProperty(ActionToolbarPresentationFactory.ID_KEY) as Int?

fun createActionUpdateRequest(
  backendActionId: String,
  actionEvent: AnActionEvent,
): AsyncActionUpdateRequest =
  createActionUpdateRequest(backendActionId, actionEvent.place, actionEvent.dataContext, actionEvent.uiKind, actionEvent.presentation.factoryId)


fun createActionUpdateRequest(
  backendActionId: String,
  place: String,
  context: DataContext,
  uiKind: ActionUiKind,
  factoryId: Int?,
): AsyncActionUpdateRequest {
  // The timestamp set built from the context is what the componentId extension later searches for
  // a control id.
  val timestampModel = ActionTimestampModelProvider.createTimestampModelSet("", context, true)
  val normalizedPlace = normalizeActionPlace(place)
  // Toolbar and popup kinds keep their orientation or menu and search flags; every other UI kind
  // becomes a plain ActionUiKindModel.
  val actionUiKind = when (uiKind) {
    is ActionUiKind.Toolbar -> ToolbarKindModel(
      uiKind.isHorizontal
    )
    is ActionUiKind.Popup -> PopupKindModel(
      uiKind.isMainMenu,
      uiKind.isSearchPopup
    )
    else -> ActionUiKindModel()
  }
  return AsyncActionUpdateRequest(
    backendActionId,
    timestampModel,
    normalizedPlace,
    actionUiKind,
    factoryId,
  )
}
