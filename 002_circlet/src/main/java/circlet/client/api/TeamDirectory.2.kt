package circlet.client.api

fun TD_Location.canHaveMap(): Boolean = typeValue().canHaveMap()
fun TD_Location.canHaveCapacity(): Boolean = typeValue().canHaveCapacity()
