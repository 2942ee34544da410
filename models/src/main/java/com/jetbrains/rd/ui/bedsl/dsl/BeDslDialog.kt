/*
 * Builds BeDialog models, attaches buttons to them, and shows them under a lifetime that ends once
 * the dialog reports a result. `dialog` creates a bare dialog with empty button slots.
 * `okCancelDialog` adds OK and Cancel buttons to it through `withOKButton` and `withCancelButton`.
 * Every `withCustomButton` overload turns its text into a `BeAbstractText`, passes it to
 * `createButton`, and hands the result to `assignButton`, which picks the slot. A click runs the
 * callback, sets `result`, then runs `finish`; `showDialog` watches `result` and terminates the
 * nested lifetime on any value except NONE.
 */
package com.jetbrains.rd.ui.bedsl.dsl

import com.intellij.CommonBundle
import com.intellij.core.CoreBundle
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlWithValidation
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeDialogControlBox
import com.jetbrains.ide.model.uiautomation.BeEventLog
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginType
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.DialogComponentId
import com.jetbrains.ide.model.uiautomation.DialogLayoutPersistenceMode
import com.jetbrains.ide.model.uiautomation.DialogModality
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.ui.bedsl.predefinedBehaviorButton
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.extensions.bind
import com.jetbrains.rd.ui.bedsl.extensions.compose
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.valueOrEmpty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.viewNotNull

import org.jetbrains.annotations.Nls

/**
 * Creates a nested lifetime under `parentLifetime`, or under the project lifetime when that is
 * null. The factory receives this nested lifetime, so anything it binds ends together with the
 * dialog.
 */
fun showDialog(project: Project, parentLifetime: Lifetime? = null, dialog: (Lifetime) -> BeDialog) {
  val projectLifetime = parentLifetime ?: project.getLifetime()
  val resultDefinition = projectLifetime.createNested()
  val resultLifetime = resultDefinition.lifetime
  dialog(resultLifetime).result.advise(resultLifetime) { closeOnResult(resultDefinition, it) }
}

/**
 * The result subscription is attached in `apply` before `realShow` runs. A result set while
 * `realShow` executes therefore still terminates the nested lifetime.
 */
fun showDialog(project: Project,
               parentLifetime: Lifetime? = null,
               realShow: BeDialog.(Lifetime) -> Unit,
               dialog: (Lifetime) -> BeDialog) {
  val projectLifetime = parentLifetime ?: project.getLifetime()
  val resultDefinition = projectLifetime.createNested()
  val resultLifetime = resultDefinition.lifetime

  dialog(resultLifetime)
    .apply { result.advise(resultLifetime) { terminateOnResult(resultDefinition, it) } }
    .realShow(resultLifetime)
}

/**
 * The OK button is added before Cancel. `disableWhenInvalid` applies only to OK, and both
 * callbacks live for the caller's `lifetime`, not a dialog-scoped one.
 */
fun okCancelDialog(@Nls title: String,
                   id: String,
                   lifetime: Lifetime,
                   project: Project?,
                   ok: (() -> Unit)? = null,
                   cancel: (() -> Unit)? = null,
                   disableWhenInvalid: Boolean = false,
                   modality: DialogModality = DialogModality.NON_MODAL,
                   size: BeControlSize? = null,
                   isResizable: Boolean = true,
                   customMargin: BeMargin? = null,
                   scrollbarPolicy: BeScrollbarPolicy = BeScrollbarPolicy.BOTH,
                   layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
                   controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
                   dialogContent: () -> BeControl): BeDialog =
  dialog(title, id, project, modality, size, isResizable, customMargin, layoutPersistenceMode, controlBox, dialogContent)
    .withOKButton(lifetime, ok, disableWhenInvalid = disableWhenInvalid)
    .withCancelButton(lifetime, cancel)

fun dialog(@Nls title: String,
           id: String,
           project: Project?,
           modality: DialogModality = DialogModality.NON_MODAL,
           size: BeControlSize? = null,
           isResizable: Boolean = true,
           customMargin: BeMargin? = null,
           layoutPersistenceMode: DialogLayoutPersistenceMode = DialogLayoutPersistenceMode.SIZE_AND_POSITION,
           controlBox: BeDialogControlBox = BeDialogControlBox.MINIMIZE_MAXIMIZE_AND_CLOSE,
           dialogContent: () -> BeControl): BeDialog {
  // The default margin is used only when `customMargin` is null.
  val margin = BeMarginsBuilder.allSidesMargin(BeMarginType.DefaultDialogMargin)

  return BeDialog(
    project?.getRdProjectId(),
    modality,
    title,
    size ?: BeControlSizes.defaultSize,
    isResizable,
    customMargin ?: margin,
    BeEventLog(DialogComponentId(id)),
    layoutPersistenceMode,
    controlBox
  ).also { dialog ->
    dialog.content.set(dialogContent())
    // All button slots start empty. `assignButton` later fills accept and cancel, appends other
    // buttons to `buttons`, and the footer holds only a spacer until `withCustomFooter` replaces
    // it.
    dialog.helpButton.value = null
    dialog.acceptButton.value = null
    dialog.cancelButton.value = null
    dialog.loaded.set(false)
    dialog.beInit(id)
    dialog.buttons.set(emptyList())
    dialog.extraFooterContent.set(spacer())
  }
}

/**
 * The validated descendants are collected once, at call time. Controls added to the tree
 * afterwards do not affect `enabled`. `visible` is passed as null, so only the enabled state is
 * driven.
 */
fun BeControl.bindValidation(lifetime: Lifetime, enabled: IProperty<Boolean>) {
  val validationResults = descendantsOfType(BeControlWithValidation::class.java).map { it.validationResult }.toList()

  bindValidationEnabled(validationResults, lifetime, null, enabled)
}

private fun bindValidationEnabled(validationResults: Iterable<IOptProperty<ValidationResult>>,
                                  lifetime: Lifetime,
                                  visible: Property<Boolean>?,
                                  enabled: IProperty<Boolean>?) {
  // When there is no property to drive, no subscription is created at all.
  if (visible == null && enabled == null) return

  // true while any of the validation results reports an error
  val continueProperty = Property(false)
  // Recomputes the flag from every validation result. An unset (null) result counts as no error.
  // For example, with three fields where one reports `validationError`, the flag becomes true.
  continueProperty.compose<Iterable<ValidationResult?>>(validationResults, lifetime) {
    it.any { t -> t?.state == ValidationStates.validationError }
  }

  // Writes the negated flag, so the single error in the three-field example disables the bound
  // button. It becomes enabled again once every result leaves the error state.
  continueProperty.viewNotNull(lifetime) { _, hasErrors ->
    visible?.value = !hasErrors
    enabled?.value = !hasErrors
  }
}

/**
 * Uses the Cancel behavior, so `assignButton` stores the button in `cancelButton`. Clicking it
 * sets `result` to CANCEL, which ends the lifetime created by `showDialog`.
 */
fun BeDialog.withCancelButton(lifetime: Lifetime, cancel: (() -> Unit)? = null) =
  withCustomButton(CoreBundle.message("button.cancel"),
                   lifetime,
                   cancel,
                   BeCommonBehavior.DIALOG_CANCEL_BUTTON,
                   DialogResult.CANCEL)

/**
 * Uses the accept behavior, so the button fills `acceptButton` and a click sets `result` to OK.
 * Calling this twice replaces the first OK button rather than adding a second.
 */
fun BeDialog.withOKButton(lifetime: Lifetime, ok: (() -> Unit)? = null,
                          buttonEnabled: Property<Boolean>? = null,
                          disableWhenInvalid: Boolean = false, @Nls text: String = CommonBundle.message("button.ok")) =
  withCustomButton(text, lifetime, ok, BeCommonBehavior.DIALOG_ACCEPT_BUTTON, DialogResult.OK, buttonEnabled, disableWhenInvalid)

/**
 * Replaces the spacer footer installed by `dialog`.
 */
fun BeDialog.withCustomFooter(footer: BeControl) = apply {
  extraFooterContent.set(footer)
}

/**
 * The factory runs immediately, once, at this call.
 */
fun BeDialog.withCustomFooter(footer: () -> BeControl) = apply {
  extraFooterContent.set(footer())
}

/**
 * Wraps plain text into a static label and then follows the `BeAbstractText` overload.
 */
fun BeDialog.withCustomButton(@Nls text: String,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              buttonEnabled: Property<Boolean>? = null,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null) =
  withCustomButton(text.label(), lifetime, onClick, dialogButtonAction, resultAfterClick, buttonEnabled,
                   disableWhenInvalid, finish)

/**
 * The label is bound to `lifetime`, so later changes to `text` update the button caption.
 */
fun BeDialog.withCustomButton(text: IProperty<String>,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              buttonEnabled: Property<Boolean>?,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null) =
  withCustomButton(text.label(lifetime), lifetime, onClick, dialogButtonAction, resultAfterClick, buttonEnabled,
                   disableWhenInvalid, finish)

/**
 * When `buttonEnabled` is given, it is bound to the new button's enabled state for `lifetime`. The
 * button is then placed by `assignButton`, and the dialog is returned for chaining.
 */
fun BeDialog.withCustomButton(text: BeAbstractText,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              buttonEnabled: Property<Boolean>?,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null) =
  createButton(text, lifetime, dialogButtonAction, onClick, resultAfterClick, finish, disableWhenInvalid).also { button ->
    buttonEnabled?.let { bind(it, lifetime, button.enabled) }
  }.assignButton(this, dialogButtonAction)

/**
 * The given `BeButton` itself is not put into the dialog. Only its content is reused, and its
 * enabled and visible properties are bound onto the new button.
 */
fun BeDialog.withCustomButton(button: BeButton,
                              lifetime: Lifetime,
                              onClick: (() -> Unit)? = null,
                              dialogButtonAction: BeCommonBehavior = BeCommonBehavior.NONE,
                              resultAfterClick: DialogResult = DialogResult.CLOSE,
                              disableWhenInvalid: Boolean = false,
                              finish: (() -> Unit)? = null) =
  createButton(button.content, lifetime, dialogButtonAction, onClick, resultAfterClick, finish, disableWhenInvalid).also { dslButton ->
    bind(button.enabled, lifetime, dslButton.enabled)
    bind(button.visible, lifetime, dslButton.visible)
  }.assignButton(this, dialogButtonAction)

private fun BeDialog.createButton(text: BeAbstractText,
                                  lifetime: Lifetime,
                                  dialogButtonAction: BeCommonBehavior,
                                  onClick: (() -> Unit)?,
                                  resultAfterClick: DialogResult,
                                  finish: (() -> Unit)?,
                                  disableWhenInvalid: Boolean): BePredefinedBehaviorButton {
  // The control id joins the dialog's control id and the caption text. For example, "rename" and
  // "OK" give "rename.OK", so two buttons with the same caption on one dialog get the same id.
  val button = predefinedBehaviorButton(text,
                                        lifetime,
                                        dialogButtonAction,
                                        id = controlId.value + "." + text.text) {
    runButtonAction(onClick, resultAfterClick, finish)
  }

  // Relies on the dialog's content already being set, as `dialog` does, because validation looks
  // up descendants of the dialog at this moment.
  if (disableWhenInvalid) {
    bindValidation(lifetime, button.enabled)
  }
  return button
}

/**
 * Accept and cancel buttons overwrite their single slots. Every other behavior appends to
 * `buttons` in call order; for example, two custom buttons appear as [first, second].
 */
private fun BePredefinedBehaviorButton.assignButton(dialog: BeDialog, dialogButtonAction: BeCommonBehavior) =
  when (dialogButtonAction) {
    BeCommonBehavior.DIALOG_ACCEPT_BUTTON -> dialog.also { it.acceptButton.value = this }
    BeCommonBehavior.DIALOG_CANCEL_BUTTON -> dialog.also { it.cancelButton.value = this }
    else -> dialog.also { it.buttons.set(it.buttons.valueOrEmpty() + this) }
  }

/**
 * The dialog already exists, so the nested lifetime is not available to anything built inside it.
 * Only the result subscription uses that lifetime.
 */
fun BeDialog.show(project: Project, parentLifetime: Lifetime? = null) {
  showDialog(project, parentLifetime) { this@show }
}

/**
 * NONE means no decision yet and keeps the dialog open. Any other result terminates the nested
 * lifetime and ends everything bound to it.
 */
private fun closeOnResult(resultDefinition: LifetimeDefinition, result: DialogResult) {
  if (result != DialogResult.NONE)
    resultDefinition.terminate(true)
}

/**
 * Same rule as `closeOnResult`. This one is used by the `realShow` variant of `showDialog`.
 */
private fun terminateOnResult(resultDefinition: LifetimeDefinition, result: DialogResult) {
  if (result != DialogResult.NONE)
    resultDefinition.terminate(true)
}

/**
 * The order is callback, then result, then `finish`. Setting `result` may terminate the dialog
 * lifetime, so `finish` can run after its bindings have ended. If `onClick` throws, the result is
 * not set and the dialog stays open. With NONE, only the two callbacks run.
 */
private fun BeDialog.runButtonAction(onClick: (() -> Unit)?,
                                     resultAfterClick: DialogResult,
                                     finish: (() -> Unit)?) {
  onClick?.invoke()
  if (resultAfterClick != DialogResult.NONE)
    result.set(resultAfterClick)
  finish?.invoke()
}
