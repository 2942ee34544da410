/*
 * A dialog model shared between two sides over the rd protocol. It has four fixed values that set
 * how the dialog opens and nine reactive members: a list of configuration views, nullable
 * properties for the selected id and its view, and signals for add, remove, clone, move, save and
 * cancel. The companion marshaller writes the entity id, then the fixed values, then each reactive
 * member, and `read` must consume them in that same order. The reactive members are registered as
 * bindable children at construction so that they bind together with the dialog.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes reactive members that are already built; `read` and `deepClone`
 * use it, while the public constructor builds fresh, empty ones.
 */
class EditConfigurationsDialog private constructor(
    val profileAction: ProfilingAction,
    val osAndRuntime: OsAndRuntime?,
    val preselectedId: ConfigurationId?,
    val executorFilter: ExecutorType?,
    private val _configurations: RdList<LiveConfigurationView>,
    private val _selectedId: RdProperty<ConfigurationId?>,
    private val _selectedView: RdProperty<BeControl?>,
    private val _add: RdSignal<TemplateId>,
    private val _remove: RdSignal<ConfigurationId>,
    private val _clone: RdSignal<ConfigurationId>,
    private val _move: RdSignal<MoveArgs>,
    private val _save: RdSignal<Unit>,
    private val _cancel: RdSignal<Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<EditConfigurationsDialog> {
        override val _type: KClass<EditConfigurationsDialog> = EditConfigurationsDialog::class
        /**
         * A constant type id that identifies this class in polymorphic serialization, so both
         * sides must agree on it.
         */
        override val id: RdId get() = RdId(2183516009218819650)
        
        /**
         * The suppression covers the casts of companion objects such as `LiveConfigurationView` to
         * `ISerializer` below.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditConfigurationsDialog  {
            // The id comes first because `write` emits `rdid` before any field, and `withId` below
            // gives the rebuilt dialog that same id.
            val _id = RdId.read(buffer)
            val profileAction = buffer.readEnum<ProfilingAction>()
            // Each nullable field is read with `readNullable`, mirroring the matching
            // `writeNullable` call in `write`.
            val osAndRuntime = buffer.readNullable { OsAndRuntime.read(ctx, buffer) }
            val preselectedId = buffer.readNullable { ConfigurationId.read(ctx, buffer) }
            val executorFilter = buffer.readNullable { buffer.readEnum<ExecutorType>() }
            val _configurations = RdList.read(ctx, buffer, LiveConfigurationView as ISerializer<LiveConfigurationView>)
            // The nullable serializers are companion fields, so the property reuses the same
            // instances as the public constructor.
            val _selectedId = RdProperty.read(ctx, buffer, __ConfigurationIdNullableSerializer)
            val _selectedView = RdProperty.read(ctx, buffer, __BeControlNullableSerializer)
            val _add = RdSignal.read(ctx, buffer, TemplateId as ISerializer<TemplateId>)
            val _remove = RdSignal.read(ctx, buffer, ConfigurationId as ISerializer<ConfigurationId>)
            val _clone = RdSignal.read(ctx, buffer, ConfigurationId as ISerializer<ConfigurationId>)
            val _move = RdSignal.read(ctx, buffer, MoveArgs as ISerializer<MoveArgs>)
            // `save` and `cancel` carry `Unit`, so they use the framework's `Void` marshaller.
            val _save = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _cancel = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = EditConfigurationsDialog(profileAction, osAndRuntime, preselectedId, executorFilter, _configurations, _selectedId, _selectedView, _add, _remove, _clone, _move, _save, _cancel)
            res.withId(_id)
            return res
        }
        
        /**
         * The order of these writes is the wire format: it must match `read` step by step, and
         * reordering or inserting a field on one side only breaks decoding.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditConfigurationsDialog) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.profileAction)
            buffer.writeNullable(value.osAndRuntime) { value -> OsAndRuntime.write(ctx, buffer, value) }
            buffer.writeNullable(value.preselectedId) { value -> ConfigurationId.write(ctx, buffer, value) }
            buffer.writeNullable(value.executorFilter) { value -> buffer.writeEnum(value) }
            RdList.write(ctx, buffer, value._configurations)
            RdProperty.write(ctx, buffer, value._selectedId)
            RdProperty.write(ctx, buffer, value._selectedView)
            RdSignal.write(ctx, buffer, value._add)
            RdSignal.write(ctx, buffer, value._remove)
            RdSignal.write(ctx, buffer, value._clone)
            RdSignal.write(ctx, buffer, value._move)
            RdSignal.write(ctx, buffer, value._save)
            RdSignal.write(ctx, buffer, value._cancel)
        }
        
        /**
         * Each serializer is built once and shared by `read` and the public constructor.
         */
        private val __ConfigurationIdNullableSerializer = ConfigurationId.nullable()
        /**
         * `BeControl` is wrapped in `AbstractPolymorphic`, so a value of any registered concrete
         * control type can go through this property.
         */
        private val __BeControlNullableSerializer = AbstractPolymorphic(BeControl).nullable()
    }
    /**
     * The accessors expose the reactive members through their reactive interfaces, while the
     * serializable fields stay private.
     */
    val configurations: IMutableViewableList<LiveConfigurationView> get() = _configurations
    val selectedId: IProperty<ConfigurationId?> get() = _selectedId
    val selectedView: IProperty<BeControl?> get() = _selectedView
    val add: ISignal<TemplateId> get() = _add
    val remove: ISignal<ConfigurationId> get() = _remove
    val clone: ISignal<ConfigurationId> get() = _clone
    val move: ISignal<MoveArgs> get() = _move
    val save: ISignal<Unit> get() = _save
    val cancel: ISignal<Unit> get() = _cancel
    //initializer
    init {
        // The flag is set in an initializer, so it is in place before the dialog is ever bound.
        _selectedId.optimizeNested = true
    }
    
    init {
        // Each pair names a reactive member that is bound and unbound with this dialog, and a
        // member left out of this list would not be bound with it. The fixed values are plain
        // fields and are not listed.
        bindableChildren.add("configurations" to _configurations)
        bindableChildren.add("selectedId" to _selectedId)
        bindableChildren.add("selectedView" to _selectedView)
        bindableChildren.add("add" to _add)
        bindableChildren.add("remove" to _remove)
        bindableChildren.add("clone" to _clone)
        bindableChildren.add("move" to _move)
        bindableChildren.add("save" to _save)
        bindableChildren.add("cancel" to _cancel)
    }
    
    //constructor
    constructor(profileAction: ProfilingAction, osAndRuntime: OsAndRuntime?, preselectedId: ConfigurationId?, executorFilter: ExecutorType?) : this(
        profileAction,
        osAndRuntime,
        preselectedId,
        executorFilter,
        RdList<LiveConfigurationView>(LiveConfigurationView as ISerializer<LiveConfigurationView>),
        RdProperty<ConfigurationId?>(null, __ConfigurationIdNullableSerializer),
        RdProperty<BeControl?>(null, __BeControlNullableSerializer),
        RdSignal<TemplateId>(TemplateId as ISerializer<TemplateId>),
        RdSignal<ConfigurationId>(ConfigurationId as ISerializer<ConfigurationId>),
        RdSignal<ConfigurationId>(ConfigurationId as ISerializer<ConfigurationId>),
        RdSignal<MoveArgs>(MoveArgs as ISerializer<MoveArgs>),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The nested output lists every field, fixed values first, in the same order as
        // serialization.
        printer.println("EditConfigurationsDialog (")
        printer.indent {
            print("profileAction = "); profileAction.print(printer); println()
            print("osAndRuntime = "); osAndRuntime.print(printer); println()
            print("preselectedId = "); preselectedId.print(printer); println()
            print("executorFilter = "); executorFilter.print(printer); println()
            print("configurations = "); _configurations.print(printer); println()
            print("selectedId = "); _selectedId.print(printer); println()
            print("selectedView = "); _selectedView.print(printer); println()
            print("add = "); _add.print(printer); println()
            print("remove = "); _remove.print(printer); println()
            print("clone = "); _clone.print(printer); println()
            print("move = "); _move.print(printer); println()
            print("save = "); _save.print(printer); println()
            print("cancel = "); _cancel.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): EditConfigurationsDialog   {
        // Fixed values are passed on as they are, while each reactive member is deep-cloned. The
        // clone gets no id here, unlike a dialog rebuilt by `read`.
        return EditConfigurationsDialog(
            profileAction,
            osAndRuntime,
            preselectedId,
            executorFilter,
            _configurations.deepClonePolymorphic(),
            _selectedId.deepClonePolymorphic(),
            _selectedView.deepClonePolymorphic(),
            _add.deepClonePolymorphic(),
            _remove.deepClonePolymorphic(),
            _clone.deepClonePolymorphic(),
            _move.deepClonePolymorphic(),
            _save.deepClonePolymorphic(),
            _cancel.deepClonePolymorphic()
        )
    }
}
