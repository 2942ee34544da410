/*
 * Defines a protocol extension whose only member is a signal carrying lists of RemoteFileAddress
 * values. The public constructor builds that signal with a shared list serializer. The init block
 * then registers the signal as a bindable child, and the public property exposes it as a plain
 * ISignal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * API that allows remote files download support.
 */
class RemoteFileDownloadModel private constructor(
  private val _chooseTargetDirectoryAndDownloadFile: RdSignal<List<RemoteFileAddress>>
) : RdExtBase() {

  companion object : ISerializersOwner {
    /**
     * Wraps RemoteFileAddress's marshaller so whole lists can be encoded; it is created once and
     * reused by every instance.
     */
    private val __RemoteFileAddressListSerializer = RemoteFileAddress.list()

    /**
     * Registers nothing; the signal's serializer is handed to it directly through the constructor
     * instead.
     */
    override fun registerSerializersCore(serializers: ISerializers)  {
    }


    const val serializationHash = -4979159649165924970L
  }
  override val serializersOwner: ISerializersOwner get() = RemoteFileDownloadModel
  override val serializationHash: Long get() = RemoteFileDownloadModel.serializationHash

  val chooseTargetDirectoryAndDownloadFile: ISignal<List<RemoteFileAddress>> get() = _chooseTargetDirectoryAndDownloadFile

  init {
    // Without this registration the signal would not be bound along with the extension and could
    // neither send nor receive.
    bindableChildren.add("chooseTargetDirectoryAndDownloadFile" to _chooseTargetDirectoryAndDownloadFile)
  }
  
  constructor() : this(
    RdSignal<List<RemoteFileAddress>>(__RemoteFileAddressListSerializer)
  )

  override fun print(printer: PrettyPrinter)  {
    printer.println("RemoteFileDownloadModel (")
    printer.indent {
      print("chooseTargetDirectoryAndDownloadFile = "); _chooseTargetDirectoryAndDownloadFile.print(printer); println()
    }
    printer.print(")")
  }

  /**
   * Builds a new instance around a deep clone of the signal, going through the private
   * constructor.
   */
  override fun deepClone(): RemoteFileDownloadModel   {
    return RemoteFileDownloadModel(
      _chooseTargetDirectoryAndDownloadFile.deepClonePolymorphic()
    )
  }

  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
