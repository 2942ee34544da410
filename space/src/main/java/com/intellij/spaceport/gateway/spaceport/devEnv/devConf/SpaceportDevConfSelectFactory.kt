/*
 * Builds a clickable Swing component that shows the selected dev configuration and lets the user
 * pick another one from a popup list. The selection lives in a mutable property that the caller
 * owns. The labels and the tooltip subscribe to it for the lifetime, and the popup's chosen
 * callback writes back into it, so a pick updates the display. Available configurations arrive
 * through a loading property, and only loaded values are copied into a local property. The popup
 * reads that local property at click time, so a click before loading finishes shows an empty list.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.devConf

import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.rd.api.spaceport.RdDevConfiguration

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.ui.Mouse
import com.intellij.spaceport.ui.horizontalPanel
import com.intellij.spaceport.ui.panel.spaceComponentWrapper
import com.intellij.ui.CollectionListModel
import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.ColoredText
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.util.ui.JBDimension
import com.intellij.util.ui.NamedColorUtil

import java.awt.Cursor

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListSelectionModel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.effect
import runtime.reactive.mutableProperty
import runtime.Ui

object SpaceportDevConfSelectFactory {
    private const val devConfListLabelAndDevConfGap = 5
    private const val devConfAndIconGap = 3
    /**
     * Minimum popup width; the zero height places no constraint on the popup's height.
     */
    private const val minPopupWidth = 250

    fun create(
        lt: Lifetime,
        templateRef: MutableProperty<Ref<RdDevConfiguration>?>,
        availableTemplates: LoadingProperty<List<Ref<RdDevConfiguration>>>,
        maxDevConfNameLength: Int = 20
    ): JComponent {
        // The wrapper is the click and hover target, so the hand cursor and the full-name tooltip
        // belong to it rather than to the inner labels.
        val root = spaceComponentWrapper {
            cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
            setDevConfigNameTooltip(this, lt, templateRef, maxDevConfNameLength)
        }
        val hovered = mutableProperty(false)
        // Holds the last loaded configuration list. It starts empty so the popup can be built
        // before any list has loaded.
        val availableTemplateProp = mutableProperty<List<Ref<RdDevConfiguration>>>(emptyList())
        Mouse.addMouseHoveringListener(root) {
            hovered.value = it
        }

        // Each click takes a new lifetime from this for the coroutine that builds and shows the
        // popup.
        val popupResource = SequentialLifetimes(lt)

        Mouse.addMouseClickListener(root) {
            // Runs on the UI dispatcher and uses whatever list was loaded when the click happened.
            launch(popupResource.next(), Ui) {
                val popup = buildDevConfListPopup(availableTemplateProp.value) { newEnv ->
                    templateRef.value = newEnv
                }
                popup.showUnderneathOf(root)
            }
        }

        // The subscription is registered from the EDT. Loading and failed states are skipped, so
        // the previous list stays in place until the next loaded value.
        runInEdt {
            lt.effect {
                availableTemplates.forEach(lifetime) { loadingValue ->
                    if (loadingValue is LoadingValue.Loaded) {
                        availableTemplateProp.value = loadingValue.value
                    }
                }
            }
        }
        // The content is built once, and its labels update themselves from templateRef instead of
        // being rebuilt.
        root.setContent(createComponent(lt, templateRef, maxDevConfNameLength))
        return root
    }


    private fun setDevConfigNameTooltip(
        component: JComponent,
        lt: Lifetime,
        templateRef: Property<Ref<RdDevConfiguration>?>,
        maxDevConfNameLength: Int
    ) {
        // The tooltip shows the full name only when the label shortens it. For example, a
        // 25-character name with the default limit of 20 gets a tooltip, while a 20-character name
        // clears it.
        templateRef.forEach(lt) { configRef ->
            val devConfName = configRef?.let { resolve(it) }?.name
            if (devConfName != null && devConfName.length > maxDevConfNameLength) {
                component.toolTipText = devConfName
            } else {
                component.toolTipText = null
            }
        }
    }

    private fun createComponent(
        lt: Lifetime,
        templateRef: Property<Ref<RdDevConfiguration>?>,
        maxDevConfNameLength: Int
    ): JComponent {
        val devConfComponent = createSelectedDevConfComponent(lt, templateRef, maxDevConfNameLength)

        return horizontalPanel(devConfListLabelAndDevConfGap).apply {
            add(devConfComponent)
        }
    }

    private fun createSelectedDevConfComponent(
        lt: Lifetime,
        templateRef: Property<Ref<RdDevConfiguration>?>,
        maxDevConfNameLength: Int
    ): JComponent {
        val selectedDevConfLabel = JBLabel()
        val selectedDevConfProjectLabel = JBLabel()
        selectedDevConfProjectLabel.foreground = NamedColorUtil.getInactiveTextColor()


        // A null ref or an unresolved config shows the empty-selection message and leaves the
        // project label blank.
        templateRef.forEach(lt) { configRef ->
            val config = configRef?.let { resolve(it) }
            selectedDevConfLabel.text = config?.name?.let {
                // A suffix length of 0 keeps only the beginning of an over-long name before the
                // ellipsis.
                StringUtil.shortenTextWithEllipsis(it, maxDevConfNameLength, 0)
            } ?: SpaceportGatewayBundle.message("select.dev.env.conf.empty")

            // The project is resolved separately and shown in the inactive color beside the name.
            selectedDevConfProjectLabel.text = config?.project?.let(::resolve)?.name ?: ""
        }

        return horizontalPanel(devConfAndIconGap).apply {
            add(selectedDevConfLabel)
            add(selectedDevConfProjectLabel)
            add(JLabel(AllIcons.General.LinkDropTriangle))
        }
    }

    /**
     * The popup is created before the model is filled, and the added refs still appear because the
     * list reads the same model. An empty input gives a popup with no rows.
     */
    internal fun buildDevConfListPopup(
        devConfs: List<Ref<RdDevConfiguration>>,
        onChosen: (Ref<RdDevConfiguration>) -> Unit
    ): JBPopup {
        val model = CollectionListModel<Ref<RdDevConfiguration>>()
        val list = JBList<Ref<RdDevConfiguration>>(model)
        val builder = devConfsPopupBuilder(
            list,
            SpaceportGatewayBundle.message("select.dev.env.conf.empty"),
            onChosen
        )
        val popup = builder.createPopup()
        devConfs.forEach {
            model.add(it)
        }

        return popup
    }

    private fun devConfsPopupBuilder(
        list: JList<Ref<RdDevConfiguration>>,
        emptyMessage: String,
        onChosen: (Ref<RdDevConfiguration>) -> Unit
    ): PopupChooserBuilder<Ref<RdDevConfiguration>> =
        PopupChooserBuilder(list).apply {
            setVisibleRowCount(10)
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
            setAutoSelectIfEmpty(true)
            setRenderer(SpaceDevConfRenderer(emptyMessage))
            // The chosen ref goes straight to the caller, who in create writes it into
            // templateRef.
            setItemChosenCallback {
                onChosen(it)
            }
            setAutoPackHeightOnFiltering(false)
            // Typed filter text is matched against each resolved configuration name, and a null
            // ref filters as an empty string.
            setNamerForFiltering { ref ->
                ref?.let(::resolve)?.name ?: ""
            }
            setMinSize(JBDimension(minPopupWidth, 0))
        }

    class SpaceDevConfRenderer(
        private val emptyMessage: String
    ) : ColoredListCellRenderer<Ref<RdDevConfiguration>>() {
        override fun customizeCellRenderer(
            list: JList<out Ref<RdDevConfiguration>>,
            value: Ref<RdDevConfiguration>?,
            index: Int,
            selected: Boolean,
            hasFocus: Boolean
        ) {
            // A null value shows the empty-selection message instead of being resolved.
            if (value == null) {
                append(emptyMessage)
                return
            }
            val template = resolve(value)
            val builder = ColoredText.builder()
            builder.append(template.name)
            // The project name follows after a space in grayed text, so each row reads as the
            // configuration name followed by its project.
            builder.append(" " + resolve(template.project).name, SimpleTextAttributes.GRAYED_ATTRIBUTES)
            append(builder.build())
        }
    }

}
