package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension of the file structure: the backend sends the structure tree of the current file as a flat list
 * of nodes, and the frontend tells whether the Structure tool window is visible.
 */
class CodeStructureTreeModel private constructor(
    private val _treeNodes: RdSignal<CodeStructureTreeNodesList>,
    private val _toolWindowVisible: RdOptionalProperty<Boolean>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Nothing is registered here; the tree signal takes CodeStructureTreeNodesList's companion
         * as its serializer directly.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        /**
         * Exposed through serializationHash below; the constant and the instance property return
         * the same value.
         */
        const val serializationHash = -6482209633735213461L

    }
    override val serializersOwner: ISerializersOwner get() = CodeStructureTreeModel
    override val serializationHash: Long get() = CodeStructureTreeModel.serializationHash

    //fields
    val treeNodes: ISignal<CodeStructureTreeNodesList> get() = _treeNodes
    val toolWindowVisible: IOptProperty<Boolean> get() = _toolWindowVisible
    //initializer
    init {
        // Names under which the signal and the visibility property are bound as children of this
        // extension.
        bindableChildren.add("treeNodes" to _treeNodes)
        bindableChildren.add("toolWindowVisible" to _toolWindowVisible)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal<CodeStructureTreeNodesList>(CodeStructureTreeNodesList),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStructureTreeModel (")
        printer.indent {
            print("treeNodes = "); _treeNodes.print(printer); println()
            print("toolWindowVisible = "); _toolWindowVisible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStructureTreeModel   {
        // Both children are deep-cloned, so the clone shares no reactive state with this model.
        return CodeStructureTreeModel(
            _treeNodes.deepClonePolymorphic(),
            _toolWindowVisible.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * Made once per Solution under the name "codeStructureTreeModel"; later calls return the existing
 * extension.
 */
val Solution.codeStructureTreeModel get() = getOrCreateExtension("codeStructureTreeModel", ::CodeStructureTreeModel)
