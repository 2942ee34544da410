/*
 * Abstract base for value entities that add an optional properties model and a remote call that
 * computes object properties, on top of the name and child calls of ValueEntityModelBase.
 * Construction marks that call async and adds both new members to bindableChildren. The companion
 * provides only readUnknownInstance, which rebuilds the known fields of an unrecognized subtype
 * and keeps the rest of its bytes in a ValueModelBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall

abstract class ValueModelBase(
    val properties: com.jetbrains.rd.ide.model.ValuePropertiesModelBase?,
    protected val _computeObjectProperties: RdCall<com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase, com.jetbrains.rd.ide.model.ValuePropertiesModelBase>,
    name: String,
    _computeChildren: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenArgBase, List<com.jetbrains.rd.ide.model.ValueEntityModelBase>>,
    _computeChildrenWithProperties: RdCall<com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, List<com.jetbrains.rd.ide.model.EntityBase>>
) : com.jetbrains.rd.ide.model.ValueEntityModelBase(name, _computeChildren, _computeChildrenWithProperties) {
    init {
        // The call is marked async as soon as it is constructed, before it is registered as a
        // child.
        _computeObjectProperties.async = true
        // properties can be null. The entry is still added, with a null value, under the name
        // properties.
        bindableChildren.add("properties" to properties)
        bindableChildren.add("computeObjectProperties" to _computeObjectProperties)
    }
    /**
     * A public read-only view of the protected call field.
     */
    val computeObjectProperties: RdCall<com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase, com.jetbrains.rd.ide.model.ValuePropertiesModelBase> get() = _computeObjectProperties


    //companion

    companion object : IAbstractDeclaration<com.jetbrains.rd.ide.model.ValueModelBase> {
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: com.jetbrains.rd.framework.SerializationCtx, buffer: com.jetbrains.rd.framework.AbstractBuffer, unknownId: RdId, size: Int): com.jetbrains.rd.ide.model.ValueModelBase {
            // The start position is kept so the size of the unread tail can be worked out once the
            // known fields are consumed.
            val objectStartPosition = buffer.position
            val rdid = RdId.read(buffer)
            // A false presence flag yields null. Otherwise the properties model is read
            // polymorphically, so a subtype of ValuePropertiesModelBase may be returned.
            val properties = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<com.jetbrains.rd.ide.model.ValuePropertiesModelBase>(ctx, buffer, com.jetbrains.rd.ide.model.ValuePropertiesModelBase) else null
            // Both the argument and the result of this call are read with polymorphic serializers,
            // so subtypes of either base can pass through.
            val computeObjectProperties  = RdCall.read(ctx, buffer, com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeObjectPropertiesArgBase), com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ValuePropertiesModelBase))
            val name = buffer.readString()
            val computeChildren  = RdCall.read(ctx, buffer, com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ComputeChildrenArgBase), __ValueEntityModelBaseListSerializer)
            val computeChildrenWithProperties  = RdCall.read(ctx, buffer, com.jetbrains.rd.ide.model.ComputeChildrenWithPropertiesArg, __EntityBaseListSerializer)
            // The tail length is start plus size minus the current position. For example, start
            // 200, size 64 and position 250 keep 14 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            val res = ValueModelBase_Unknown(
                properties,
                computeObjectProperties,
                name,
                computeChildren,
                computeChildrenWithProperties,
                unknownId,
                unknownBytes
            )
            // The object is returned as the abstract base type that this declaration promises.
            return res.withId(rdid) as com.jetbrains.rd.ide.model.ValueModelBase
        }


        /**
         * These list serializers are created once in the companion and used when reading the child
         * calls.
         */
        private val __ValueEntityModelBaseListSerializer = com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.ValueEntityModelBase).list()
        private val __EntityBaseListSerializer = com.jetbrains.rd.framework.AbstractPolymorphic(com.jetbrains.rd.ide.model.EntityBase).list()
    }
}
