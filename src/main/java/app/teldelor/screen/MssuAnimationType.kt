/*
 * Direction of a screen transition, carried by AnimatedMssuScreenData.
 */
package app.teldelor.screen

enum class MssuAnimationType {
    INIT,
    FORWARD,
    BACKWARD
}
