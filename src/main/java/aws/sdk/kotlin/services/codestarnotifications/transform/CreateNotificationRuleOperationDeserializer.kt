package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.CreateNotificationRuleResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

class CreateNotificationRuleOperationDeserializer : HttpDeserialize<CreateNotificationRuleResponse> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): CreateNotificationRuleResponse {
        // A non-success status always throws here, so a builder is only filled from a success
        // response.
        if (!response.status.isSuccess()) throwCreateNotificationRuleError(context, response)

        val builder = CreateNotificationRuleResponse.Builder()
        // If readAll returns null, no body fields are parsed and the response is built empty.
        response.body.readAll()?.let { deserializeCreateNotificationRuleOperationBody(builder, it) }
        return builder.build()
    }
}
