/*
 * Mutable error payload written with snake_case keys status_code and error; with no arguments it
 * describes a 400 with error "invalid_request".
 */
package kr.torvomex.dataserver.common.response

import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.fasterxml.jackson.databind.annotation.JsonNaming
import org.springframework.http.HttpStatus

@JsonNaming(value = PropertyNamingStrategies.SnakeCaseStrategy::class)
class ErrorResponseBody(
    var statusCode: Int = HttpStatus.BAD_REQUEST.value(),
    var error: String = "invalid_request"
) {
}
