package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleRequest
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url

class CreateNotificationRuleOperationSerializer : HttpSerialize<CreateNotificationRuleRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateNotificationRuleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        // Every field goes in the JSON body; the URL is a fixed path with no input values.
        builder.method = HttpMethod.POST
        builder.url {
            path = "/createNotificationRule"
        }
        val payload = serializeCreateNotificationRuleOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing keeps any Content-Type already set and only adds the JSON type if none is
        // present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
