/*
 * Holds a tree's display configuration that is sent over the rd protocol: thirteen plain settings
 * fixed at construction, and five reactive optional properties that can still change afterwards.
 * The companion object is the marshaller. Its read and write walk the same fields in the same
 * order, with the entity id first. Read rebuilds the object through the private constructor and
 * reattaches the id with withId. Every construction path runs the init blocks, which register the
 * five properties as bindable children. The public secondary constructor fills defaults and
 * creates empty properties. deepClone reuses the plain values and clones the properties.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private primary constructor takes ready-made property objects. Only read and deepClone
 * supply them directly; callers use the secondary constructor, which defaults showBorders to All,
 * speedSearchEnabled to true and visibleRowsCount to -1.
 */
class BeTreeConfiguration private constructor(
    val columnDefinitions: List<BeColumnDefinition>,
    val selection: BeTreeSelection,
    val hasHeader: Boolean,
    val childOffsetSize: ChildOffsetSize,
    val showAsList: Boolean,
    val autoScrollToEnd: Boolean,
    val showBorders: BeShowBorders,
    val autoStartEditing: Boolean,
    val backendContextMenu: BeBackendContextMenu?,
    val speedSearchEnabled: Boolean,
    val doubleClickBehavior: DoubleClickBehavior,
    val visibleRowsCount: Int,
    val changeParentSize: BeChangeOwnerSize,
    private val _infiniteCycleScroll: RdOptionalProperty<Boolean>,
    private val _autoScroll: RdOptionalProperty<BeScrollSettings>,
    private val _selectOnMouseOver: RdOptionalProperty<Boolean>,
    private val _speedSearch: RdOptionalProperty<BeSpeedSearch>,
    private val _shown: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    /**
     * Serializes the configuration as a flat sequence of values with no field tags, so position
     * alone decides which field a value belongs to.
     */
    companion object : IMarshaller<BeTreeConfiguration> {
        override val _type: KClass<BeTreeConfiguration> = BeTreeConfiguration::class
        
        /**
         * A getter, not a stored value, so each access builds a new RdId from the same constant.
         */
        override val id: RdId get() = RdId(-669475433605753630L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeConfiguration {
            // The id comes first because write emits value.rdid before any field; it is applied to
            // the result at the end of read.
            val _id = RdId.read(buffer)
            // A length-prefixed list; each element is decoded by BeColumnDefinition's own reader
            // using the same context.
            val columnDefinitions = buffer.readList { BeColumnDefinition.read(ctx, buffer) }
            val selection = buffer.readEnum<BeTreeSelection>()
            val hasHeader = buffer.readBool()
            val childOffsetSize = buffer.readEnum<ChildOffsetSize>()
            val showAsList = buffer.readBool()
            val autoScrollToEnd = buffer.readBool()
            val showBorders = buffer.readEnum<BeShowBorders>()
            val autoStartEditing = buffer.readBool()
            // A nullable value carries its own presence marker, so a null context menu still
            // occupies a slot in the stream.
            val backendContextMenu = buffer.readNullable { BeBackendContextMenu.read(ctx, buffer) }
            val speedSearchEnabled = buffer.readBool()
            val doubleClickBehavior = buffer.readEnum<DoubleClickBehavior>()
            // A plain int with no range check; the secondary constructor's default of -1 passes
            // through unchanged.
            val visibleRowsCount = buffer.readInt()
            val changeParentSize = buffer.readEnum<BeChangeOwnerSize>()
            // Each optional property is read with the marshaller for its value type. The first,
            // third and fifth use Bool, so these three are told apart only by their order in the
            // stream.
            val _infiniteCycleScroll = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _autoScroll = RdOptionalProperty.read(ctx, buffer, BeScrollSettings.marshaller)
            val _selectOnMouseOver = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _speedSearch = RdOptionalProperty.read(ctx, buffer, BeSpeedSearch.marshaller)
            val _shown = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId gives the rebuilt object the id that was read, instead of leaving it without
            // one.
            return BeTreeConfiguration(columnDefinitions, selection, hasHeader, childOffsetSize, showAsList, autoScrollToEnd, showBorders, autoStartEditing, backendContextMenu, speedSearchEnabled, doubleClickBehavior, visibleRowsCount, changeParentSize, _infiniteCycleScroll, _autoScroll, _selectOnMouseOver, _speedSearch, _shown).withId(_id)
        }
        
        /**
         * Must mirror read field for field. For example, swapping hasHeader and showAsList here
         * would not fail. It would silently put each flag into the other's field on the reading
         * side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeConfiguration) {
            value.rdid.write(buffer)
            buffer.writeList(value.columnDefinitions) { v -> BeColumnDefinition.write(ctx, buffer, v) }
            buffer.writeEnum(value.selection)
            buffer.writeBool(value.hasHeader)
            buffer.writeEnum(value.childOffsetSize)
            buffer.writeBool(value.showAsList)
            buffer.writeBool(value.autoScrollToEnd)
            buffer.writeEnum(value.showBorders)
            buffer.writeBool(value.autoStartEditing)
            // The presence marker is written before the menu, matching readNullable in read.
            buffer.writeNullable(value.backendContextMenu) { v -> BeBackendContextMenu.write(ctx, buffer, v) }
            buffer.writeBool(value.speedSearchEnabled)
            buffer.writeEnum(value.doubleClickBehavior)
            buffer.writeInt(value.visibleRowsCount)
            buffer.writeEnum(value.changeParentSize)
            // Writes each property as it currently stands, in the same order read expects:
            // infiniteCycleScroll, autoScroll, selectOnMouseOver, speedSearch, shown.
            RdOptionalProperty.write(ctx, buffer, value._infiniteCycleScroll)
            RdOptionalProperty.write(ctx, buffer, value._autoScroll)
            RdOptionalProperty.write(ctx, buffer, value._selectOnMouseOver)
            RdOptionalProperty.write(ctx, buffer, value._speedSearch)
            RdOptionalProperty.write(ctx, buffer, value._shown)
        }
        
        
    }
    //fields
    val infiniteCycleScroll: IOptProperty<Boolean> get() = _infiniteCycleScroll
    /**
     * Like infiniteCycleScroll above, each public view returns the same private property typed as
     * IOptProperty. Callers share its state but do not see the RdOptionalProperty type.
     */
    val autoScroll: IOptProperty<BeScrollSettings> get() = _autoScroll
    val selectOnMouseOver: IOptProperty<Boolean> get() = _selectOnMouseOver
    val speedSearch: IOptProperty<BeSpeedSearch> get() = _speedSearch
    val shown: IOptProperty<Boolean> get() = _shown
    //initializer
    init {
        // Runs for every instance, whichever constructor or read path created it, because they all
        // pass through the primary constructor.
        _infiniteCycleScroll.optimizeNested = true
        _autoScroll.optimizeNested = true
        _selectOnMouseOver.optimizeNested = true
        _speedSearch.optimizeNested = true
        _shown.optimizeNested = true
    }
    
    init {
        // Registers each property under a fixed name. When the configuration is bound, these
        // children are bound along with it. The names match the labels used in print.
        bindableChildren.add("infiniteCycleScroll" to _infiniteCycleScroll)
        bindableChildren.add("autoScroll" to _autoScroll)
        bindableChildren.add("selectOnMouseOver" to _selectOnMouseOver)
        bindableChildren.add("speedSearch" to _speedSearch)
        bindableChildren.add("shown" to _shown)
    }
    
    //secondary constructor
    constructor(
        columnDefinitions: List<BeColumnDefinition>,
        selection: BeTreeSelection,
        hasHeader: Boolean,
        childOffsetSize: ChildOffsetSize,
        showAsList: Boolean,
        autoScrollToEnd: Boolean,
        showBorders: BeShowBorders = BeShowBorders.All,
        autoStartEditing: Boolean = false,
        backendContextMenu: BeBackendContextMenu? = null,
        speedSearchEnabled: Boolean  = true,
        doubleClickBehavior: DoubleClickBehavior  = DoubleClickBehavior.DEFAULT_IDE,
        visibleRowsCount: Int  = -1,
        changeParentSize: BeChangeOwnerSize = BeChangeOwnerSize.NONE
    ) : this(
        columnDefinitions,
        selection,
        hasHeader,
        childOffsetSize,
        showAsList,
        autoScrollToEnd,
        showBorders,
        autoStartEditing,
        backendContextMenu,
        speedSearchEnabled,
        doubleClickBehavior,
        visibleRowsCount,
        changeParentSize,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<BeScrollSettings>(BeScrollSettings.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<BeSpeedSearch>(BeSpeedSearch.marshaller),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every setting and property on its own indented line, wrapped in the type name and
        // parentheses.
        printer.println("BeTreeConfiguration (")
        printer.indent {
            print("columnDefinitions = "); columnDefinitions.print(printer); println()
            print("selection = "); selection.print(printer); println()
            print("hasHeader = "); hasHeader.print(printer); println()
            print("childOffsetSize = "); childOffsetSize.print(printer); println()
            print("showAsList = "); showAsList.print(printer); println()
            print("autoScrollToEnd = "); autoScrollToEnd.print(printer); println()
            print("showBorders = "); showBorders.print(printer); println()
            print("autoStartEditing = "); autoStartEditing.print(printer); println()
            print("backendContextMenu = "); backendContextMenu.print(printer); println()
            print("speedSearchEnabled = "); speedSearchEnabled.print(printer); println()
            print("doubleClickBehavior = "); doubleClickBehavior.print(printer); println()
            print("visibleRowsCount = "); visibleRowsCount.print(printer); println()
            print("changeParentSize = "); changeParentSize.print(printer); println()
            // The properties are printed through their private fields but under the public names.
            print("infiniteCycleScroll = "); _infiniteCycleScroll.print(printer); println()
            print("autoScroll = "); _autoScroll.print(printer); println()
            print("selectOnMouseOver = "); _selectOnMouseOver.print(printer); println()
            print("speedSearch = "); _speedSearch.print(printer); println()
            print("shown = "); _shown.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeTreeConfiguration   {
        // Passes the plain settings by reference, so the clone shares the same column list and
        // context menu objects. Each optional property is deep-cloned, so later changes to one
        // instance's properties do not reach the other. No id is copied to the clone.
        return BeTreeConfiguration(
            columnDefinitions,
            selection,
            hasHeader,
            childOffsetSize,
            showAsList,
            autoScrollToEnd,
            showBorders,
            autoStartEditing,
            backendContextMenu,
            speedSearchEnabled,
            doubleClickBehavior,
            visibleRowsCount,
            changeParentSize,
            _infiniteCycleScroll.deepClonePolymorphic(),
            _autoScroll.deepClonePolymorphic(),
            _selectOnMouseOver.deepClonePolymorphic(),
            _speedSearch.deepClonePolymorphic(),
            _shown.deepClonePolymorphic()
        )
    }
}
