/*
 * Declares a protocol extension that holds three remote calls for formatting: one takes a document
 * range and returns nothing, one takes a string range and returns the formatted text, and one
 * takes no argument and returns a string. The secondary constructor creates each call with its
 * argument and result marshallers. The init block registers the calls as named bindable children
 * so that they bind along with the extension. deepClone copies every call into a new instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class RadFormatterModel private constructor(
    private val _doFormatDocument: RdCall<RadDocumentRange, Unit>,
    private val _doFormatText: RdCall<RadStringRange, String>,
    private val _exportClangFormat: RdCall<Unit, String>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Registers nothing here, because each RdCall receives its marshallers directly in the
         * secondary constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        
        
        /**
         * The model reports this value through serializationHash below, so both sides of the
         * connection must be generated with the same number.
         */
        const val serializationHash = 5927500742216593121L
        
    }
    override val serializersOwner: ISerializersOwner get() = RadFormatterModel
    override val serializationHash: Long get() = RadFormatterModel.serializationHash
    
    //fields
    val doFormatDocument: RdCall<RadDocumentRange, Unit> get() = _doFormatDocument
    val doFormatText: RdCall<RadStringRange, String> get() = _doFormatText
    val exportClangFormat: RdCall<Unit, String> get() = _exportClangFormat
    //initializer
    init {
        // The string names serve as the children's keys when the extension binds, so renaming one
        // on only one side breaks the pairing.
        bindableChildren.add("doFormatDocument" to _doFormatDocument)
        bindableChildren.add("doFormatText" to _doFormatText)
        bindableChildren.add("exportClangFormat" to _exportClangFormat)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdCall<RadDocumentRange, Unit>(RadDocumentRange, FrameworkMarshallers.Void),
        RdCall<RadStringRange, String>(RadStringRange, FrameworkMarshallers.String),
        RdCall<Unit, String>(FrameworkMarshallers.Void, FrameworkMarshallers.String)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadFormatterModel (")
        printer.indent {
            print("doFormatDocument = "); _doFormatDocument.print(printer); println()
            print("doFormatText = "); _doFormatText.print(printer); println()
            print("exportClangFormat = "); _exportClangFormat.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RadFormatterModel   {
        // Builds a fresh model from clones of all three calls, so the copy does not share the
        // original's call objects.
        return RadFormatterModel(
            _doFormatDocument.deepClonePolymorphic(),
            _doFormatText.deepClonePolymorphic(),
            _exportClangFormat.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
