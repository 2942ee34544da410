/*
 * Models a snapshot screen as a BeControl that owns four child controls (top methods, call tree,
 * filters, flame graph) and two optional Boolean flags for showing top methods and the flame
 * graph. The companion marshaller sends the entity id, then the eight inherited BeControl fields,
 * then the four children polymorphically, then the two flags. read must consume them in exactly
 * that order and hands the results to the private constructor. The public constructor instead
 * creates fresh reactive fields with defaults, and init registers the children and flags as
 * bindable children.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

// Reactive model of a snapshot control with its views and filters panel
class BeSnapshot private constructor(
    val topMethodsView: BeControl,
    val callTreeView: BeControl,
    val filtersPanel: BeControl,
    val flameGraphView: BeControl,
    private val _showTopMethods: RdOptionalProperty<Boolean>,
    private val _showFlameGraph: RdOptionalProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
)
{
    
    /**
     * Builds a new snapshot from the four child controls alone. The two show flags and the
     * optional base fields start with no value, _enabled starts true, _tooltip starts null, and
     * _focus is a payload-free signal.
     */
    constructor(
        topMethodsView: BeControl,
        callTreeView: BeControl,
        filtersPanel: BeControl,
        flameGraphView: BeControl
    ) : this(
        topMethodsView,
        callTreeView,
        filtersPanel,
        flameGraphView,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    init {
        // Only the two show flags get optimizeNested, and it is set before they are added as
        // bindable children below.
        _showTopMethods.optimizeNested = true
        _showFlameGraph.optimizeNested = true
        // Each child is registered under a fixed name that matches the label print uses; the flags
        // are registered through their private backing fields.
        bindableChildren.add("topMethodsView" to topMethodsView)
        bindableChildren.add("callTreeView" to callTreeView)
        bindableChildren.add("filtersPanel" to filtersPanel)
        bindableChildren.add("flameGraphView" to flameGraphView)
        bindableChildren.add("showTopMethods" to _showTopMethods)
        bindableChildren.add("showFlameGraph" to _showFlameGraph)
    }
    
    companion object : IMarshaller<BeSnapshot> {
        override val _type: KClass<BeSnapshot> = BeSnapshot::class
        override val id: RdId get() = RdId(17406478566388634)
        
        /**
         * Used by the public constructor and by read and write, so controlId and tooltip share one
         * String marshaller; the tooltip one is wrapped with nullable() to allow null.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSnapshot  {
            // The buffer layout is fixed: id, inherited BeControl fields, children, then flags.
            // Adding or reordering a field means changing read and write in the same way.
            val id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Each child is read as whatever registered BeControl subtype the stream names and is
            // then cast back; the cast throws if the decoded value is not a BeControl.
            val topMethodsView = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val callTreeView = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val filtersPanel = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val flameGraphView = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val _showTopMethods = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _showFlameGraph = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Arguments follow the constructor's parameter order, not the buffer order, so the
            // locals are matched by name rather than by position.
            val res = BeSnapshot(
                topMethodsView,
                callTreeView,
                filtersPanel,
                flameGraphView,
                _showTopMethods,
                _showFlameGraph,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            // Applies the id read first so that this instance keeps the same RdId as the sending
            // side.
            res.withId(id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSnapshot)  {
            // The id is written first because read takes it before any field.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // writePolymorphic records each child's concrete type along with it, which lets read
            // rebuild the right subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.topMethodsView)
            ctx.serializers.writePolymorphic(ctx, buffer, value.callTreeView)
            ctx.serializers.writePolymorphic(ctx, buffer, value.filtersPanel)
            ctx.serializers.writePolymorphic(ctx, buffer, value.flameGraphView)
            RdOptionalProperty.write(ctx, buffer, value._showTopMethods)
            RdOptionalProperty.write(ctx, buffer, value._showFlameGraph)
        }
        
        
    }
    
    /**
     * Public views of the private flag properties, typed as IOptProperty because they may hold no
     * value until one is set.
     */
    val showTopMethods : IOptProperty<Boolean> get() = _showTopMethods
    val showFlameGraph : IOptProperty<Boolean> get() = _showFlameGraph
    /**
     * Prints this class's own fields before the inherited ones; this order differs from the
     * serialized order and has no effect on the wire format.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeSnapshot (")
        printer.indent {
            print("topMethodsView = "); topMethodsView.print(printer); println()
            print("callTreeView = "); callTreeView.print(printer); println()
            print("filtersPanel = "); filtersPanel.print(printer); println()
            print("flameGraphView = "); flameGraphView.print(printer); println()
            print("showTopMethods = "); _showTopMethods.print(printer); println()
            print("showFlameGraph = "); _showFlameGraph.print(printer); println()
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
     * Clones every child and property and passes them in constructor order to the private
     * constructor; unlike read, this does not call withId on the clone.
     */
    override fun deepClone(): BeSnapshot   {
        return BeSnapshot(
            topMethodsView.deepClonePolymorphic(),
            callTreeView.deepClonePolymorphic(),
            filtersPanel.deepClonePolymorphic(),
            flameGraphView.deepClonePolymorphic(),
            _showTopMethods.deepClonePolymorphic(),
            _showFlameGraph.deepClonePolymorphic(),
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
