// Replacement runtime package, written for this project.
package aws.smithy.kotlin.runtime.client

import java.util.UUID

/** Attributes of one call, such as the client's region. */
class ExecutionContext : HashMap<String, Any>()

fun interface IdempotencyTokenProvider {
    fun generateToken(): String
}

val ExecutionContext.idempotencyTokenProvider: IdempotencyTokenProvider
    get() = IdempotencyTokenProvider { UUID.randomUUID().toString() }
