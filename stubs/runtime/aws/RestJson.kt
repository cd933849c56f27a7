// Replacement runtime package, written for this project.
package aws.sdk.kotlin.runtime.protocol.json

import aws.smithy.kotlin.runtime.http.Headers
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken

class ErrorDetails(val code: String?, val message: String?)

object RestJsonErrorDeserializer {
    /** Throws when [payload] is not JSON. */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val fields = mutableMapOf<String, String>()
        if (payload != null) JsonFactory().createParser(payload).use { parser ->
            parser.nextToken()
            while (parser.nextToken() == JsonToken.FIELD_NAME) {
                val name = parser.currentName()
                if (parser.nextToken().isScalarValue) fields[name] = parser.text else parser.skipChildren()
            }
        }
        val code = headers["X-Amzn-ErrorType"] ?: fields["__type"] ?: fields["code"]
        return ErrorDetails(code?.substringBefore(':')?.substringAfterLast('#')?.trim(), fields["message"] ?: fields["Message"])
    }
}
