/*
 * Models one node of a tracking tree exchanged over the rd protocol, and its children property
 * holds further nodes of this type, so subtrees nest inside one value. The insertion index, icons
 * and two flags are fixed at construction. Text, expansion state, a navigation signal and the
 * child list are reactive members that are registered as bindable children. The companion
 * marshaller reads and writes all fields in one shared order and uses a list marshaller of this
 * same type for children. Local callers use the four-argument constructor, which creates empty
 * reactive members.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class RdTrackingTreeNode private constructor(
    private val _indexOnInsertion: Int,
    private val _icons: List<IconModel>,
    private val _text: RdOptionalProperty<RichTextModel>,
    private val _hasChildren: Boolean,
    private val _isCalculatingNode: Boolean,
    private val _isExpanded: RdOptionalProperty<Boolean>,
    private val _navigateTo: RdSignal<Boolean>,
    private val _children: RdOptionalProperty<List<RdTrackingTreeNode>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdTrackingTreeNode> {
        override val _type: KClass<RdTrackingTreeNode> = RdTrackingTreeNode::class
        
        /**
         * This list marshaller wraps the companion itself. It is used both by read and by the
         * secondary constructor, so children are always encoded with this type's own read and
         * write.
         */
        private val __RdTrackingTreeNodeListSerializer = RdTrackingTreeNode.list()
        
        /**
         * A constant value, so this type always registers under the same RdId.
         */
        override val id: RdId get() = RdId(-6908813264120111524)
        
        @Suppress("UNCHECKED_CAST", "LocalVariableName", "UNUSED_ANONYMOUS_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTrackingTreeNode  {
            // The read order must mirror write field for field: id, index, icons, text,
            // hasChildren, isCalculatingNode, isExpanded, navigateTo, children.
            val _id = RdId.read(buffer)
            val _indexOnInsertion = buffer.readInt()
            // Icons are read polymorphically through ctx.serializers, so each element may be any
            // registered IconModel subtype. write matches this with writePolymorphic.
            val _icons = buffer.readList { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val _text = RdOptionalProperty.read(ctx, buffer, RichTextModel)
            val _hasChildren = buffer.readBool()
            val _isCalculatingNode = buffer.readBool()
            val _isExpanded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _navigateTo = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The list marshaller decodes each child with this same read method, so a nested
            // subtree is read recursively.
            val _children = RdOptionalProperty.read(ctx, buffer, __RdTrackingTreeNodeListSerializer)
            return RdTrackingTreeNode(_indexOnInsertion, _icons, _text, _hasChildren, _isCalculatingNode, _isExpanded, _navigateTo, _children).withId(_id) as RdTrackingTreeNode
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTrackingTreeNode)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.indexOnInsertion)
            buffer.writeList(value.icons) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            RdOptionalProperty.write(ctx, buffer, value._text)
            // hasChildren and isCalculatingNode are plain booleans written once. Unlike the
            // reactive members, they cannot change after the node is built.
            buffer.writeBool(value.hasChildren)
            buffer.writeBool(value.isCalculatingNode)
            RdOptionalProperty.write(ctx, buffer, value._isExpanded)
            RdSignal.write(ctx, buffer, value._navigateTo)
            RdOptionalProperty.write(ctx, buffer, value._children)
        }
        
        
    }
    //fields
    val indexOnInsertion: Int
        get() = _indexOnInsertion
    val icons: List<IconModel>
        get() = _icons
    val text: IOptProperty<RichTextModel>
        get() = _text
    val hasChildren: Boolean
        get() = _hasChildren
    val isCalculatingNode: Boolean
        get() = _isCalculatingNode
    val isExpanded: IOptProperty<Boolean>
        get() = _isExpanded
    val navigateTo: ISignal<Boolean>
        get() = _navigateTo
    val children: IOptProperty<List<RdTrackingTreeNode>>
        get() = _children
    //initializer
    init {
        // Only text and isExpanded get optimizeNested, while navigateTo and children keep their
        // defaults.
        _text.optimizeNested = true
        _isExpanded.optimizeNested = true
    }
    
    init {
        // Only the four reactive members are registered, so they bind and unbind along with the
        // node. The plain fields stay outside the binding.
        bindableChildren.add("text" to _text)
        bindableChildren.add("isExpanded" to _isExpanded)
        bindableChildren.add("navigateTo" to _navigateTo)
        bindableChildren.add("children" to _children)
    }
    //secondary constructor
    constructor(
        indexOnInsertion: Int,
        icons: List<IconModel>,
        hasChildren: Boolean,
        isCalculatingNode: Boolean
    ) : this(
        indexOnInsertion,
        icons,
        RdOptionalProperty<RichTextModel>(RichTextModel),
        hasChildren,
        isCalculatingNode,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<List<RdTrackingTreeNode>>(__RdTrackingTreeNodeListSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTrackingTreeNode (")
        printer.indent {
            print("indexOnInsertion = "); _indexOnInsertion.print(printer); println()
            print("icons = "); _icons.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("hasChildren = "); _hasChildren.print(printer); println()
            print("isCalculatingNode = "); _isCalculatingNode.print(printer); println()
            print("isExpanded = "); _isExpanded.print(printer); println()
            print("navigateTo = "); _navigateTo.print(printer); println()
            print("children = "); _children.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdTrackingTreeNode   {
        // The reactive members, including the children list, are cloned with deepClonePolymorphic.
        // indexOnInsertion, both flags and the same icons list instance are passed as they are.
        return RdTrackingTreeNode(
            _indexOnInsertion,
            _icons,
            _text.deepClonePolymorphic(),
            _hasChildren,
            _isCalculatingNode,
            _isExpanded.deepClonePolymorphic(),
            _navigateTo.deepClonePolymorphic(),
            _children.deepClonePolymorphic()
        )
    }
}
