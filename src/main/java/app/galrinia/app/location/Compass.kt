/*
 * Turns rotation-vector sensor readings into a compass heading in whole degrees, corrected for
 * screen rotation, and passes each heading to an optional listener. start() turns on both the
 * rotation sensor and an orientation listener, and stop() turns both off again. The orientation
 * listener only writes directionOffset. onSensorChanged subtracts the latest offset from the
 * rounded azimuth, so the two callbacks share that field. isAvailable() reports whether the device
 * has a rotation vector sensor at all.
 */
package app.galrinia.app.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener2
import android.hardware.SensorManager
import android.util.Log
import android.view.OrientationEventListener
import kotlin.math.roundToInt

class Compass(context: Context) : SensorEventListener2 {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationSensor =
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    private val orientationEventListener =
        object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // This is only used to compensate for changes in device orientation, ie. landscape vs portrait
                // The orientation is snapped to the nearest multiple of 90 degrees, halfway values round up
                val normalizedOrientation =
                    ((/* degrees per step = */ 90 * /* step = */(orientation / 90.0).roundToInt()) % 360).toFloat()
                if (normalizedOrientation == directionOffset) return
                directionOffset = normalizedOrientation
            }
        }

    /**
     * Last azimuth computed from the sensor, kept in the range 0 up to but not including 360.
     */
    private var azimuth: Double = 0.0
    private val tag = "Compass"

    /**
     * Scratch arrays reused for every sensor event. The 9-element matrix is the 3x3 form, and
     * orientation receives azimuth, pitch and roll in radians.
     */
    private var orientation = FloatArray(3)
    private var rotationMatrix = FloatArray(9)

    /**
     * Not normalised after the offset is subtracted. For example, an azimuth of 10 with an offset
     * of 90 gives -80.
     */
    var direction = 0f
    var directionOffset = 0f
    var listener: OnDirectionChangedListener? = null

    fun isAvailable(): Boolean {
        return rotationSensor != null
    }

    fun start() {
        // If orientation cannot be detected, directionOffset keeps its current value, which starts
        // at 0.
        if (orientationEventListener.canDetectOrientation()) {
            Log.i(tag, "Enabling orientation sensor")
            orientationEventListener.enable()
        }

        Log.i(tag, "Enabling rotation sensor")
        // The result is only logged. A failed registration leaves the compass silent, with no
        // retry.
        val success = sensorManager.registerListener(
            this,
            rotationSensor,
            SensorManager.SENSOR_DELAY_NORMAL,
        )

        Log.i(tag, "Enabled rotation sensor: $success")
    }

    fun stop() {
        Log.i(tag, "Disabling orientation sensor")
        orientationEventListener.disable()

        Log.i(tag, "Disabling rotation sensor")
        sensorManager.unregisterListener(this, rotationSensor)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Guards against events from other sensors reaching the azimuth maths.
        if (event.sensor.type != Sensor.TYPE_ROTATION_VECTOR) return

        // Fills rotationMatrix in place. getOrientation then writes into orientation and returns
        // that same array, so index 0 is the azimuth.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        // Get east-west orientation between 0 and 360 from sensor data
        azimuth = (Math.toDegrees(
            SensorManager.getOrientation(
                rotationMatrix,
                orientation,
            )[0].toDouble(),
        ) + 360) % 360
        // A NaN azimuth is dropped here, so direction and the listener keep their previous state.
        if (azimuth.isNaN()) return

        // Round to nearest for visual smoothness
        direction = azimuth.roundToInt() - directionOffset
        listener?.onDirectionChanged(direction)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // no-op
    }

    override fun onFlushCompleted(sensor: Sensor?) {
        // no-op
    }

    interface OnDirectionChangedListener {
        fun onDirectionChanged(direction: Float)
    }
}
