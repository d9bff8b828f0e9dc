package unnamed

suspend fun forEachList(bitmap: Any?, items: List<Any?>): Any? {
    // An empty list returns bitmap. Otherwise only the first item decides the outcome.
    for (item in items) {
        if (item != null) {
            BillingCallback.throwUnexpected()
            return null
        }
        // a null item has no members that could be called
        throw NullPointerException()
    }
    return bitmap
}
