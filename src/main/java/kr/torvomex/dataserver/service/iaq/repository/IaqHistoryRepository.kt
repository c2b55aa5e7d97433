/*
 * Provides standard Spring Data JPA save, find and delete operations for telemetry history rows
 * keyed by Long.
 */
package kr.torvomex.dataserver.service.iaq.repository

import kr.torvomex.dataserver.service.iaq.model.IaqTelemetryHistory

import org.springframework.data.jpa.repository.JpaRepository
import org.springframework.stereotype.Repository

@Repository
interface IaqHistoryRepository : JpaRepository<IaqTelemetryHistory, Long>
