package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.ListNotificationRulesRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

class ListNotificationRulesOperationSerializer : HttpSerialize<ListNotificationRulesRequest> {


    /**
     * The request is always a POST to a fixed path, with every input sent in the JSON body.
     */
    override suspend fun serialize(context: ExecutionContext, input: ListNotificationRulesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/listNotificationRules"
        }
        val payload = serializeListNotificationRulesOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing keeps any Content-Type already on the builder, and only adds the JSON
        // default.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }

}
