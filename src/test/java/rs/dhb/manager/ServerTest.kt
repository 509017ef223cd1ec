/*
 * Base class that starts an OrderServer before each test and stops it afterwards, pointing
 * C.BaseUrl at its port. Work posted to the Robolectric main looper runs only when the looper is
 * idled, so tests poll with waitUntil or settle. Each step sleeps briefly and then idles the
 * looper.
 */
package rs.dhb.manager

import android.os.Looper
import com.rs.dhb.config.C
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubs.OrderServer

/** Runs each test against a new stand-in order server. */
abstract class ServerTest {
    lateinit var server: OrderServer

    @Before
    fun startServer() {
        server = OrderServer()
        // This must be set before the screen under test sends anything, so that requests reach
        // this test's server.
        C.BaseUrl = "http://127.0.0.1:${server.port}/"
    }

    @After
    fun stopServer() = server.stop()

    /** Lets the main thread run, answers from the server included, until [condition] holds. */
    fun waitUntil(condition: () -> Boolean) {
        // Ten seconds of wall time; after that, check throws IllegalStateException with "timed
        // out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            step()
        }
    }

    /** Gives the server time to answer a request that should not have been sent. */
    fun settle() = repeat(10) { step() }

    private fun step() {
        // The real sleep lets work off the main thread make progress. Idling then runs whatever
        // was posted to the main thread and moves its clock 20 ms.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}
