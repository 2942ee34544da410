/*
 * Models one tracking session sent over the rd protocol: a fixed title and list of qualifier
 * strings, plus reactive members for the root tree node, a close signal and an optional integer
 * selection. The companion object is the marshaller, and its read and write handle the same fields
 * in the same order. read rebuilds an instance through the private constructor and restores its
 * RdId with withId. Local callers use the two-argument constructor, which creates fresh, empty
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
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class RdTrackingSession private constructor(
    val title: String,
    private val _treeRoot: RdOptionalProperty<RdTrackingTreeNode>,
    private val _close: RdSignal<Unit>,
    private val _possibleQualifiers: List<String>,
    private val _selectedQualifier: RdOptionalProperty<Int>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdTrackingSession> {
        override val _type: KClass<RdTrackingSession> = RdTrackingSession::class
        /**
         * A constant value, so this type is looked up under the same RdId on every access.
         */
        override val id: RdId get() = RdId(1562303836076545914)
        
        @Suppress("UNCHECKED_CAST", "LocalVariableName", "UNUSED_ANONYMOUS_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTrackingSession  {
            // Fields are read in exactly the order write emits them (id, title, treeRoot, close,
            // qualifiers, selectedQualifier); changing the order on one side only would misalign
            // the buffer.
            val _id = RdId.read(buffer)
            val _title = buffer.readString()
            val _treeRoot = RdOptionalProperty.read(ctx, buffer, RdTrackingTreeNode)
            val _close = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _possibleQualifiers = buffer.readList { buffer.readString() }
            val _selectedQualifier = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // withId puts the sender's id on the new instance, and the cast narrows its result
            // back to this class.
            return RdTrackingSession(_title, _treeRoot, _close, _possibleQualifiers, _selectedQualifier).withId(_id) as RdTrackingSession
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTrackingSession)  {
            value.rdid.write(buffer)
            buffer.writeString(value.title)
            RdOptionalProperty.write(ctx, buffer, value._treeRoot)
            RdSignal.write(ctx, buffer, value._close)
            // The qualifiers are plain strings rather than a reactive member, so they travel only
            // as part of the serialized session.
            buffer.writeList(value.possibleQualifiers) { v -> buffer.writeString(v) }
            RdOptionalProperty.write(ctx, buffer, value._selectedQualifier)
        }
        
        
    }
    //fields
    val treeRoot: IOptProperty<RdTrackingTreeNode>
        get() = _treeRoot
    val close: ISignal<Unit>
        get() = _close
    val possibleQualifiers: List<String>
        get() = _possibleQualifiers
    val selectedQualifier: IOptProperty<Int>
        get() = _selectedQualifier
    //initializer
    init {
        // Only selectedQualifier gets optimizeNested here, and treeRoot keeps its default.
        _selectedQualifier.optimizeNested = true
    }
    
    init {
        // Registering under these keys lets the base class bind the three reactive members
        // together with the session. title and possibleQualifiers are plain values and are not
        // registered.
        bindableChildren.add("treeRoot" to _treeRoot)
        bindableChildren.add("close" to _close)
        bindableChildren.add("selectedQualifier" to _selectedQualifier)
    }
    //secondary constructor
    constructor(
        title: String,
        possibleQualifiers: List<String>
    ) : this(
        title,
        RdOptionalProperty<RdTrackingTreeNode>(RdTrackingTreeNode),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        possibleQualifiers,
        RdOptionalProperty<Int>(FrameworkMarshallers.Int)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each member goes on its own indented line inside the parentheses, in constructor order.
        printer.println("RdTrackingSession (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("treeRoot = "); _treeRoot.print(printer); println()
            print("close = "); _close.print(printer); println()
            print("possibleQualifiers = "); _possibleQualifiers.print(printer); println()
            print("selectedQualifier = "); _selectedQualifier.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdTrackingSession   {
        // Each reactive member is cloned with deepClonePolymorphic. title and the same
        // possibleQualifiers list instance are passed through unchanged.
        return RdTrackingSession(
            title,
            _treeRoot.deepClonePolymorphic(),
            _close.deepClonePolymorphic(),
            _possibleQualifiers,
            _selectedQualifier.deepClonePolymorphic()
        )
    }
}
