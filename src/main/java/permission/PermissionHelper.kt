/*
 * Sorts requested permission names into two sets, those listed in allSpecialPermissions and the
 * rest, then moves two names between the sets by the device API level and the app's target level.
 * Both sets go with the stored activity or fragment to PermissionBuilder.
 */
package permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionHelper {
    constructor(activity: FragmentActivity) {
        this.activity = activity
    }
    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    var fragment: Fragment? = null
    var activity: FragmentActivity? = null
    fun createRequestFor(vararg permissions:String):PermissionBuilder{
        return createRequest(listOf(*permissions) as MutableList<String>)
    }
    fun createRequest(permissions:MutableList<String>):PermissionBuilder{
        val manifestPermissions = mutableSetOf<String>()
        val runtimePermissions = mutableSetOf<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        // Each constructor sets exactly one of activity and fragment, so the fragment branch runs
        // only for fragment-built helpers, and requireContext needs that fragment attached.
        val targetVersion = if (activity != null) activity!!.applicationInfo.targetSdkVersion else fragment!!.requireContext().applicationInfo.targetSdkVersion

        // Sets drop duplicate names. Any name outside allSpecialPermissions is treated as
        // manifest-only.
        for(p in permissions){
            if(p in allSpecialPermissions){
                runtimePermissions.add(p)
            }else{
                manifestPermissions.add(p)
            }
        }

        // 满足版本条件时，将 ACCESS_BACKGROUND_LOCATION 从 runtimePermissions 移到 manifestPermissions
        if((Manifest.permission.ACCESS_BACKGROUND_LOCATION in runtimePermissions) &&
                (sdkVersion == 29 || (sdkVersion==30 && targetVersion<30))){
            // On API 30 with target 29 the name moves; with target 30 it stays in
            // runtimePermissions, as it does on API 31.
            runtimePermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            manifestPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        // 满足版本条件时，将 POST_NOTIFICATIONS 从 runtimePermissions 移到 manifestPermissions
        if((Manifest.permission.POST_NOTIFICATIONS in runtimePermissions)
            && sdkVersion>=33 && targetVersion>=33){
            // A target of 32 on an API 33 device leaves it in runtimePermissions.
            runtimePermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            manifestPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }


        // One of activity and fragment is null here, depending on which constructor ran.
        return PermissionBuilder(activity,fragment,manifestPermissions,runtimePermissions)

    }
}
