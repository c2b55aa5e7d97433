/*
 * Immutable success payload written as status_code and description, defaulting to 200 and
 * "Success", or filled from a BaseResponseCode.
 */
package kr.torvomex.dataserver.common.response

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming
import kr.torvomex.dataserver.common.model.enumerable.BaseResponseCode
import org.springframework.http.HttpStatus

@JsonNaming(value = PropertyNamingStrategies.SnakeCaseStrategy::class)
class SuccessResponseBody(
    val statusCode: Int = HttpStatus.OK.value(),
    val description: String = "Success"
) {
    /**
     * Takes the numeric value of the code's status and its message, so the JSON mirrors that code.
     */
    constructor(baseResponseCode: BaseResponseCode) : this(
        baseResponseCode.status.value(),
        baseResponseCode.message,
    )
}
