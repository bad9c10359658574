/*
 * Builds a query condition matching one account's bonus records whose start time lies in a time
 * range, and is passed directly to BonusRecord.find as a function value.
 */
package view.account.stats

import database.entity.AccountView
import database.entity.BonusRecords
import java.time.Instant
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.and

class AllRecordsFilter(private val account:AccountView,private val startDateTime: Instant, private val endDateTime: Instant) : (SqlExpressionBuilder) -> Op<Boolean> {
    override fun invoke(expressionBuilder: SqlExpressionBuilder): Op<Boolean> {
        // Exposed's between renders SQL BETWEEN, so records starting exactly at either bound are
        // included.
        return with(expressionBuilder) {
            (BonusRecords.account eq account.id) and (BonusRecords.startTime.between(
                startDateTime,
                endDateTime
            ))
        }
    }
}
