// Replacement runtime package, written for this project.
package aws.smithy.kotlin.runtime.http

import java.util.TreeMap

enum class HttpMethod { POST }

abstract class HttpBody {
    open val bytes: ByteArray? get() = null

    object Empty : HttpBody()
}

suspend fun HttpBody.readAll(): ByteArray? = bytes

class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess() = value in 200..299

class Headers : TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER) {
    fun setMissing(name: String, value: String) {
        putIfAbsent(name, value)
    }
}
