package one.credify.example

import one.credify.sdk.core.CredifyAPI
import stub.api.CredifyApiServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The example host's jobs, run by a test against a server stand-in of its own; stop() after each test. */
class HostJobs {
    /**
     * Port 0 lets the server take any free port.
     */
    val server: CredifyApiServer = CredifyApiServer(setOf(ExampleHost.API_KEY)).start(0)

    init {
        // The property is set before any job builds the SDK, so that its calls reach this server.
        System.setProperty(CredifyAPI.API_URL_PROPERTY, server.baseUrl())
    }

    fun stop() {
        server.stop()
        System.clearProperty(CredifyAPI.API_URL_PROPERTY)
    }

    /** The console's output, split where each input line starts. */
    fun run(job: String, vararg input: String): List<String> {
        val out = ByteArrayOutputStream()
        // The inputs are fed as lines of one stream. autoflush keeps each line's output in the
        // buffer.
        Jobs(job, Console(input.joinToString("\n").reader().buffered(), PrintStream(out, true))).run()
        // Element 0 is the output before the first input. Element i is the output after the i-th
        // input, so n inputs give n + 1 parts.
        return out.toString().split("\n> ")
    }
}
