/*
 * Motion codes combine as bits: free fall 1, double tap 2, tap 4, so combinations add, e.g. 5.
 */
package kr.torvomex.dataserver.common.model.enumerable

enum class AccMotionType(private val value: Int) {
    none(0),
    free_fall(1),
    double_tap(2),
    double_tap_and_free_fall(3),
    tap(4),
    free_fall_and_tap(5),
    tap_and_double_tap(6),
    tap_and_free_fall_and_double_tap(7)
}
