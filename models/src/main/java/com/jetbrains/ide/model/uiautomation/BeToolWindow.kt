/*
 * Describes a tool window control in the UI model carried by the rd framework. It holds a title
 * label, an icon, tabbed content, placement flags, an optional window state and an optional
 * project id, on top of the common control properties kept by BeControl. Callers build it through
 * the public constructor, which creates fresh reactive properties. The companion marshaller
 * rebuilds it through the private constructor, passing in properties it has read from a buffer.
 * Both paths go through init, which registers the reactive parts as named bindable children, and
 * read and write must handle fields in the same order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes every reactive property ready-made so that read and deepClone can hand over deserialized
 * or cloned instances; the last eight parameters go straight to BeControl. Because later
 * parameters have no defaults, the defaults on sideTool, isSingleInstance and orientation only
 * take effect when callers pass arguments by name.
 */
class BeToolWindow private constructor(
    val title: BeLabel,
    private val _icon: RdProperty<IconModel?>,
    val content: BeTabbedControl,
    val canCloseContents: Boolean,
    val position: BePosition,
    val sideTool: Boolean = false,
    val isSingleInstance: Boolean = true,
    private val _state: RdOptionalProperty<BeToolWindowState>,
    val orientation: GridOrientation = GridOrientation.Horizontal,
    val projectId : RdProjectId?,

    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * Exposes the icon as IProperty so the concrete RdProperty stays private to this class and its
     * companion.
     */
    val icon: IProperty<IconModel?> get() = _icon
    /**
     * State is an optional property, so it holds no value until one is set; it is exposed only
     * through the IOptProperty view.
     */
    val state: IOptProperty<BeToolWindowState> get() = _state

    init {
        // Set in init, so the flag holds for every instance whichever constructor built it.
        _icon.optimizeNested = true
        _state.optimizeNested = true

        // Only title, icon, content and state are registered here, each paired with a name string;
        // the BeControl properties handed to the superclass are not added by this block.
        bindableChildren.add("title" to title)
        bindableChildren.add("icon" to _icon)
        bindableChildren.add("content" to content)
        bindableChildren.add("state" to _state)
    }

    /**
     * Builds a fresh window. The icon starts null and the state unset; enabled starts true and
     * controlId empty; uniqueId, dataId, focusable and visible start unset; tooltip is null; and
     * focus is a new signal. A window created with only the required arguments therefore reports
     * enabled = true and has no state until one is set.
     */
    constructor(
        title: BeLabel,
        content: BeTabbedControl,
        canCloseContents: Boolean,
        position: BePosition,
        sideTool: Boolean = false,
        isSingleInstance: Boolean = true,
        orientation: GridOrientation = GridOrientation.Horizontal,
        projectId : RdProjectId?
    ) : this(title, RdProperty<IconModel?>(null, __IconModelNullableSerializer), content, canCloseContents, position, sideTool, isSingleInstance, RdOptionalProperty<BeToolWindowState>(BeToolWindowState.marshaller), orientation, projectId,
            RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
            RdProperty<String>("", __StringSerializer),
            RdOptionalProperty<Int>(FrameworkMarshallers.Int),
            RdOptionalProperty<Int>(FrameworkMarshallers.Int),
            RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
            RdProperty<String?>(null, __StringNullableSerializer),
            RdSignal<Unit>(FrameworkMarshallers.Void),
            RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )


    companion object : IMarshaller<BeToolWindow> {
        override val id: RdId get() = RdId(-1719090498071027714)

        override val _type: KClass<BeToolWindow> = BeToolWindow::class

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolWindow {
            val __rdid = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val title = BeLabel.read(ctx, buffer)
            val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val content = BeTabbedControl.read(ctx, buffer)
            val canCloseContents = buffer.readBool()
            val position = buffer.readEnum<BePosition>()
            val sideTool = buffer.readBool()
            val isSingleInstance = buffer.readBool()
            val _state = RdOptionalProperty.read(ctx, buffer, BeToolWindowState.marshaller)
            val orientation = buffer.readEnum<GridOrientation>()
            // The projectId is read through readNullable, matching writeNullable in write, so
            // RdProjectId.read runs only when a non-null value was written.
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            val res = BeToolWindow(title, _icon, content, canCloseContents, position, sideTool, isSingleInstance, _state, orientation, projectId,
                _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            // The id read first is attached only after construction, since neither constructor
            // takes one.
            res.withId(__rdid)
            return res
        }

        // Mirrors read field by field: the id from value.rdid comes first, then the base control
        // properties, then title through projectId.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolWindow) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            BeLabel.write(ctx, buffer, value.title)
            RdProperty.write(ctx, buffer, value._icon)
            BeTabbedControl.write(ctx, buffer, value.content)
            buffer.writeBool(value.canCloseContents)
            buffer.writeEnum(value.position)
            buffer.writeBool(value.sideTool)
            buffer.writeBool(value.isSingleInstance)
            RdOptionalProperty.write(ctx, buffer, value._state)
            buffer.writeEnum(value.orientation)
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
        }

        // Icons may be any IconModel subtype, so they go through a polymorphic marshaller wrapped
        // to accept null.
        private val __IconModelNullableSerializer = nullable(AbstractPolymorphic(IconModel))

        private val __StringSerializer = FrameworkMarshallers.String

        private val __StringNullableSerializer = nullable(FrameworkMarshallers.String)
    }

    /**
     * Prints this type's fields first and the BeControl properties after them, which differs from
     * the order read and write use on the buffer.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeToolWindow (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("icon = "); _icon.print(printer); println()
            print("content = "); content.print(printer); println()
            print("canCloseContents = "); canCloseContents.print(printer); println()
            print("position = "); position.print(printer); println()
            print("sideTool = "); sideTool.print(printer); println()
            print("isSingleInstance = "); isSingleInstance.print(printer); println()
            print("state = "); _state.print(printer); println()
            print("orientation = "); orientation.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Clones the label, the tabbed content and every reactive property, so the copy shares none of
     * those objects with this instance. The Boolean and enum fields and projectId are passed as
     * they are, not cloned. This method sets no rd id on the copy.
     */
    override fun deepClone(): BeToolWindow {
        return BeToolWindow(
            title.deepClonePolymorphic(),
            _icon.deepClonePolymorphic(),
            content.deepClonePolymorphic(),
            canCloseContents,
            position,
            sideTool,
            isSingleInstance,
            _state.deepClonePolymorphic(),
            orientation,
            projectId,

            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
