/*
 * Reports the phone's current locale to Flutter as a BCP 47 language tag taken from the context's
 * resource configuration.
 */
package com.lib.xcloud_flutter.api;

import com.lib.xcloud_flutter.XCloudFlutterSDK;
import com.lib.xcloud_flutter.pigeon.XCloudAPIGen;

public class SystemInfoAPI implements XCloudAPIGen.XCloudMobileSystemInfoAPIHost {

    @Override
    public String xcLocalePreferredLanguage() {
        return XCloudFlutterSDK.getInstance().getContext().getResources().getConfiguration().locale.toLanguageTag();
    }
}
