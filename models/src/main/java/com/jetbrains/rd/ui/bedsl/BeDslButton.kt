/*
 * Builds BeDSL buttons and links whose clicks run callbacks, open dialogs or browser pages, or
 * stand in for IDE actions. The public builders turn text or an icon into a label and wrap onClick
 * in a BeUserAction through createUserAction. createButton or createPredefinedButton then builds
 * the model and calls beInit with the id. Each click subscription is bound to the caller's
 * lifetime, so a click stops reaching its callback once that lifetime ends. The URL link delegates
 * to the callback link, and the dialog buttons go through the same showDialog call.
 */
package com.jetbrains.rd.ui.bedsl

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.IdeUrlTrackingParametersProvider
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.ide.model.uiautomation.BeButtonStyle
import com.jetbrains.ide.model.uiautomation.BeCommonBehavior
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BePredefinedBehaviorButton
import com.jetbrains.ide.model.uiautomation.BeUserAction
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.RdUiBundle
import com.jetbrains.rd.ui.bedsl.dsl.beInit
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.labelWithShortcut
import com.jetbrains.rd.ui.bedsl.dsl.showDialog
import com.jetbrains.rd.ui.bindable.BeActionManager
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.advise
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.Nls

/**
 * A null action is replaced by a fresh BeUserAction that has no click handler here, so the button
 * renders but clicking runs nothing from this code. The id defaults to an empty string and reaches
 * beInit unchanged; an explicit null is also passed through.
 */
private fun createButton(control: BeAbstractText, action: BeUserAction? = null, style: BeButtonStyle = BeButtonStyle.DEFAULT, id: String? = ""): BeButton {
    val beAction = action ?: BeUserAction()
    return BeButton(beAction, control, style).also {
        it.beInit(id = id)
    }
}

@ApiStatus.Internal
@Deprecated("pass session directly")
fun actionButton(action: AnAction, lifetime: Lifetime): BeControl {
    // The session is looked up as the application's current client session at the moment of the
    // call, not when the button is clicked.
    return actionButton(action, lifetime, ClientSessionsUtil.getCurrentSession(application))
}

/**
 * The session's BeActionManager converts the AnAction for the given lifetime. If it returns null,
 * a label with a localized message is returned instead. That fallback is why the return type is
 * BeControl rather than BeButton.
 */
fun actionButton(action: AnAction, lifetime: Lifetime, session: ClientAppSession): BeControl {
    return session.let { session ->
        BeActionManager.getInstance(session).getBeAction(lifetime, action)
            ?: label(RdUiBundle.message("becontrols.beaction.can.not.be.created"))
    }
}

private fun createPredefinedButton(
    control: BeAbstractText,
    behaviour: BeCommonBehavior,
    action: BeUserAction? = null,
    style: BeButtonStyle = BeButtonStyle.DEFAULT,
    id: String? = ""
): BePredefinedBehaviorButton {
    val beAction = action ?: BeUserAction()
    // This mirrors createButton, except that the behaviour is handed to the model ahead of the
    // action, control and style.
    return BePredefinedBehaviorButton(behaviour, beAction, control, style).also {
        it.beInit(id = id)
    }
}

private fun createUserAction(lifetime: Lifetime, onClick: () -> Unit) : BeUserAction {
    val action = BeUserAction()
    // advise binds onClick to the lifetime, so each click fires onClick until the lifetime
    // terminates.
    action.click.advise(lifetime, onClick)
    return action
}

fun button(control: BeAbstractText, lifetime: Lifetime, style: BeButtonStyle = BeButtonStyle.DEFAULT, id: String? = "", onClick: () -> Unit): BeButton {
    return createButton(control, createUserAction(lifetime, onClick), style, id)
}

fun button(icon: IconModel?, lifetime: Lifetime, tooltip: String?, style: BeButtonStyle = BeButtonStyle.ICON, id: String? = "", onClick: () -> Unit): BeButton {
    // A null tooltip becomes an empty label text, and the style defaults to ICON rather than
    // DEFAULT.
    return button(label(tooltip ?: "", icon), lifetime, style, id, onClick)
}

fun button(text: String, lifetime: Lifetime, icon: IconModel? = null, style: BeButtonStyle = BeButtonStyle.DEFAULT, id: String? = "", onClick: () -> Unit): BeButton {
    // The text goes through labelWithShortcut, unlike the text overloads of buttonWithDialog and
    // predefinedBehaviorButton, which use plain label.
    return button(labelWithShortcut(text, icon), lifetime, style, id, onClick)
}

fun buttonWithDialog(control: BeAbstractText, lifetime: Lifetime, project: Project, style: BeButtonStyle = BeButtonStyle.DEFAULT, id: String? = "", getDialog: Lifetime.() -> BeDialog): BeButton {
    // getDialog is not run when the button is built. It is handed to showDialog on each click,
    // together with the project and the button's lifetime.
    return createButton(control, createUserAction(lifetime) { project.showDialogFor(lifetime, getDialog) }, style, id)
}

fun buttonWithDialog(@Nls text: String, lifetime: Lifetime, project: Project, style: BeButtonStyle = BeButtonStyle.DEFAULT, id: String? = "", getDialog: Lifetime.() -> BeDialog): BeButton {
    return createButton(label(text), createUserAction(lifetime) { project.openDialog(lifetime, getDialog) }, style, id)
}

fun predefinedBehaviorButton(@Nls text: String,
                             lifetime: Lifetime,
                             behaviour: BeCommonBehavior,
                             style: BeButtonStyle = BeButtonStyle.DEFAULT,
                             id: String? = "",
                             onClick: () -> Unit): BePredefinedBehaviorButton {
    // The text is wrapped in a plain label and then goes through the control overload.
    return predefinedBehaviorButton(label(text), lifetime, behaviour, style, id, onClick)
}

fun predefinedBehaviorButton(control: BeAbstractText,
                             lifetime: Lifetime,
                             behaviour: BeCommonBehavior,
                             style: BeButtonStyle = BeButtonStyle.DEFAULT,
                             id: String? = "",
                             onClick: () -> Unit): BePredefinedBehaviorButton {
    return createPredefinedButton(control, behaviour, createUserAction(lifetime, onClick), style, id)
}

fun link(@Nls linkText: String,
         lifetime: Lifetime,
         @Nls prefix: String = "",
         @Nls postfix: String = "",
         wrapText: Boolean = false,
         onClick: () -> Unit): BeLink {
    // An empty prefix or postfix, which is the default, still produces a label on each side of the
    // link text.
    return BeLink(label(prefix), linkText, label(postfix), createUserAction(lifetime, onClick), wrapText).also {
        it.beInit()
    }
}

fun link(@Nls linkText: String,
         lifetime: Lifetime,
         urlToOpen: String,
         @Nls prefix: String = "",
         @Nls postfix: String = "",
         wrapText: Boolean = false,
         augmentUrl: Boolean = false): BeLink {
    // For example, with augmentUrl false, clicking the link opens urlToOpen exactly as given.
    return link(linkText, lifetime, prefix, postfix, wrapText) {
        openUrl(augmentUrl, urlToOpen)
    }
}

/**
 * Creates a button which behaves like "..." or "select" button in other applications, and can process its usual app-specific behaviour.
 */
fun pathSelectionButton(control: BeAbstractText, lifetime: Lifetime): BeButton {
    // The click callback does nothing, and the OPEN_FILE_DIALOG behaviour carries the button's
    // work. The result is cast to the declared BeButton type.
    return predefinedBehaviorButton(control, lifetime, BeCommonBehavior.OPEN_FILE_DIALOG, onClick = ::doNothing) as BeButton
}

private fun Project.showDialogFor(lifetime: Lifetime, getDialog: Lifetime.() -> BeDialog) {
    showDialog(this, lifetime, getDialog)
}

private fun Project.openDialog(lifetime: Lifetime, getDialog: Lifetime.() -> BeDialog) {
    showDialog(this, lifetime, getDialog)
}

private fun openUrl(augmentUrl: Boolean, url: String) {
    // Only when augmentUrl is true is the URL passed through IdeUrlTrackingParametersProvider
    // before it reaches BrowserUtil.open.
    val actualUrl = if (augmentUrl)
        IdeUrlTrackingParametersProvider.getInstance().augmentUrl(url)
    else
        url
    BrowserUtil.open(actualUrl)
}

/**
 * This empty function is the onClick handler for pathSelectionButton.
 */
private fun doNothing() {}
