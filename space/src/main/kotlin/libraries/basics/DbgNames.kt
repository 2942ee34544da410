package libraries.basics

fun getDbgName(obj: Any): String? = dbgNames[obj]
