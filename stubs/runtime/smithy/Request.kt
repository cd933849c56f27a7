// Replacement runtime package, written for this project.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

class Url {
    var scheme = "https"
    var host = ""
    /** -1 for the scheme's default port. */
    var port = -1
    var path = "/"
}

class HttpRequestBuilder {
    var method = HttpMethod.POST
    val url = Url()
    val headers = Headers()
    var body: HttpBody = HttpBody.Empty
}

fun HttpRequestBuilder.url(block: Url.() -> Unit) = url.block()
