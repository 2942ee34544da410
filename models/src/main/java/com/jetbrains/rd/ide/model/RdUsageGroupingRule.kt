/*
 * Models one usage grouping rule as a bindable node: every field is a fixed value except
 * `enabled`, which is a reactive optional boolean. The companion marshaller writes the node id,
 * then each field in a fixed order, and reads them back in that same order. It rebuilds the rule
 * through the private constructor and then reattaches the id it read. The public constructor
 * creates a fresh, empty `enabled` property, while the private one accepts an existing property so
 * that `read` and `deepClone` can supply their own. The init blocks prepare `enabled` and register
 * it as a child, so binding the rule also binds the property.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUsageGroupingRule private constructor(
    val id: String,
    val groupingRuleName: String,
    val icon: IconModel?,
    val rank: Int,
    val isSeparable: Boolean,
    private val _enabled: RdOptionalProperty<Boolean>,
    val isNavigateable: Boolean,
    val configurable: Boolean,
    val priorityDependsOnUsages: Boolean,
    val groupingActionId: String?,
    val groupingActionInverted: Boolean
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUsageGroupingRule> {
        override val _type: KClass<RdUsageGroupingRule> = RdUsageGroupingRule::class
        /**
         * A getter that builds the id from a constant on each access; it is the type id this
         * marshaller reports to the serialization framework.
         */
        override val id: RdId get() = RdId(2257310334090322875L)
        
        /**
         * The buffer carries no field names, so this order must match `read` exactly; reordering
         * or inserting a field on one side only would shift every later value, for example reading
         * `rank` bytes as `isSeparable`.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageGroupingRule) {
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.groupingRuleName)
            // The icon goes through polymorphic serialization so that the concrete `IconModel`
            // subtype survives the round trip; a null icon writes only the nullable marker.
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeInt(value.rank)
            buffer.writeBool(value.isSeparable)
            // The property is marshalled by its own class rather than as a plain boolean, so
            // `read` can rebuild a property object with `FrameworkMarshallers.Bool`.
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            buffer.writeBool(value.isNavigateable)
            buffer.writeBool(value.configurable)
            buffer.writeBool(value.priorityDependsOnUsages)
            buffer.writeNullable(value.groupingActionId) { v -> buffer.writeString(v) }
            buffer.writeBool(value.groupingActionInverted)
        }
        
        /**
         * The node id is read first but applied last with `withId`, because the instance does not
         * exist until every field has been read.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageGroupingRule  {
            val rdid = RdId.read(buffer)
            val _id = buffer.readString()
            val groupingRuleName = buffer.readString()
            val icon = buffer.readNullable{ ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val rank = buffer.readInt()
            val isSeparable = buffer.readBool()
            // This must use the same boolean marshaller as the public constructor, so properties
            // made locally and properties read from the buffer behave alike.
            val enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val isNavigateable = buffer.readBool()
            val configurable = buffer.readBool()
            val priorityDependsOnUsages = buffer.readBool()
            val groupingActionId = buffer.readNullable{ buffer.readString() }
            val groupingActionInverted = buffer.readBool()
            // `withId` gives the rebuilt rule the id that the writer's rule had, so both sides
            // identify the same node.
            val _result = RdUsageGroupingRule(_id, groupingRuleName, icon, rank, isSeparable, enabled, isNavigateable, configurable, priorityDependsOnUsages, groupingActionId, groupingActionInverted).withId(rdid)
            return _result
        }
        
        
    }
    //property
    val enabled: IOptProperty<Boolean> get() = _enabled
    //init
    init {
        _enabled.optimizeNested = true
    }
    
    init {
        // Registering under the key "enabled" makes the property a bindable child, so it is bound
        // whenever the rule is bound.
        bindableChildren.add("enabled" to _enabled)
    }
    
    //secondary constructor
    constructor(
        id: String,
        groupingRuleName: String,
        icon: IconModel?,
        rank: Int,
        isSeparable: Boolean,
        isNavigateable: Boolean,
        configurable: Boolean,
        priorityDependsOnUsages: Boolean,
        groupingActionId: String?,
        groupingActionInverted: Boolean
    ) : this(
        id,
        groupingRuleName,
        icon,
        rank,
        isSeparable,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        isNavigateable,
        configurable,
        priorityDependsOnUsages,
        groupingActionId,
        groupingActionInverted
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Output takes the form "RdUsageGroupingRule (", then one indented "name = value" line per
        // field, then ")".
        printer.println("RdUsageGroupingRule (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("groupingRuleName = "); groupingRuleName.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("rank = "); rank.print(printer); println()
            print("isSeparable = "); isSeparable.print(printer); println()
            // This prints the property object itself rather than a bare boolean, so the output
            // reflects whatever that property's own printing shows, including when it has no
            // value.
            print("enabled = "); _enabled.print(printer); println()
            print("isNavigateable = "); isNavigateable.print(printer); println()
            print("configurable = "); configurable.print(printer); println()
            print("priorityDependsOnUsages = "); priorityDependsOnUsages.print(printer); println()
            print("groupingActionId = "); groupingActionId.print(printer); println()
            print("groupingActionInverted = "); groupingActionInverted.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUsageGroupingRule   {
        // The immutable fields are shared as they are, but `enabled` is deep-cloned so that the
        // copy gets its own property; `withId` is not called here, unlike in `read`.
        return RdUsageGroupingRule(
            id,
            groupingRuleName,
            icon,
            rank,
            isSeparable,
            _enabled.deepClonePolymorphic(),
            isNavigateable,
            configurable,
            priorityDependsOnUsages,
            groupingActionId,
            groupingActionInverted
        )
    }
}
