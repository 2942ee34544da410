package com.jetbrains.rd.ui.bedsl.extensions

/** Runs [action] unless an update of [flag] is running already. */
fun ignoreOnReentrancy(flag: UpdateFlag, action: () -> Unit) = flag.ignoreOnReentrancy(action)
