/*
 * Collects app-wide Kotlin helpers: dp and sp to pixel conversion, colour parsing into state lists
 * and drawables, screen-width lookups, activity launching with extras, object conversion through
 * JSON, and showing or adding fragments. The unit conversions read metrics from
 * MyApplication.getContext(), so that context must be available before they are used.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.rallarex.basisframe.MyApplication

/**
 * 1.使用方式,比如Api:"lunchActivity"是Context的拓展方法,可直接调用
 * 2."this.lunchActivity(className)&其以下方法 (className不能空)"
 * 3.使用"T:Any"则可以接受任意类型Class
 */


val Int.dp: Int
    get() {
        val scale = MyApplication.getContext().resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (this * scale + 0.5f).toInt()
    }

/**
 * The JVM name avoids a clash with the dp getter, which also compiles to getDp(int).
 */
@JvmName("intGetDp") fun Int.getDp(): Int = dp

val Float.dp: Int
    get() {
        val scale = MyApplication.getContext().resources.displayMetrics.density
        return (this * scale + 0.5f).toInt()
    }

val Float.sp: Int
    get() {
        val scale = MyApplication.getContext().resources.displayMetrics.scaledDensity
        return (this * scale + 0.5f).toInt()
    }

fun getColorStateList(@ColorRes colorRes: Int): ColorStateList? {
    return AppCompatResources.getColorStateList(MyApplication.getContext(), colorRes)
}

fun getColorStateList(color:String): ColorStateList? {
    // Color.parseColor throws IllegalArgumentException on an unknown string, while parseColor
    // below returns null instead.
    return ColorStateList.valueOf(Color.parseColor(color))
}

fun <T:Any>Context.lunchActivity(className: Class<T>){
    startActivity(Intent(this, className))
}

fun <T:Any>Fragment.lunchActivity(className: Class<T>){
    startActivity(Intent(activity, className))
}

fun <T:Any>Context.lunchActivity(className: Class<T>, pair: List<Pair<String, Any?>>){
    val intent = Intent(this, className)
    pair.forEach {
        // Only String, Int, Boolean and Float values become extras; null and values of any other
        // type are skipped without error.
        if (it.second is String) { intent.putExtra(it.first,it.second as String) }
        if (it.second is Int) { intent.putExtra(it.first, it.second as Int) }
        if (it.second is Boolean) { intent.putExtra(it.first, it.second as Boolean) }
        if (it.second is Float) { intent.putExtra(it.first, it.second as Float) }
    }
    startActivity(intent)
}

fun <T:Any> Any.convert(classOfT:Class<T>): T? {
    // Round-trips through JSON, so only fields that Gson serialises carry over into the new
    // instance.
    return Gson().fromJson(Gson().toJson(this), classOfT)
}

fun Context.getScreenWidthDp():Int{
    val windowManager=getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display=DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(display)
    // Pixel width divided by density and truncated; for example, 1080 px at density 3.0 gives 360.
    return (display.widthPixels/display.density).toInt()
}

fun Context.getScreenWidthPx():Int{
    val windowManager=getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display=DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(display)
    return display.widthPixels
}

/**
 * Renamed on the JVM because it would otherwise compile to the same static signature as the
 * extension above.
 */
@JvmName("screenWidthPxOf") fun getScreenWidthPx(context: Context): Int = context.getScreenWidthPx()

fun parseColor(color: String):Int? {
    var value:Int? = null
    try{
        value = Color.parseColor(color)
    }catch (e:Exception){}
    return value
}

fun Context.createGradientDrawable(color: String?, dp:Int):Drawable {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    // The fill and the 1-pixel stroke use the same colour. A null or unparsable colour leaves both
    // unset, so the drawable has only its corner radius.
    color?.apply{
        parseColor(this)?.apply {
            gradientDrawable.setColor(this)
        }
    }
    // The dp argument is used directly as a pixel radius.
    gradientDrawable.cornerRadius=dp.toFloat()
    color?.apply{
        parseColor(this)?.apply {
            gradientDrawable.setStroke(1,this)
        }
    }
    return gradientDrawable
}

@SuppressLint("Recycle")
fun Fragment.switchFragment(fragment: Fragment, layoutRes: Int, isAddToBackStack:Boolean=false) {
    val transaction = childFragmentManager.beginTransaction()
    // An already-added fragment is only shown; other fragments in the container are not hidden.
    if (fragment.isAdded) {
        transaction.show(fragment)
    } else {
        transaction.add(layoutRes, fragment)
    }
    if (isAddToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commit()
}

@SuppressLint("Recycle")
fun FragmentActivity.switchFragment(fragment: Fragment, layoutRes: Int, isAddToBackStack:Boolean=false) {
    val transaction = supportFragmentManager.beginTransaction()
    if (fragment.isAdded) {
        transaction.show(fragment)
    } else {
        transaction.add(layoutRes, fragment)
    }
    if (isAddToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.commit()
}
