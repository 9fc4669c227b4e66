package pk.fenvinia.irmnch.irmnch_otpapp.utility;

/**
 * What a screenshot covers; FULL is the whole content of the report's scroll view.
 */
public enum ScreenshotType {
    FULL
}
