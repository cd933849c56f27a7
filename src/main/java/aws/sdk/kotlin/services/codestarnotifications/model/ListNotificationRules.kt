/*
 * The same paging shape as the other listings: a request with filters, a token and a size, and a
 * response with rule summaries (id and arn) and a token.
 */
package aws.sdk.kotlin.services.codestarnotifications.model

class ListNotificationRulesRequest private constructor(builder: Builder) {
    val filters = builder.filters
    val nextToken = builder.nextToken
    val maxResults = builder.maxResults
    class Builder {
        var filters: List<ListNotificationRulesFilter>? = null
        var nextToken: String? = null
        /**
         * Stays 0 unless set, as in the example, which builds this request with no values at all.
         */
        var maxResults: Int = 0
        fun build() = ListNotificationRulesRequest(this)
    }
}

class ListNotificationRulesResponse private constructor(builder: Builder) {
    val nextToken = builder.nextToken
    val notificationRules = builder.notificationRules
    class Builder {
        var nextToken: String? = null
        var notificationRules: List<NotificationRuleSummary>? = null
        fun build() = ListNotificationRulesResponse(this)
    }
}
