package aws.sdk.kotlin.services.codestarnotifications.transform

import aws.sdk.kotlin.services.codestarnotifications.model.DeleteNotificationRuleResponse
import aws.smithy.kotlin.runtime.client.ExecutionContext
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse

public class DeleteNotificationRuleOperationDeserializer : HttpDeserialize<DeleteNotificationRuleResponse> {
    public override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): DeleteNotificationRuleResponse {
        // Non-success statuses go to the error handler before the body is read, so the parsing
        // below sees only success responses.
        if (!response.status.isSuccess()) throwDeleteNotificationRuleError(context, response)
        val builder = DeleteNotificationRuleResponse.Builder()
            val rawResponse = response.body.readAll()
            // With no body, the builder is built as it stands and its fields stay unset.
            if (rawResponse != null) {
            builder.apply {
                deserializeDeleteNotificationRuleOperationBody(rawResponse)
            }
            }
        return builder.build()
    }
}
