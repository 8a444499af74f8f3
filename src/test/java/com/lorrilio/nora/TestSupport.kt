package com.lorrilio.nora

import android.os.Looper
import com.lorrilio.nora.Data.DatabaseHandler
import com.lorrilio.nora.Data.TestApplication
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The app's own Room database, as TestApplication opened it. */
fun db(): DatabaseHandler = TestApplication.instance!!.mDatabaseHandler

/** Runs [block] on another thread, as Room refuses queries on the main thread. */
fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { pool ->
    try { pool.submit(Callable { block() }).get() } finally { pool.shutdown() }
}

/** Idles the main looper until [done] holds, as AsyncTask work and Volley answers arrive late. */
fun waitFor(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** The backend stand-in of stubs/backend, run once per test JVM; the app's HTTP goes through it as a proxy. */
object Backend {
    val dataDir: File by lazy {
        val dir = File("target/backend-data")
        dir.deleteRecursively()
        dir.mkdirs()
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/backend/BackendServer.java", "0", dir.path)
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine() ?: throw IllegalStateException("backend did not start")
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", line.substringAfterLast(' ').trim())
        dir
    }

    fun start() = dataDir

    fun log(name: String): String = File(dataDir, name).let { if (it.exists()) it.readText() else "" }
}
