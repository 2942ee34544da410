package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeFlameGraph private constructor(
    private val _tree: RdProperty<FlameGraphTree?>,
    val projectId: RdProjectId,
    val resharperGroupId: String,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    companion object : IMarshaller<BeFlameGraph> {
        override val _type: KClass<BeFlameGraph> = BeFlameGraph::class

        /**
         * Constant type id returned for this marshaller, identifying BeFlameGraph among the other
         * marshalled types.
         */
        override val id: RdId get() = RdId(-1719463595373958607)

        /**
         * Nullable wrapper because the tree property starts as null and may be reset to null.
         */
        private val __FlameGraphTreeNullableSerializer = FlameGraphTree.nullable()

        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeFlameGraph  {
            val id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val _tree = RdProperty.read(ctx, buffer, __FlameGraphTreeNullableSerializer)
            val projectId = RdProjectId.read(ctx, buffer)
            val resharperGroupId = buffer.readString()
            // The wire id is applied after construction with withId, since the constructor has no
            // id parameter.
            val res = BeFlameGraph(_tree, projectId, resharperGroupId, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            res.withId(id)
            return res
        }

        /**
         * Mirrors read: id first, then the inherited properties, then the tree, the project id and
         * finally the group id as a plain string.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeFlameGraph)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._tree)
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeString(value.resharperGroupId)
        }
    }

    /**
     * Exposes the tree as a plain IProperty and keeps the RdProperty itself private.
     */
    val tree: IProperty<FlameGraphTree?> get() = _tree

    init{
        _tree.optimizeNested = true
        // Adding the tree to bindableChildren under the name "tree" makes it bind along with the
        // control's other properties.
        bindableChildren.add("tree" to _tree)
    }

    /**
     * Defaults for a new control: tree null, enabled true, controlId empty, tooltip null, and the
     * optional uniqueId, dataId, focusable and visible left without values.
     */
    constructor(projectId: RdProjectId, resharperGroupId:String): this(
        RdProperty<FlameGraphTree?>(null, __FlameGraphTreeNullableSerializer),
        projectId, resharperGroupId,
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeFlameGraph (")
        printer.indent {
            printFields(this@BeFlameGraph, printer, this)
        }
        printer.print(")")
    }

    override fun deepClone(): BeFlameGraph   {
        return BeFlameGraph(_tree.deepClonePolymorphic(), projectId, resharperGroupId, _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic())
    }
    /**
     * Prints the tree and both ids before the inherited fields, which is a different order from
     * the wire layout; graph supplies the values, printer renders them, and indent writes the
     * labels and line breaks.
     */
    private fun printFields(graph: BeFlameGraph, printer: PrettyPrinter, indent:PrettyPrinter) {
        indent.print("tree = ");graph._tree.print(printer);indent.println()
        indent.print("projectId = ");graph.projectId.print(printer); indent.println()
        indent.print("resharperGroupId = ");graph.resharperGroupId.print(printer); indent.println()
        indent.print("enabled = ");graph._enabled.print(printer);indent.println()
        indent.print("controlId = ");graph._controlId.print(printer);indent.println()
        indent.print("uniqueId = ");graph._uniqueId.print(printer);indent.println()
        indent.print("dataId = ");graph._dataId.print(printer);indent.println()
        indent.print("focusable = ");graph._focusable.print(printer);indent.println()
        indent.print("tooltip = ");graph._tooltip.print(printer);indent.println()
        indent.print("focus = ");graph._focus.print(printer);indent.println()
        indent.print("visible = ");graph._visible.print(printer);indent.println()
    }
}
