// Stand-in for IJent's thread pool (daemon threads) for its channels and event loops.
package com.intellij.platform.ijent.spi

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object IjentThreadPool : Executor by Executors.newCachedThreadPool({ Thread(it, "IJent").apply { isDaemon = true } })
