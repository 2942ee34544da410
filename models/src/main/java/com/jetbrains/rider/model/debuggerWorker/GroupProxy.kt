/*
 * Carries an ObjectEntityBase value plus two extra fields, the isTop flag and an optional comment,
 * through rd binary serialization. The companion marshaller reads and writes every field in one
 * fixed order: the entity's RdId first, then the inherited fields, then isTop and comment last. A
 * field added or moved must therefore change read and write together. The three RdCall members are
 * remote calls whose argument and result serializers are fixed either by the public constructor or
 * by read. deepClone rebuilds the object with cloned properties and calls.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg
import com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase
import com.jetbrains.rd.ide.model.EntityBase
import com.jetbrains.rd.ide.model.ValueEntityModelBase
import com.jetbrains.rd.ide.model.ValuePropertiesModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes ready-made RdCall objects so that read can install calls deserialized from the buffer,
 * while other code goes through the public constructor, which builds new ones.
 */
class GroupProxy private constructor(
    val isTop: Boolean,
    val comment: String?,
    id: Int,
    valueOriginKind: ValueOriginKind,
    properties: ValuePropertiesModelBase?,
    _computeObjectProperties: RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>
) : ObjectEntityBase(id, valueOriginKind, properties, _computeObjectProperties, name, _computeChildren, _computeChildrenWithProperties) {
    
    /**
     * Creates fresh RdCall instances, each paired with its argument and result serializers. The
     * AbstractPolymorphic ones write the concrete subtype, so subclasses of the base argument and
     * result types round-trip. ComputeChildrenWithPropertiesArg uses its companion serializer
     * directly.
     */
    constructor(isTop: Boolean, comment: String?, id: Int, valueOriginKind: ValueOriginKind, properties: ValuePropertiesModelBase?, name: String) : this(
        isTop,
        comment,
        id,
        valueOriginKind,
        properties,
        RdCall<ComputeObjectPropertiesArgBase, ValuePropertiesModelBase>(AbstractPolymorphic<ComputeObjectPropertiesArgBase>(ComputeObjectPropertiesArgBase), AbstractPolymorphic<ValuePropertiesModelBase>(ValuePropertiesModelBase)),
        name,
        RdCall<ComputeChildrenArgBase, List<ValueEntityModelBase>>(AbstractPolymorphic<ComputeChildrenArgBase>(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer),
        RdCall<ComputeChildrenWithPropertiesArg, List<EntityBase>>(ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
    )
    
    companion object : IMarshaller<GroupProxy> {
        override val _type: KClass<GroupProxy> = GroupProxy::class
        // Constant identifier for this type in the serializer registry; both ends of the
        // connection must use the same value to match GroupProxy.
        override val id: RdId get() = RdId(17550541226261410L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupProxy  {
            // This is the entity's RdId, reapplied through withId at the end; it is separate from
            // the Int id field read on the next line.
            val id = RdId.read(buffer)
            val id_ = buffer.readInt()
            // write stores the ordinal, so reordering ValueOriginKind's constants changes how
            // previously written values decode.
            val valueOriginKind = buffer.readEnum<ValueOriginKind>()
            // readNullable first reads a presence flag; only when the flag is set are the
            // properties read, polymorphically, so any ValuePropertiesModelBase subtype is
            // restored.
            val properties = buffer.readNullable { ctx.serializers.readPolymorphic<ValuePropertiesModelBase>(ctx, buffer, ValuePropertiesModelBase) }
            val computeObjectProperties = RdCall.read(ctx, buffer, AbstractPolymorphic<ComputeObjectPropertiesArgBase>(ComputeObjectPropertiesArgBase), AbstractPolymorphic<ValuePropertiesModelBase>(ValuePropertiesModelBase))
            val name = buffer.readString()
            val computeChildren = RdCall.read(ctx, buffer, AbstractPolymorphic<ComputeChildrenArgBase>(ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val computeChildrenWithProperties = RdCall.read(ctx, buffer, ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
            // The fields GroupProxy adds come after all inherited ones, mirroring the order in
            // write.
            val isTop = buffer.readBool()
            val comment = buffer.readNullable { buffer.readString() }
            // withId is declared on a base type, hence the cast back to GroupProxy.
            return GroupProxy(isTop, comment, id_, valueOriginKind, properties, computeObjectProperties, name, computeChildren, computeChildrenWithProperties).withId(id) as GroupProxy
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupProxy)  {
            value.rdid.write(buffer)
            // value.id is the Int field, not the RdId written just above.
            buffer.writeInt(value.id)
            buffer.writeInt(value.valueOriginKind.ordinal)
            buffer.writeNullable(value.properties) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdCall.write(ctx, buffer, value._computeObjectProperties)
            buffer.writeString(value.name)
            RdCall.write(ctx, buffer, value._computeChildren)
            RdCall.write(ctx, buffer, value._computeChildrenWithProperties)
            buffer.writeBool(value.isTop)
            buffer.writeNullable(value.comment) { buffer.writeString(it) }
        }
        
        
        // Built once in the companion and shared by the public constructor, read and write; each
        // list element is handled polymorphically, so mixed subtypes in one list keep their
        // concrete types.
        private val __ValueEntityModelBaseListSerializer = AbstractPolymorphic<ValueEntityModelBase>(ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = AbstractPolymorphic<EntityBase>(EntityBase).list()
    }
    
    /**
     * Prints all nine constructor fields in constructor order, which differs from the wire order;
     * the RdId is not printed.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("GroupProxy (")
        printer.indent {
            print("isTop = "); isTop.print(printer); println()
            print("comment = "); comment.print(printer); println()
            print("id = "); id.print(printer); println()
            print("valueOriginKind = "); valueOriginKind.print(printer); println()
            print("properties = "); properties.print(printer); println()
            print("computeObjectProperties = "); _computeObjectProperties.print(printer); println()
            print("name = "); name.print(printer); println()
            print("computeChildren = "); _computeChildren.print(printer); println()
            print("computeChildrenWithProperties = "); _computeChildrenWithProperties.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Plain values are passed as they are, while properties and the three calls go through
     * deepClonePolymorphic, so the clone gets its own call objects.
     */
    override fun deepClone(): GroupProxy   {
        return GroupProxy(
            isTop,
            comment,
            id,
            valueOriginKind,
            properties.deepClonePolymorphic(),
            _computeObjectProperties.deepClonePolymorphic(),
            name,
            _computeChildren.deepClonePolymorphic(),
            _computeChildrenWithProperties.deepClonePolymorphic()
        )
    }
}
