/*
 * Starts a Windows process with CreateProcessW and exposes it as a java.lang.Process. The
 * constructor builds the command buffer, an optional environment block and, when redirection is
 * enabled, three pipes whose parent ends back WindowsOutputStream and WindowsInputStream;
 * otherwise the streams are fixed ones that yield nothing. An optional callback gets the pid while
 * the process is still suspended. Waiting, liveness, exit code and termination all work on
 * processInfo.hProcess, which dispose closes along with the thread handle.
 */
package com.jetbrains.rider.shared.run

import com.intellij.openapi.diagnostic.Logger
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.Kernel32Util
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinBase.PROCESS_INFORMATION
import com.sun.jna.platform.win32.WinBase.SECURITY_ATTRIBUTES
import com.sun.jna.platform.win32.WinBase.STARTUPINFO
import com.sun.jna.platform.win32.WinDef.DWORD
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.platform.win32.WinNT.HANDLE
import com.sun.jna.platform.win32.WinNT.HANDLEByReference
import com.sun.jna.ptr.IntByReference
import com.sun.jna.win32.W32APIOptions

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Optional
import java.util.function.LongConsumer

/*
* On creating new WindowsProcess instance a new windows process is created. In case of failure execution terminates with RuntimeException.
* */
internal class WindowsProcess(
  isConsoleApp: Boolean,
  ioRedirectionMode: IORedirectionMode,
  command: String,
  private val environment: Map<String, String>?,
  directory: String?,
  winSuspendedProcessCallback: LongConsumer?
) : Process() {
  /**
   * Filled by CreateProcessW with the process and main-thread handles and ids; these handles stay
   * open until dispose.
   */
  val processInfo: PROCESS_INFORMATION
  private val procHandle: Optional<java.lang.ProcessHandle>

  private val processOutputStream: OutputStream?
  private val processInputStream: InputStream?
  private val processErrStream: InputStream?

  init {
    require(com.intellij.execution.Platform.current().equals(com.intellij.execution.Platform.WINDOWS))

    //Create process
    val startupinfo = STARTUPINFO()
    // cb must hold the structure size before CreateProcessW reads the structure.
    startupinfo.cb = DWORD(startupinfo.size().toLong())
    this.processInfo = PROCESS_INFORMATION()
    val hStdInputRead = HANDLEByReference()
    val hStdInputWrite = HANDLEByReference()
    val hStdOutputRead = HANDLEByReference()
    val hStdOutputWrite = HANDLEByReference()
    val hStdErrorRead = HANDLEByReference()
    val hStdErrorWrite = HANDLEByReference()

    try {
      // In each pair the first ref ends up with the parent's end and the second with the child's
      // inheritable end; for stdin, hStdInputRead receives the write end the parent uses and
      // hStdInputWrite the read end given to the child.
      if (ioRedirectionMode === IORedirectionMode.Enabled) {
        createRedirectedPipe(hStdInputRead, hStdInputWrite, parentInputs = true)
        createRedirectedPipe(hStdOutputRead, hStdOutputWrite, parentInputs = false)
        createRedirectedPipe(hStdErrorRead, hStdErrorWrite, parentInputs = false)

        startupinfo.hStdInput = hStdInputWrite.value
        startupinfo.hStdOutput = hStdOutputWrite.value
        startupinfo.hStdError = hStdErrorWrite.value
        // STARTF_USESTDHANDLES
        startupinfo.dwFlags = 0x100
      }

      // CreateProcessW needs a writable, NUL-terminated buffer, so trailing NULs are stripped and
      // exactly one is added back, and a command ending in two NULs ends in one.
      val charArr = command.trimEnd('\u0000').plus('\u0000').toCharArray()

      var envBlock: Memory? = null
      // A null or empty map leaves envBlock null, so the child inherits this process's environment
      // instead of getting an empty one.
      if (environment != null && environment.isNotEmpty()) {
        // Entries are sorted by key, each is written as key=value plus a NUL, and one more NUL
        // closes the block; {B=2, A=1} gives A=1, NUL, B=2, NUL, NUL, encoded as UTF-16LE to match
        // CREATE_UNICODE_ENVIRONMENT.
        val environmentMap = environment.toMutableMap().toSortedMap()
        val envStrings = ArrayList<String>(environmentMap.size)
        for ((key, value) in environmentMap) {
          envStrings.add("$key=$value\u0000")
        }
        val envBytes = envStrings.joinToString(separator = "", postfix = "\u0000").toByteArray(Charsets.UTF_16LE)
        //Write the byte array using JNA
        envBlock = Memory(envBytes.size.toLong())
        envBlock.write(0, envBytes, 0, envBytes.size)
      }

      // CREATE_SUSPENDED
      val winSuspendedProcessFlag = if (winSuspendedProcessCallback != null) 0x4L else 0L
      val consoleAppFlug = if (isConsoleApp && ioRedirectionMode === IORedirectionMode.ExternalConsole) 0x210L else WinBase.CREATE_NO_WINDOW.toLong()
      // Handles are inherited only in Enabled mode, where the child needs the pipe ends named in
      // startupinfo.
      if (!Kernel32.INSTANCE.CreateProcessW(
          null,
          charArr,
          null,
          null,
          ioRedirectionMode === IORedirectionMode.Enabled,
          DWORD(WinBase.CREATE_UNICODE_ENVIRONMENT.toLong() or winSuspendedProcessFlag or consoleAppFlug),
          envBlock,
          directory,
          startupinfo,
          this.processInfo
        )
      ) {
        val errorCode = Kernel32.INSTANCE.GetLastError()
        val message = Kernel32Util.formatMessage(errorCode)
        val errorMessage = "CreateProcessW failed with error code: $errorCode. Error message: ${message}"
        throw RuntimeException(errorMessage)
      }

      val pid = processInfo.dwProcessId.toLong()
      if (winSuspendedProcessCallback != null) {
        try {
          // The process is still suspended here, so the callback can act on the pid before any of
          // its code runs; its exceptions are only logged, so the thread is still resumed.
          winSuspendedProcessCallback.accept(pid)
        } catch (t: Throwable) {
          Logger.getInstance(WindowsProcess::class.java).error(t.message, t.cause)
        }
        if (!Kernel32Ex.INSTANCE.ResumeThread(processInfo.hThread)) {
          val errorCode = Kernel32.INSTANCE.GetLastError()
          val message = Kernel32Util.formatMessage(errorCode)
          val errorMessage = "WindowProcess resume thread exception. Error code: ${errorCode}. Error message: $message"
          throw RuntimeException(errorMessage)
        }
      }
      // ProcessHandle.of gives an empty Optional if no process with this pid is found, and
      // toHandle then returns null.
      procHandle = ProcessHandle.of(pid)
    } catch (e: Exception) {
      // On failure the parent-side ends are closed as well, because no stream will own them.
      Kernel32Ex.closeHandleRefSafe(hStdInputRead)
      Kernel32Ex.closeHandleRefSafe(hStdOutputRead)
      Kernel32Ex.closeHandleRefSafe(hStdErrorRead)
      throw RuntimeException("Process creation exception", e)
    } finally {
      // The child-side ends are always closed in the parent; the child keeps its own inherited
      // copies, so once the child closes them or exits, the parent's reads see ERROR_BROKEN_PIPE.
      Kernel32Ex.closeHandleRefSafe(hStdInputWrite)
      Kernel32Ex.closeHandleRefSafe(hStdOutputWrite)
      Kernel32Ex.closeHandleRefSafe(hStdErrorWrite)
    }

    if (ioRedirectionMode === IORedirectionMode.Enabled) {
      this.processOutputStream = WindowsOutputStream(hStdInputRead.value)
      this.processInputStream = WindowsInputStream(hStdOutputRead.value)
      this.processErrStream = WindowsInputStream(hStdErrorRead.value)
    } else {
      this.processOutputStream = NullOutputStream.Instance
      this.processInputStream = NullInputStream.Instance
      this.processErrStream = NullInputStream.Instance
    }
  }

  /**
   * Closes the handles in processInfo; waitFor, isAlive, exitValue and destroy all use hProcess,
   * so they must not be called afterwards.
   */
  fun dispose() {
    Kernel32.INSTANCE.CloseHandle(this.processInfo.hProcess)
    Kernel32.INSTANCE.CloseHandle(this.processInfo.hThread)
  }

  private fun createPipe(readPipe: HANDLEByReference, writePipe: HANDLEByReference, pipeAttributes: SECURITY_ATTRIBUTES) {
    if (!Kernel32.INSTANCE.CreatePipe(readPipe, writePipe, pipeAttributes, 0)) {
      throw RuntimeException("Cannot create a pipe")
    }
  }

  /**
   * Creates an inheritable pipe, returns the child's end in childHandle and puts a non-inheritable
   * duplicate of the other end in parentHandle. The inheritable original is closed in finally, so
   * the child never inherits the parent's end, which would keep the pipe open after the parent
   * closes its copy.
   */
  private fun createRedirectedPipe(parentHandle: HANDLEByReference, childHandle: HANDLEByReference, parentInputs: Boolean) {
    val pipeAttributes = SECURITY_ATTRIBUTES()
    pipeAttributes.dwLength = DWORD(pipeAttributes.size().toLong())
    pipeAttributes.bInheritHandle = true

    val tempHandleRef = HANDLEByReference()
    try {
      if (parentInputs) {
        createPipe(childHandle, tempHandleRef, pipeAttributes)
      } else {
        createPipe(tempHandleRef, childHandle, pipeAttributes)
      }
      val currentProcess = Kernel32.INSTANCE.GetCurrentProcess()
      if (!Kernel32.INSTANCE.DuplicateHandle(currentProcess, tempHandleRef.value, currentProcess, parentHandle, 0, false, Kernel32Ex.DUPLICATE_SAME_ACCESS)) {
        throw RuntimeException("Cannot duplicate pipe handle")
      }
    } finally {
      Kernel32Util.closeHandleRef(tempHandleRef)
    }
  }

  override fun getOutputStream(): OutputStream? {
    return processOutputStream
  }

  override fun getInputStream(): InputStream? {
    return processInputStream
  }

  override fun getErrorStream(): InputStream? {
    return processErrStream
  }

  override fun supportsNormalTermination(): Boolean {
    //current implementation doesn't support any pre-kill handling
    return false
  }

  override fun waitFor(): Int {
    // Blocks with no time limit until the process handle is signalled, meaning the process has
    // ended, and then reads its exit code.
    Kernel32.INSTANCE.WaitForSingleObject(processInfo.hProcess, WinBase.INFINITE)
    val exitCode = IntByReference()
    if (!Kernel32.INSTANCE.GetExitCodeProcess(processInfo.hProcess, exitCode)) {
      val errorCode = Kernel32.INSTANCE.GetLastError()
      val message = Kernel32Util.formatMessage(errorCode)
      val errorMessage = "WindowsProcess.waitFor exception. Error code: ${errorCode}. Error message: ${message}"
      throw RuntimeException(errorMessage)
    }
    return exitCode.value
  }

  override fun isAlive(): Boolean {
    return isProcessAlive(processInfo.hProcess)
  }

  override fun exitValue(): Int {
    val exitCode = IntByReference()
    if (!Kernel32.INSTANCE.GetExitCodeProcess(processInfo.hProcess, exitCode)) {
      val errorCode = Kernel32.INSTANCE.GetLastError()
      val message = Kernel32Util.formatMessage(errorCode)
      val errorMessage = "WindowsProcess.exitValue exception. Error code: ${errorCode}. Error message: ${message}"
      throw RuntimeException(errorMessage)
    }
    return exitCode.value
  }

  override fun destroy() {
    // A process that has already exited is left alone; otherwise it is killed at once with exit
    // code -1, and a failure is only logged.
    if (!isAlive) {
      return
    }
    val TERMINATE_PROCESS_EXIT_CODE = -1
    if (!Kernel32.INSTANCE.TerminateProcess(processInfo.hProcess, TERMINATE_PROCESS_EXIT_CODE)) {
      val errorCode = Kernel32.INSTANCE.GetLastError()
      val message = Kernel32Util.formatMessage(errorCode)
      val errorMessage =
        "Failed to terminate process ${processInfo.dwProcessId}. Error code: ${errorCode}.Error message: ${message}"
      Logger.getInstance(WindowsProcess::class.java).info(errorMessage)
    }
  }

  override fun toHandle(): java.lang.ProcessHandle? {
    if (procHandle.isEmpty) {
      return null
    }
    return procHandle.get()
  }

  /**
   * Extends the Kernel32 mapping with ResumeThread and loads kernel32 with the default W32
   * options.
   */
  interface Kernel32Ex : Kernel32 {
    fun ResumeThread(hThread: HANDLE): Boolean

    companion object {
      const val DUPLICATE_SAME_ACCESS = 0x00000002

      val INSTANCE: Kernel32Ex =
        Native.load("kernel32", Kernel32Ex::class.java, W32APIOptions.DEFAULT_OPTIONS) as Kernel32Ex

      /**
       * Skips refs that were never filled, such as pipes not yet created when an error occurred,
       * and ignores the result of CloseHandle.
       */
      fun closeHandleRefSafe(handleRef: HANDLEByReference) {
        if (handleRef.value == null) {
          return
        }
        Kernel32.INSTANCE.CloseHandle(handleRef.value)
      }
    }
  }


  /**
   * Used when output is not redirected, so every write throws IOException.
   */
  private class NullOutputStream : OutputStream() {
    override fun write(b: Int) {
      throw IOException("Stream closed")
    }

    companion object {
      val Instance: NullOutputStream = NullOutputStream()
    }
  }

  /**
   * Reports end of stream at once and nothing available, for streams that are not redirected.
   */
  private class NullInputStream : InputStream() {
    override fun read(): Int {
      return -1
    }

    override fun available(): Int {
      return 0
    }

    companion object {
      val Instance: NullInputStream = NullInputStream()
    }
  }

  companion object {
    fun isProcessAlive(processHandle: HANDLE): Boolean {
      // A zero timeout turns the wait into a poll: WAIT_TIMEOUT means the process is still
      // running, and WAIT_OBJECT_0 means it has ended.
      val result = Kernel32.INSTANCE.WaitForSingleObject(processHandle, 0)
      return when (result) {
        WinError.WAIT_TIMEOUT -> {
          true
        }
        WinBase.WAIT_OBJECT_0 -> {
          false
        }
        WinBase.WAIT_ABANDONED -> {
          throw IllegalStateException("WaitForSingleObject() returned WAIT_ABANDONED")
        }
        WinBase.WAIT_FAILED -> {
          val errorCode = Kernel32.INSTANCE.GetLastError()
          throw RuntimeException("WaitForSingleObject() failed with error code: $errorCode")
        }
        else -> {
          throw RuntimeException("Unexpected result from WaitForSingleObject(): $result")
        }
      }
    }
  }
}
