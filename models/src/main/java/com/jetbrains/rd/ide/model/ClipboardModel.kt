/*
 * Exposes two protocol properties as an rd extension: the current clipboard content, which is null
 * until set, and a flag for blocking outgoing copy, which starts false. Outside this class,
 * instances come from create, which registers the IdeRoot serializers on the protocol before
 * building the model with those defaults. The init blocks configure both properties and then add
 * them as bindable children named content and blockOutgoingCopy, so they are bound along with the
 * extension. print and deepClone walk the same two properties.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class ClipboardModel private constructor(
    private val _content: RdProperty<ClipboardContent?>,
    private val _blockOutgoingCopy: RdProperty<Boolean>,

) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Adds no serializers of its own; create calls IdeRoot.register on the protocol's
         * serializers instead.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        @JvmStatic
        @JvmName("internalCreateModel")
        @Deprecated("Use create instead", ReplaceWith("create(lifetime, protocol)"))
        fun internalCreateModel(lifetime: Lifetime, protocol: IProtocol): ClipboardModel  {
            return create(lifetime, protocol)
        }
        
        @JvmStatic
        @Deprecated("Use protocol.clipboardModel or revise the extension scope instead", ReplaceWith("protocol.clipboardModel"))
        fun create(lifetime: Lifetime, protocol: IProtocol): ClipboardModel  {
            // Registration runs before the model is constructed, so the serializers are in place
            // before the model is used.
            IdeRoot.register(protocol.serializers)
            
            return ClipboardModel()
        }
        
        /**
         * Wraps the ClipboardContent marshaller so that the content property can hold and transmit
         * null.
         */
        private val __ClipboardContentNullableSerializer = ClipboardContent.nullable()
        
        const val serializationHash = 4264737994970859518L
        
    }
    override val serializersOwner: ISerializersOwner get() = ClipboardModel
    override val serializationHash: Long get() = ClipboardModel.serializationHash
    
    //fields
    val content: IProperty<ClipboardContent?> get() = _content
    val blockOutgoingCopy: IProperty<Boolean> get() = _blockOutgoingCopy
    //initializer
    init {
        _content.optimizeNested = true
        _blockOutgoingCopy.optimizeNested = true
    }
    
    init {
        _content.async = true
        _blockOutgoingCopy.async = true
    }
    
    init {
        // The names given here label the two properties as children of this extension.
        bindableChildren.add("content" to _content)
        bindableChildren.add("blockOutgoingCopy" to _blockOutgoingCopy)
    }
    
    //secondary constructor
    private constructor(
    ) : this(
        RdProperty<ClipboardContent?>(null, __ClipboardContentNullableSerializer),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClipboardModel (")
        printer.indent {
            print("content = "); _content.print(printer); println()
            print("blockOutgoingCopy = "); _blockOutgoingCopy.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ClipboardModel   {
        // Each property is cloned polymorphically and passed to the primary constructor, so the
        // clone runs the same init blocks as the original.
        return ClipboardModel(
            _content.deepClonePolymorphic(),
            _blockOutgoingCopy.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
