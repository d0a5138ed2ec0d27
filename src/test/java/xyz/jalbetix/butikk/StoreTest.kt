/*
 * Checks that Store replays only its latest state to a new subscriber, stops delivery on cancel,
 * runs dispatch at once, and that selectors deliver only changes.
 */
package xyz.jalbetix.butikk

import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.jalbetix.butikk.livedata.asLiveData

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Test
    fun subscribeGetsTheCurrentThenEachNewState() = runBlocking {
        val store = Store(1)
        // Replay holds one state, so a later subscriber first sees 2, not 1.
        store.value = 2
        val got = mutableListOf<Int>()
        // Unconfined collects at once, so 2 is in got before value becomes 3.
        val job = launch(Unconfined) { store.subscribe { got += it } }
        store.value = 3
        job.cancel()
        store.value = 4
        assertEquals(listOf(2, 3), got)
    }

    @Test
    fun dispatchRunsTheActionAtOnce() = runBlocking {
        val store = Store(1)
        // The action sees 1, sets 2, and its result comes back.
        assertEquals("was 1", store.dispatch { state -> value = state + 1; "was $state" })
        assertEquals(2, store.value)
    }

    @Test
    fun observeDeliversOnlyChanges() = runBlocking {
        val store = Store("a" to 0)
        val got = mutableListOf<String>()
        val job = launch(Unconfined) { store.observe({ it.first }) { got += it } }
        assertEquals(listOf("a"), got)
        store.value = "a" to 1
        store.value = "b" to 1
        // Selected firsts a, a, b, a give a, b, a: only the adjacent repeat drops.
        store.value = "a" to 2
        job.cancel()
        assertEquals(listOf("a", "b", "a"), got)
    }

    @Test
    fun asLiveDataEmitsEachState() {
        val store = Store(1)
        val got = mutableListOf<Int>()
        store.asLiveData().observeForever { got += it }
        store.value = 2
        store.value = 3
        assertEquals(listOf(1, 2, 3), got)
    }

    @Test
    fun asLiveDataOfSelectEmitsNullThenChanges() {
        val store = Store<Pair<String?, Int>>(null to 0)
        val got = mutableListOf<String?>()
        store.asLiveData { first }.observeForever { got += it }
        store.value = "a" to 1
        store.value = "a" to 2
        // Null then "a"; the "a" to 2 keeps "a", so nothing more is added.
        assertEquals(listOf(null, "a"), got)
    }
}
