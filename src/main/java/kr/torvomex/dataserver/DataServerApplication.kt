/*
 * Starts the Spring Boot application, and its component scanning begins from this package.
 */
package kr.torvomex.dataserver

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication

@SpringBootApplication
class DataServerApplication

fun main(args: Array<String>) {
    runApplication<DataServerApplication>(*args)
}
