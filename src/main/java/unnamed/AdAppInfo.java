package unnamed;

import java.util.ArrayList;

/**
 * One of the maker's other apps, as the ad server lists it. The list last handed to setAdList
 * is shared by the launch and exit screens.
 */
public class AdAppInfo {

    /**
     * Starts empty rather than null, so screens can read it before the ad server has answered.
     */
    private static ArrayList<AdAppInfo> adList = new ArrayList<>();

    private String appName;
    private String packageName;
    private String appIcon;
    private boolean clicked;

    /**
     * Returns the shared list itself, so edits made through it reach every screen.
     */
    public static ArrayList<AdAppInfo> getAdList() {
        return adList;
    }

    public static void setAdList(ArrayList<AdAppInfo> list) {
        // Keeps the given list, not a copy.
        adList = list;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The address of the app's icon. */
    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /** Records that the user tapped this app. */
    public void markClicked() {
        clicked = true;
    }
}
