package xyz.jalbetix.butikk

/** Accesses the current [State] through an [action] that's invoked instantly. */
suspend inline fun <State, Result> Store<State>.dispatch(
    action: suspend Store<State>.(State) -> Result
): Result = action(value)
