package xyz.jalbetix.butikk

/** Subscribes to a specific value of the [State]. */
suspend inline fun <State, Value> Store<State>.observe(
    crossinline access: (State) -> Value,
    crossinline observe: suspend (Value) -> Unit
) {
    // fresh sentinel so the first accessed value is always delivered
    var latest: Any? = Any()
    subscribe { state ->
        val value = access(state)
        // Values equal to the last delivered one are skipped; latest updates before observe runs.
        if (latest != value) observe(value.also { latest = value })
    }
}
