package pk.fenvinia.irmnch.irmnch_otpapp.utility;

/**
 * Which device detail DeviceInfoUtility.getDeviceInfo or Utility.getDeviceAndroidVersionNameSDK
 * returns.
 */
public enum DeviceInfoEnum {
    DEVICE_HARDWARE_MODEL,
    DEVICE_TYPE,
    ANDROID_VERSION,
    ANDROID_VERSION_NAME,
    ANDROID_SDK_VERSION
}
