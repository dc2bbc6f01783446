/*
 * Checks and requests Android runtime permissions for an activity, with the permissions grouped by
 * an int type. checkPermission maps each type to a private helper. The helper asks the activity
 * whether each permission in its group is granted and, if any is missing, requests the whole
 * group, using the type value as the request code. The user's answer arrives later through the
 * activity's permission-result callback, not through these methods. isGrantedPermission and the
 * two check...Granted methods only read the current grant state and never prompt the user.
 */
package com.brivavan.littlesoldiers2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionManager {

    /**
     * The type constants double as the request codes passed to requestPermissions, so a
     * permission-result callback can match its requestCode against them; for example, 1003 means
     * the microphone request.
     */
    public static final int TYPE_SDCARD=1001;
    public static final int TYPE_PHONE=1002;
    public static final int TYPE_RECORD=1003;
    public static final int TYPE_LOCATION=1004;
    public static final int TYPE_CAMERA=1005;
    public static final int TYPE_NECESSARY=1006;
    public static final int TYPE_ALL=1007;


    /**
     * The grant checks return at once, and any request only starts a system dialog before
     * returning, so callers must not assume a permission is granted right after this call.
     */
    public static void checkPermission(Activity activity,int type){
        switch (type) {
            case TYPE_SDCARD:
                checkPermission_STORAGE(activity);
                break;
            case TYPE_PHONE:
                checkPermission_PhoneState(activity);
                break;
            case TYPE_RECORD:
                checkPermission_MicRophone(activity);
                break;
            case TYPE_LOCATION:
                checkPermission_Location(activity);
                break;
            case TYPE_CAMERA:
                checkPermission_Camera(activity);
                break;
            case TYPE_NECESSARY:
                checkPermission_Necessary(activity);
                break;
            case TYPE_ALL:
                checkPermission_AllState(activity);
                break;
            // An unknown type, such as 0 or 1008, requests nothing and only prints a message to
            // standard output.
            default:
                System.out.println("没有找到该权限的请求代码");
                break;
        }
    }

    /**
     * Requests all seven permissions together as soon as any one of them is missing, so
     * permissions that are already granted are listed again in the same request.
     */
    private static void checkPermission_AllState(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,         //读写SD卡
                    Manifest.permission.READ_EXTERNAL_STORAGE,          //读写SD卡
                    Manifest.permission.RECORD_AUDIO,                   //MicroPhone录音
                    Manifest.permission.ACCESS_FINE_LOCATION,           //定位
                    Manifest.permission.ACCESS_COARSE_LOCATION,         //定位
                    Manifest.permission.CAMERA,                         //摄像头
            }, TYPE_ALL);
        }
    }

    /**
     * Covers only read access to external storage, a smaller set than TYPE_SDCARD, which also asks
     * for write access.
     */
    private static void checkPermission_Necessary(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, TYPE_NECESSARY);
        }
    }

    /**
     * Read and write access are requested as a pair whenever either one is missing.
     */
    private static void checkPermission_STORAGE(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,}, TYPE_SDCARD);
        }
    }

    private static void checkPermission_PhoneState(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, TYPE_PHONE);
        }
    }

    private static void checkPermission_MicRophone(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},TYPE_RECORD);
        }
    }

    /**
     * Fine and coarse location are requested together if either one is not granted.
     */
    private static void checkPermission_Location(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,}, TYPE_LOCATION);
        }
    }

    private static void checkPermission_Camera(Activity activity){
        //检测权限
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，请求权限
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, TYPE_CAMERA);
        }
    }

    //判断权限是否已授予
    public static boolean isGrantedPermission(Activity activity,String permission){
        // Any result other than PERMISSION_GRANTED, including denied, gives false; permission is a
        // manifest permission name such as Manifest.permission.CAMERA.
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when both write and read external storage are granted; unlike checkPermission,
     * this never prompts the user.
     */
    public static boolean checkSDPermissionGranted(Activity activity){
        boolean available = isGrantedPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean available2 = isGrantedPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        return available&&available2;
    }

    public static boolean checkPhoneStatePermissionGranted(Activity activity){
        // The grant state is printed to standard output before it is returned.
        boolean readPhotoState = isGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE);
        System.out.println("readPhotoState ===   "+readPhotoState);
        return readPhotoState;
    }

}
