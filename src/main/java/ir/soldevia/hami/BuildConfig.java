package ir.soldevia.hami;

/** Build constants of the app (what the Android Gradle plugin would generate). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "ir.soldevia.hami";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 17;
    public static final String VERSION_NAME = "1.0.0";
}
