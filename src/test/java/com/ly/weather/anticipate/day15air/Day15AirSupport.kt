package com.ly.weather.anticipate.day15air

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ly.weather.anticipate.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Runs the main looper, frames included, until [done] holds (the API stand-in answers on another thread). */
fun waitUntil(done: () -> Boolean) {
    // The 15 s cap makes a reply that never comes fail at the caller's assertion instead of
    // hanging.
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // This runs once more after done() holds, so work posted by handling the reply also runs.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
}

/** A plain activity with the app theme holding [fragment], as MainActivity holds its tabs. */
fun host(fragment: Fragment): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.AppTheme)
    val activity = controller.setup().get()
    // commitNow adds the fragment at once; idle() then runs what its view creation posted.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

fun grantLocation() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    )
}

/** GPS on or off (as the screen's and the app's location managers see it); the device is at [district] of 杭州市,
 *  a position the system has cached unless [cached] is false. */
fun device(screen: Context, gps: Boolean, district: String = "西湖区", cached: Boolean = true): Location {
    val location = Location(LocationManager.GPS_PROVIDER)
    location.latitude = 30.25
    location.longitude = 120.15
    location.time = System.currentTimeMillis()
    // Both the activity's and the application's managers are set, since the app may ask either
    // one.
    for (context in listOf(screen, RuntimeEnvironment.getApplication())) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, if (cached) location else null)
    }
    val address = Address(Locale.CHINA)
    address.adminArea = "浙江省"
    address.locality = "杭州市"
    address.subLocality = district
    address.postalCode = "310000"
    // Every Geocoder instance reads this list, whichever one the app creates.
    PlaceGeocoder.places = listOf(address)
    return location
}

/** The geocoder of the test device: the app makes a new Geocoder for each fix, so the place is kept here. */
@Implements(Geocoder::class)
class PlaceGeocoder {
    companion object {
        var places: List<Address> = emptyList()
    }

    @Implementation
    fun __constructor__(context: Context, locale: Locale) {
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = places.take(maxResults)
}

fun Fragment.text(id: Int): String = requireView().findViewById<android.widget.TextView>(id).text.toString()

fun Fragment.shown(id: Int): Boolean = requireView().findViewById<android.view.View>(id).visibility == android.view.View.VISIBLE

fun Fragment.tap(id: Int) {
    requireView().findViewById<android.view.View>(id).performClick()
    // Runs what the click posted before the caller checks the screen.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The location city as a fix would have saved it. */
fun saveLocationCity(district: String) {
    val city = com.ly.weather.anticipate.bean.YZCityBean()
    city.province = "浙江省"
    city.city = "杭州市"
    city.district = district
    city.code = "330100"
    city.state = 1
    com.ly.weather.anticipate.util.YZCityUtils.updateLocation(city)
}

/** Lays the screen out at phone size so list rows exist. */
fun layOut(view: android.view.View) {
    val root = view.rootView
    // EXACTLY specs give the RecyclerView a fixed phone-sized area, so rows are bound and view
    // holders exist.
    root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
}
