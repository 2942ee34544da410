/*
 * Describes one bindable entry whose seven members are a reactive optional boolean, two remote
 * calls and four signals that carry syntax tree data. The companion marshaller writes the entry's
 * id and then each member in a fixed order, and reads them back in that same order. Both `init`
 * blocks run on every construction path, including `read`, the no-argument constructor and
 * `deepClone`. They flag every member async and register each one under its name as a bindable
 * child. `print` and `deepClone` go through the same seven members in the same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdRoslynSyntaxTreeEntryFrontend private constructor(
    private val _isActive: RdOptionalProperty<Boolean>,
    private val _updateRoslynSyntaxTree: RdCall<String, Unit>,
    private val _loadChildrenOfNode: RdCall<List<Int>, Unit>,
    private val _fileHasChanged: RdSignal<String>,
    private val _getSyntaxNodeData: RdSignal<RdNodeAndFilePathsFrontend>,
    private val _receiveSyntaxTreeData: RdSignal<RdSyntaxTreeNodeDataFrontend>,
    private val _syntaxTreeUpdates: RdSignal<RdRoslynSyntaxTreeEventFrontend>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdRoslynSyntaxTreeEntryFrontend> {
        /**
         * Runtime class this marshaller produces, paired with the fixed `id` below.
         */
        override val _type: KClass<RdRoslynSyntaxTreeEntryFrontend> = RdRoslynSyntaxTreeEntryFrontend::class
        
        /**
         * A new `RdId` is built on each access, but it holds the same constant value every time.
         */
        override val id: RdId get() = RdId(-8237383991576890125)
        
        /**
         * Reads the entry id first and then the members in exactly the order `write` emits them;
         * if either side is reordered, every later field is read from the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRoslynSyntaxTreeEntryFrontend  {
            val id = RdId.read(buffer)
            val isActive = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val updateRoslynSyntaxTree = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Void)
            // Uses the shared int-list serializer from this companion, the same one the
            // no-argument constructor passes.
            val loadChildrenOfNode = RdCall.read(ctx, buffer, __IntListSerializer, FrameworkMarshallers.Void)
            val fileHasChanged = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val getSyntaxNodeData = RdSignal.read(ctx, buffer, RdNodeAndFilePathsFrontend)
            val receiveSyntaxTreeData = RdSignal.read(ctx, buffer, RdSyntaxTreeNodeDataFrontend)
            // Wrapping the abstract declaration in `AbstractPolymorphic` lets concrete event
            // subtypes travel through one signal, and lets unrecognised ones come back through
            // `readUnknownInstance`.
            val syntaxTreeUpdates = RdSignal.read(ctx, buffer, AbstractPolymorphic(RdRoslynSyntaxTreeEventFrontend))
            // `withId` gives the new entry the id read above; the cast is needed because `withId`
            // is typed on the base.
            return RdRoslynSyntaxTreeEntryFrontend(isActive, updateRoslynSyntaxTree, loadChildrenOfNode, fileHasChanged, getSyntaxNodeData, receiveSyntaxTreeData, syntaxTreeUpdates).withId(id) as RdRoslynSyntaxTreeEntryFrontend
        }
        
        /**
         * Must stay the exact mirror of `read`: the id first, then the seven members in the same
         * sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRoslynSyntaxTreeEntryFrontend)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._isActive)
            RdCall.write(ctx, buffer, value._updateRoslynSyntaxTree)
            RdCall.write(ctx, buffer, value._loadChildrenOfNode)
            RdSignal.write(ctx, buffer, value._fileHasChanged)
            RdSignal.write(ctx, buffer, value._getSyntaxNodeData)
            RdSignal.write(ctx, buffer, value._receiveSyntaxTreeData)
            RdSignal.write(ctx, buffer, value._syntaxTreeUpdates)
        }
        
        /**
         * Builds the `List<Int>` serializer from the `Int` marshaller, so node index lists are
         * encoded element by element.
         */
        private val __IntListSerializer: ISerializer<List<Int>> = FrameworkMarshallers.Int.list()
        
    }
    //fields
    val isActive: IOptProperty<Boolean> get() = _isActive
    /**
     * The two calls are exposed as full `RdCall`, while the property and signals are exposed only
     * through their reactive interfaces.
     */
    val updateRoslynSyntaxTree: RdCall<String, Unit> get() = _updateRoslynSyntaxTree
    val loadChildrenOfNode: RdCall<List<Int>, Unit> get() = _loadChildrenOfNode
    val fileHasChanged: IAsyncSignal<String> get() = _fileHasChanged
    val getSyntaxNodeData: IAsyncSignal<RdNodeAndFilePathsFrontend> get() = _getSyntaxNodeData
    val receiveSyntaxTreeData: IAsyncSignal<RdSyntaxTreeNodeDataFrontend> get() = _receiveSyntaxTreeData
    val syntaxTreeUpdates: IAsyncSignal<RdRoslynSyntaxTreeEventFrontend> get() = _syntaxTreeUpdates
    //initializer
    init {
        _isActive.optimizeNested = true
    
        // All seven members get the same flag. A new member also needs a line here and a
        // registration in the next block, plus matching entries in `read`, `write`, the
        // no-argument constructor, `print` and `deepClone`.
        _isActive.async = true
        _updateRoslynSyntaxTree.async = true
        _loadChildrenOfNode.async = true
        _fileHasChanged.async = true
        _getSyntaxNodeData.async = true
        _receiveSyntaxTreeData.async = true
        _syntaxTreeUpdates.async = true
    }
    
    init {
        // Each name string is the key the member is registered under, so renaming one here changes
        // how that child is identified.
        bindableChildren.add("isActive" to  _isActive)
        bindableChildren.add("updateRoslynSyntaxTree" to  _updateRoslynSyntaxTree)
        bindableChildren.add("loadChildrenOfNode" to  _loadChildrenOfNode)
        bindableChildren.add("fileHasChanged" to  _fileHasChanged)
        bindableChildren.add("getSyntaxNodeData" to  _getSyntaxNodeData)
        bindableChildren.add("receiveSyntaxTreeData" to  _receiveSyntaxTreeData)
        bindableChildren.add("syntaxTreeUpdates" to  _syntaxTreeUpdates)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdCall<String, Unit>(FrameworkMarshallers.String, FrameworkMarshallers.Void),
        RdCall<List<Int>, Unit>(__IntListSerializer, FrameworkMarshallers.Void),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<RdNodeAndFilePathsFrontend>(RdNodeAndFilePathsFrontend),
        RdSignal<RdSyntaxTreeNodeDataFrontend>(RdSyntaxTreeNodeDataFrontend),
        RdSignal<RdRoslynSyntaxTreeEventFrontend>(AbstractPolymorphic(RdRoslynSyntaxTreeEventFrontend))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every member on its own indented line between the header and the closing
        // parenthesis.
        printer.println("RdRoslynSyntaxTreeEntryFrontend (")
        printer.indent {
            print("isActive = "); _isActive.print(printer); println()
            print("updateRoslynSyntaxTree = "); _updateRoslynSyntaxTree.print(printer); println()
            print("loadChildrenOfNode = "); _loadChildrenOfNode.print(printer); println()
            print("fileHasChanged = "); _fileHasChanged.print(printer); println()
            print("getSyntaxNodeData = "); _getSyntaxNodeData.print(printer); println()
            print("receiveSyntaxTreeData = "); _receiveSyntaxTreeData.print(printer); println()
            print("syntaxTreeUpdates = "); _syntaxTreeUpdates.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdRoslynSyntaxTreeEntryFrontend   {
        // Builds a fresh entry from polymorphic deep clones of each member. No `withId` is
        // applied, so the clone does not carry this entry's id.
        return RdRoslynSyntaxTreeEntryFrontend(_isActive.deepClonePolymorphic(), _updateRoslynSyntaxTree.deepClonePolymorphic(), _loadChildrenOfNode.deepClonePolymorphic(), _fileHasChanged.deepClonePolymorphic(), _getSyntaxNodeData.deepClonePolymorphic(), _receiveSyntaxTreeData.deepClonePolymorphic(), _syntaxTreeUpdates.deepClonePolymorphic())
    }
    
}
